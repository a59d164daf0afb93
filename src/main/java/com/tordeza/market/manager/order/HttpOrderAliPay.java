/*
 * Requests the pay string for an order by sending its id, and reads the reply into ResponseData.
 * RequestEvent holds only the order id and posts it as the single orderId parameter. ResponseEvent
 * adds no handling of its own, so callers read the string through getPayString on the delivered
 * data.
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

public class HttpOrderAliPay {
    /**
     * A single-field holder that Gson fills by field name, so the reply's JSON key must be
     * payString.
     */
    public static class ResponseData {
        String payString;

        public String getPayString() {
            return payString;
        }

        public void setPayString(String payString) {
            this.payString = payString;
        }
    }

    public static class ResponseEvent extends ResponseHttpEvent<ResponseData, RequestEvent> {
        /**
         * Both callbacks are empty; the pay string is not stored or checked here.
         */
        @Override
        public void onSuccess(RequestEvent request) {

        }

        @Override
        public void onError(RequestEvent request) {

        }
    }

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, ResponseData, HttpOrderAliPay.ResponseEvent> {

        /**
         * Fixed at construction; no setter exists, so one event serves exactly one order.
         */
        long orderId;

        public RequestEvent(long orderId) {
            this.orderId = orderId;
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.orderAliPrepay.newInstance();
        }

        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> params) {
            // Long.toString gives the plain decimal form, e.g. 1024 becomes "1024", and a negative
            // id keeps its sign.
            params.add(new BasicNameValuePair("orderId", Long.toString(orderId)));
            return params;
        }

        @Override
        public HttpOrderAliPay.ResponseEvent getResponseEvent() {
            return new HttpOrderAliPay.ResponseEvent();
        }

        @Override
        public BaseHttpAPI getAPI() {
            return null;
        }

        @Override
        public TypeToken<DataResponseEntity<ResponseData>> getTypeReference() {
            // The TypeToken lets Gson bind the reply's data to ResponseData inside
            // DataResponseEntity.
            return new TypeToken<DataResponseEntity<ResponseData>>() {
            };
        }
    }

}
