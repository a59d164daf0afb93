/*
 * Requests a login code for a mobile number. RequestEvent puts the number into the getLoginCode
 * URL, sends no form parameters, and names DataResponseEntity<Object> as the shape to parse;
 * getResponseEvent supplies a ResponseEvent whose callbacks are empty.
 */
package com.tordeza.library.manager.event;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpGetLoginCode {
    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI,
            Object, ResponseEvent>{
        /**
         * Used only to build the URL; getBasicNameValuePair does not add it as a body parameter.
         */
        String mobile;
        public RequestEvent(String mobile){
            this.mobile = mobile;
        }

        @Override
        public BaseHttpAPI getAPI() {
            return null;
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.getLoginCode.newInstance(mobile);
        }

        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> values) {
            return null;
        }

        @Override
        public TypeToken<DataResponseEntity<Object>> getTypeReference() {
            // The anonymous subclass keeps the full generic type DataResponseEntity<Object> at
            // runtime, which a plain class literal would lose to erasure.
            return new TypeToken<DataResponseEntity<Object>>(){};
        }

        @Override
        public ResponseEvent getResponseEvent() {
            return new ResponseEvent();
        }
    }

    public static class ResponseEvent extends ResponseHttpEvent<Object, RequestEvent> {

        @Override
        public void onSuccess(RequestEvent request) {

        }

        @Override
        public void onError(RequestEvent request) {

        }
    }
}
