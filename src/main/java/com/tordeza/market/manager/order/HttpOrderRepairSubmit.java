/*
 * Describes one network call to the orderRepairSubmit endpoint whose reply carries a pay string.
 * RequestEvent names the URL, adds no parameters of its own, creates the matching ResponseEvent
 * and gives the Gson type token that reads the body as a DataResponseEntity wrapping ResponseData.
 * ResponseEvent is typed on ResponseData and this RequestEvent, and its two callbacks have empty
 * bodies.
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

public class HttpOrderRepairSubmit {

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, ResponseData, ResponseEvent> {

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.orderRepairSubmit.newInstance();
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
        public TypeToken<DataResponseEntity<ResponseData>> getTypeReference() {
            // The anonymous subclass lets Gson see the full generic type
            // DataResponseEntity<ResponseData> at run time, which a plain class literal would lose
            // through erasure.
            return new TypeToken<DataResponseEntity<ResponseData>>() {
            };
        }
    }

    public static class ResponseData{
        /**
         * Gson fills this by matching the JSON key to the field name by default, so renaming the
         * field without an annotation stops the pay string from being read.
         */
        String payString;

        public String getPayString() {
            return payString;
        }

        public void setPayString(String payString) {
            this.payString = payString;
        }
    }

    public static class ResponseEvent extends ResponseHttpEvent<ResponseData, RequestEvent> {

        @Override
        public void onSuccess(RequestEvent requestEvent) {

        }

        @Override
        public void onError(RequestEvent requestEvent) {

        }
    }
}
