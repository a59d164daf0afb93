/*
 * Fetches the products tied to one stream, identified by a string id appended to the streamProduct
 * URL. RequestEvent sends no form parameters, declares a DataResponseEntity wrapping
 * ArrayList<ProductEntity> as the body type, and keeps the id readable through getStreamId.
 * ResponseEvent pairs with it and its two callbacks are empty.
 */
package com.tordeza.market.manager.product;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.model.db.entity.ProductEntity;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class HttpProductListByVideo {

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, ArrayList<ProductEntity>, ResponseEvent>{
        String streamId;

        public RequestEvent(String streamId) {
            this.streamId = streamId;
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            HttpUrlEnum.HttpUrl url = HttpUrlEnum.streamProduct.newInstance();
            url.setUrl(url.getUrl() + streamId);
            return url;
        }

        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> list) {
            return list;
        }

        @Override
        public ResponseEvent getResponseEvent() {
            return new ResponseEvent();
        }

        @Override
        public BaseHttpAPI getAPI() {
            return null;
        }

        @Override
        public TypeToken<DataResponseEntity<ArrayList<ProductEntity>>> getTypeReference() {
            return new TypeToken<DataResponseEntity<ArrayList<ProductEntity>>>() {
            };
        }

        /**
         * Lets code holding the request event, including ResponseEvent's callbacks that receive
         * it, match a returned product list to its stream id.
         */
        public String getStreamId() {
            return streamId;
        }
    }

    public static class ResponseEvent extends ResponseHttpEvent<ArrayList<ProductEntity>, RequestEvent> {

        @Override
        public void onSuccess(RequestEvent requestEvent) {

        }

        @Override
        public void onError(RequestEvent requestEvent) {

        }
    }


}
