/*
 * Describes the request for markets near a location and its response handler as two event types
 * linked by their generic parameters. RequestEvent supplies the URL, the form parameters, the Gson
 * result type and a new ResponseEvent, and ResponseEvent receives the finished request back in
 * onSuccess or onError. The location values are fixed when the request is built, so an address set
 * afterwards is not used by that request.
 */
package com.tordeza.market.manager.nearby;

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

public class HttpMarketNearby {
    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, List<MarketEntity>, ResponseEvent> {

        String cityCode; // 城市编码
        String longitude; // 经度
        String latitude;  // 纬度

        public RequestEvent() {
            // Without a saved address the CustomerApp default city and coordinates are used;
            // otherwise the address entity's values are used. Double.toString turns 30.5 into
            // "30.5".
            if (CustomerApp.getInstance().getAddressEntity() == null) {
                cityCode = CustomerApp.CITY_CODE;
                longitude = Double.toString(CustomerApp.LONGITUDE);
                latitude = Double.toString(CustomerApp.LATITUDE);
            } else {
                cityCode = CustomerApp.getInstance().getAddressEntity().getCityCode();
                longitude = Double.toString(CustomerApp.getInstance().getAddressEntity().getLongitude());
                latitude = Double.toString(CustomerApp.getInstance().getAddressEntity().getLatitude());
            }
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.marketNear.newInstance();
        }

        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> list) {
            // Appends to the caller's list and returns that same list, so any parameters already
            // in it stay ahead of these three.
            list.add(new BasicNameValuePair("cityCode", cityCode));
            list.add(new BasicNameValuePair("longitude", longitude));
            list.add(new BasicNameValuePair("latitude", latitude));
            return list;
        }

        @Override
        public TypeToken<DataResponseEntity<List<MarketEntity>>> getTypeReference() {
            // The anonymous subclass keeps the full generic type, which Gson needs to build the
            // nested list of MarketEntity items.
            return new TypeToken<DataResponseEntity<List<MarketEntity>>>() {
            };
        }

        @Override
        public HttpMarketNearby.ResponseEvent getResponseEvent() {
            return new HttpMarketNearby.ResponseEvent();
        }

        @Override
        public BaseHttpAPI getAPI() {
            return null;
        }

    }

    public static class ResponseEvent extends ResponseHttpEvent<List<MarketEntity>, RequestEvent> {

        @Override
        public void onSuccess(HttpMarketNearby.RequestEvent requestHttpEvent) {
        }


        @Override
        public void onError(HttpMarketNearby.RequestEvent requestHttpEvent) {

        }
    }
}
