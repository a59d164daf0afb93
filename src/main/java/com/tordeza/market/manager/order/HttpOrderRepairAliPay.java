package com.tordeza.market.manager.order;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Requests a pay string for an order through the orderRepairPayAli URL and reads the reply into
 * its own ResponseData. RequestEvent holds only the order id and posts it as the single orderId
 * parameter. ResponseEvent adds no handling, so callers read the string with getPayString once the
 * reply arrives.
 */
public class HttpOrderRepairAliPay {
    /**
     * A holder of its own, separate from other ResponseData classes; Gson fills payString by field
     * name from the reply's data.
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
         * Both callbacks are empty; the pay string is not stored or validated here.
         */
        @Override
        public void onSuccess(RequestEvent request) {

        }

        @Override
        public void onError(RequestEvent request) {

        }
    }

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, ResponseData, HttpOrderRepairAliPay.ResponseEvent> {

        /**
         * Fixed at construction with no setter, so each event covers exactly one order.
         */
        long orderId;

        public RequestEvent(long orderId) {
            this.orderId = orderId;
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.orderRepairPayAli.newInstance();
        }

        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> params) {
            // The id is sent as decimal text, e.g. 300 becomes "300", added to the list the caller
            // passes in.
            params.add(new BasicNameValuePair("orderId", Long.toString(orderId)));
            return params;
        }

        @Override
        public HttpOrderRepairAliPay.ResponseEvent getResponseEvent() {
            // Each call returns a new event, so one reply's pay string never appears in another.
            return new HttpOrderRepairAliPay.ResponseEvent();
        }

        @Override
        public BaseHttpAPI getAPI() {
            return null;
        }

        @Override
        public TypeToken<DataResponseEntity<ResponseData>> getTypeReference() {
            // The TypeToken lets Gson bind the data field to this class's ResponseData despite
            // erasure.
            return new TypeToken<DataResponseEntity<ResponseData>>() {
            };
        }
    }

}
