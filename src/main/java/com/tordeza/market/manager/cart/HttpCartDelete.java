/*
 * Removes one product from the server cart by sending its productId to the cartDelete endpoint,
 * and reads the reply as a plain Object. HttpCartAdd with a count of zero sends the same single
 * parameter to the same endpoint.
 */
package com.tordeza.market.manager.cart;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 删除购物车商品
 */
public class HttpCartDelete {


    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, Object, ResponseEvent> {
        /**
         * Sent exactly as given; zero or negative ids are not rejected here.
         */
        int productId;

        public RequestEvent(int productId) {
            this.productId = productId;
        }

        /**
         * With Object as the payload type, Gson maps whatever data the reply holds into generic
         * maps, lists or primitives rather than into a cart class.
         */
        @Override
        public TypeToken<DataResponseEntity<Object>> getTypeReference() {
            return new TypeToken<DataResponseEntity<Object>>() {
            };
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.cartDelete.newInstance();
        }

        /**
         * Adds one pair to the caller's list; productId 9 becomes ("productId", "9").
         */
        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> requestValues) {
            requestValues.add(new BasicNameValuePair("productId", "" + productId));

            return requestValues;
        }

        @Override
        public ResponseEvent getResponseEvent() {
            return new ResponseEvent();
        }

        @Override
        public BaseHttpAPI getAPI() {
            return null;
        }

    }

    public static class ResponseEvent extends ResponseHttpEvent<Object, RequestEvent> {

        @Override
        public void onSuccess(RequestEvent requestHttpEvent) {
        }

        @Override
        public void onError(RequestEvent requestHttpEvent) {

        }
    }

}
