/*
 * Fetches the markets near the user for a given city code and returns them ordered by distance.
 * RequestEvent takes the city code, fixes its coordinates when constructed, and sends the code,
 * longitude and latitude as form parameters. The reply body is read through a TypeToken as a list
 * of MarketEntity. ResponseEvent.onSuccess then sorts that list in place, nearest first, before
 * anyone reads it in order.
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

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HttpMarketNearby {

    public static class ResponseEvent extends ResponseHttpEvent<List<MarketEntity>, RequestEvent> {

        @Override
        public void onSuccess(RequestEvent request) {
            // A null body is skipped; an empty list sorts to itself.
            if (getData() != null) {
                // nearest markets first
                Collections.sort(getData(), new Comparator<MarketEntity>() {
                    @Override
                    public int compare(MarketEntity lhs, MarketEntity rhs) {
                        // Negative means lhs is nearer: for distances 300 and 120, 300 - 120 =
                        // 180, so 120 comes first. Collections.sort is stable, so markets at equal
                        // distance keep the order the server sent.
                        return lhs.getDistance() - rhs.getDistance();
                    }
                });
            }
        }

        @Override
        public void onError(RequestEvent request) {

        }
    }

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, List<MarketEntity>, ResponseEvent> {

        /**
         * The "021" initializer is always overwritten, because the only constructor assigns the
         * argument, even when it is null.
         */
        String cityCode = "021";
        double longitude;
        double latitude;

        public RequestEvent(String cityCode) {
            longitude = CustomerApp.LONGITUDE;
            latitude = CustomerApp.LATITUDE;
            this.cityCode = cityCode;
            // A stored address overrides the app-wide default coordinates, and both values change
            // together.
            if (CustomerApp.getInstance().getAddressEntity() != null) {
                longitude = CustomerApp.getInstance().getAddressEntity().getLongitude();
                latitude = CustomerApp.getInstance().getAddressEntity().getLatitude();
            }
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.marketNear.newInstance();
        }

        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> params) {
            // Parameters are appended in a fixed order, cityCode first and then the two
            // coordinates, onto the list the caller passes in.
            params.add(new BasicNameValuePair("cityCode", cityCode));
            params.add(new BasicNameValuePair("longitude", String.valueOf(longitude)));
            params.add(new BasicNameValuePair("latitude", String.valueOf(latitude)));
            return params;
        }

        @Override
        public ResponseEvent getResponseEvent() {
            // A new ResponseEvent per call keeps each reply's sorted data separate from any other
            // request's.
            return new ResponseEvent();
        }

        @Override
        public BaseHttpAPI getAPI() {
            return null;
        }

        @Override
        public TypeToken<DataResponseEntity<List<MarketEntity>>> getTypeReference() {
            // The TypeToken keeps List<MarketEntity> visible to Gson, which erasure would
            // otherwise reduce to a raw List.
            return new TypeToken<DataResponseEntity<List<MarketEntity>>>() {
            };
        }
    }
}
