/*
 * Searches markets by keyword around the user's position and returns the matches ordered by
 * distance. RequestEvent stores the keyword and the coordinates fixed at construction, and sends
 * all three as form parameters. The reply body is parsed through a TypeToken into a list of
 * MarketEntity. ResponseEvent.onSuccess then sorts that list in place, nearest first.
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

public class HttpMarketSearch {

    public static class ResponseEvent extends ResponseHttpEvent<List<MarketEntity>, RequestEvent> {

        @Override
        public void onSuccess(RequestEvent request) {
            // A null body is left alone; nothing is sorted.
            if (getData() != null) {
                // nearest markets first
                Collections.sort(getData(), new Comparator<MarketEntity>() {
                    @Override
                    public int compare(MarketEntity lhs, MarketEntity rhs) {
                        // Ascending by distance: for 50 and 200, 50 - 200 = -150, so the 50 entry
                        // comes first. The sort is stable, so equal distances keep the server's
                        // order.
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
         * Stored as given and sent unchanged as the keyWord parameter.
         */
        String keyWord;
        double longitude;
        double latitude;

        /**
         * Coordinates start from the app-wide defaults and are replaced by the stored address when
         * one exists; all are captured now, not at send time.
         */
        public RequestEvent(String keyWord) {
            longitude = CustomerApp.LONGITUDE;
            latitude = CustomerApp.LATITUDE;
            this.keyWord = keyWord;
            if (CustomerApp.getInstance().getAddressEntity() != null) {
                longitude = CustomerApp.getInstance().getAddressEntity().getLongitude();
                latitude = CustomerApp.getInstance().getAddressEntity().getLatitude();
            }
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.marketSeach.newInstance();
        }

        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> params) {
            // The keyword goes first, then longitude and latitude, all appended to the list the
            // caller passes in, which is returned.
            params.add(new BasicNameValuePair("keyWord", keyWord));
            params.add(new BasicNameValuePair("longitude", String.valueOf(longitude)));
            params.add(new BasicNameValuePair("latitude", String.valueOf(latitude)));
            return params;
        }

        @Override
        public ResponseEvent getResponseEvent() {
            // Each call yields a new ResponseEvent, so sorted results from one search never leak
            // into another.
            return new ResponseEvent();
        }

        @Override
        public BaseHttpAPI getAPI() {
            return null;
        }

        @Override
        public TypeToken<DataResponseEntity<List<MarketEntity>>> getTypeReference() {
            // Gson needs this anonymous subclass to see List<MarketEntity> at run time despite
            // erasure.
            return new TypeToken<DataResponseEntity<List<MarketEntity>>>() {
            };
        }
    }
}
