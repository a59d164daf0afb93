/*
 * Registers a push token with the server. RequestEvent picks one of three push-token URLs from
 * BaseApp.TYPE. It sends the token and the development flag, plus the device id as streamId when
 * one is set. The reply is parsed as DataResponseEntity<Object>, and ResponseEvent leaves both
 * outcomes empty.
 */
package com.tordeza.library.manager.event;

import com.tordeza.library.base.BaseApp;
import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpPushToken {
    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI,
            Object, ResponseEvent>{
        String pushToken;
        boolean development;
        public RequestEvent(String token, boolean development){
            this.pushToken = token;
            this.development = development;
        }

        @Override
        public BaseHttpAPI getAPI() {
            return null;
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            // "user", and any TYPE that matches none of the three names (null included), map to
            // customerPushToken. "seller" maps to sellerPushToken and "sellervedio" to
            // videoPushToken. Calling equals on the constant keeps a null TYPE from throwing.
            return "user".equals(BaseApp.TYPE)?HttpUrlEnum.customerPushToken.newInstance():"seller".equals(BaseApp.TYPE)?HttpUrlEnum.sellerPushToken.newInstance():
                    "sellervedio".equals(BaseApp.TYPE)? HttpUrlEnum.videoPushToken.newInstance():HttpUrlEnum.customerPushToken.newInstance();
        }

        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> values) {
            values.add(new BasicNameValuePair("pushToken", pushToken));
            // String concatenation turns the flag into "true" or "false".
            values.add(new BasicNameValuePair("development", development + ""));
            // When the device id is null or empty, streamId is left out entirely rather than sent
            // blank. The extra + "" on the next line does not change the value.
            if(BaseApp.DEVICES_ID != null && !"".equals(BaseApp.DEVICES_ID)){
                values.add(new BasicNameValuePair("streamId", BaseApp.DEVICES_ID + ""));
            }
            return values;
        }

        @Override
        public TypeToken<DataResponseEntity<Object>> getTypeReference() {
            return new TypeToken<DataResponseEntity<Object>>(){};
        }

        @Override
        public ResponseEvent getResponseEvent() {
            return new ResponseEvent();
        }
    }

    public static class ResponseEvent extends ResponseHttpEvent<List<Object>, RequestEvent> {

        @Override
        public void onSuccess(RequestEvent request) {

        }

        @Override
        public void onError(RequestEvent request) {

        }
    }
}
