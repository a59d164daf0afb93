/*
 * Requests, for one market, sellers grouped under string keys. ResponseData holds the decoded map,
 * and RequestEvent sends only the market id to the sellerListCategroyOnLine URL. The response
 * callbacks are empty, so the grouped map reaches subscribers unchanged.
 */
package com.tordeza.library.manager.seller;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.model.db.entity.SellerEntity;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class HttpSellerListCategroy {


    public static class ResponseData{
        /**
         * Each key of the JSON object maps to its list of sellers; a group missing from the reply
         * is simply absent from the map.
         */
        Map<String,List<SellerEntity>> sellers;

        public Map<String, List<SellerEntity>> getSellers() {
            return sellers;
        }

        /**
         * Gson can fill the field by reflection, so decoding does not depend on this setter.
         */
        public void setSellers(Map<String, List<SellerEntity>> sellers) {
            this.sellers = sellers;
        }
    }


    public static class ResponseEvent extends ResponseHttpEvent<ResponseData,RequestEvent> {
        @Override
        public void onSuccess(RequestEvent event) {
        }

        @Override
        public void onError(RequestEvent event) {

        }
    }


    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI,ResponseData ,ResponseEvent> {
        int marketId;
        public RequestEvent(int marketId) {
            this.marketId = marketId;
        }


        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.sellerListCategroyOnLine.newInstance();
        }

        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> pairList) {
            // Only marketId is sent; this request carries no paging parameters.
            pairList.add(new BasicNameValuePair("marketId", Integer.toString(marketId)));
            return pairList;
        }

        @Override
        public ResponseEvent getResponseEvent() {
            return new ResponseEvent();
        }

        @Override
        public TypeToken<DataResponseEntity<ResponseData>> getTypeReference() {
            // The type token names ResponseData inside the wrapper, so Gson decodes the sellers
            // object into the typed map.
            return new TypeToken<DataResponseEntity<ResponseData>>() {
            };
        }

        @Override
        public BaseHttpAPI getAPI() {
            return null;
        }
    }

}
