/*
 * Asks the server to cancel an order identified by its id. RequestEvent posts the id as the single
 * orderId parameter and reads the reply body as a plain Object. ResponseEvent adds no handling of
 * its own on success or error.
 */
package com.tordeza.market.manager.order;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpOrderCancel {

    /**
     * The data type is Object, so any body content is accepted without binding it to a model
     * class.
     */
    public static class ResponseEvent extends ResponseHttpEvent<Object, RequestEvent> {

        @Override
        public void onSuccess(RequestEvent request) {

        }

        @Override
        public void onError(RequestEvent request) {

        }
    }

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, Object, ResponseEvent> {

        /**
         * Set once in the constructor and sent as the only parameter.
         */
        long orderId;

        public RequestEvent(long orderId) {
            this.orderId = orderId;
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.orderCancel.newInstance();
        }

        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> params) {
            // The id is appended as decimal text, e.g. 88 becomes "88", to the caller's list,
            // which is returned.
            params.add(new BasicNameValuePair("orderId", Long.toString(orderId)));
            return params;
        }

        @Override
        public ResponseEvent getResponseEvent() {
            // A new event per call, so one cancellation's result never mixes with another's.
            return new ResponseEvent();

        }

        @Override
        public BaseHttpAPI getAPI() {
            return null;
        }

        @Override
        public TypeToken<DataResponseEntity<Object>> getTypeReference() {
            // With Object as the target, Gson builds generic maps, lists, strings or numbers
            // instead of a typed entity.
            return new TypeToken<DataResponseEntity<Object>>() {
            };
        }
    }
}
