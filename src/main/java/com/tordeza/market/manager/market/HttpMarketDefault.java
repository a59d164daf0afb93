/*
 * Builds the request for the default market around the user's position and declares how its reply
 * is received. RequestEvent fixes a longitude and latitude when constructed, then supplies the
 * URL, the form parameters, a new ResponseEvent and the Gson type that reads the reply body as one
 * MarketEntity. ResponseEvent adds no work of its own on success or on error.
 */
package com.tordeza.market.manager.market;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.tordeza.market.CustomerApp;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpMarketDefault {

    /**
     * Both callbacks are empty, so the parsed MarketEntity is left exactly as delivered, with no
     * sorting or caching here.
     */
    public static class ResponseEvent extends ResponseHttpEvent<MarketEntity, RequestEvent> {

        @Override
        public void onSuccess(RequestEvent request) {

        }

        @Override
        public void onError(RequestEvent request) {

        }
    }

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, MarketEntity, ResponseEvent> {

        /**
         * The coordinates are captured once, in the constructor, so a later change of the stored
         * address does not alter a request already built.
         */
        double longitude;
        double latitude;

        public RequestEvent() {
            longitude = CustomerApp.LONGITUDE;
            latitude = CustomerApp.LATITUDE;
            // The app-wide LONGITUDE and LATITUDE constants are the fallback; a stored address,
            // when present, replaces both values together, so the pair never mixes sources.
            if (CustomerApp.getInstance().getAddressEntity() != null) {
                longitude = CustomerApp.getInstance().getAddressEntity().getLongitude();
                latitude = CustomerApp.getInstance().getAddressEntity().getLatitude();
            }
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.marketDefault.newInstance();
        }

        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> params) {
            // The list passed in is appended to and returned; String.valueOf gives Java's default
            // double text, e.g. 121.47 becomes "121.47".
            params.add(new BasicNameValuePair("longitude", String.valueOf(longitude)));
            params.add(new BasicNameValuePair("latitude", String.valueOf(latitude)));
            return params;
        }

        @Override
        public HttpMarketDefault.ResponseEvent getResponseEvent() {
            return new HttpMarketDefault.ResponseEvent();

        }

        @Override
        public BaseHttpAPI getAPI() {
            return null;
        }

        @Override
        public TypeToken<DataResponseEntity<MarketEntity>> getTypeReference() {
            return new TypeToken<DataResponseEntity<MarketEntity>>() {
            };
        }
    }
}
