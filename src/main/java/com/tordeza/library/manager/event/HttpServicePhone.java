/*
 * Loads the customer service phone number. RequestEvent calls the servicePhone URL with no
 * parameters and names ResponseData as the payload. On success, ResponseEvent copies customPhone
 * into the static BaseApp.SERVICE_PHONE, where other code can read it without holding the event.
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

public class HttpServicePhone {
    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI,
            ResponseData, ResponseEvent>{
        public RequestEvent(){
        }


        @Override
        public BaseHttpAPI getAPI() {
            return null;
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.servicePhone.newInstance();
        }

        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> values) {
            // Returns the given list untouched, so nothing is added beyond what the caller already
            // put in it.
            return values;
        }

        @Override
        public TypeToken<DataResponseEntity<ResponseData>> getTypeReference() {
            return new TypeToken<DataResponseEntity<ResponseData>>(){};
        }

        @Override
        public ResponseEvent getResponseEvent() {
            return new ResponseEvent();
        }
    }

    public static class ResponseEvent extends ResponseHttpEvent<ResponseData, RequestEvent> {

        @Override
        public void onSuccess(RequestEvent request) {
            // With no data, the previous SERVICE_PHONE value stays. A null customPhone inside
            // non-null data still overwrites it with null.
            if(getData() != null){
                BaseApp.SERVICE_PHONE = getData().getCustomPhone();
            }
        }

        @Override
        public void onError(RequestEvent request) {

        }
    }

    public static class ResponseData{
        /**
         * Gson fills this from the customPhone key of the reply.
         */
        String customPhone;

        public String getCustomPhone() {
            return customPhone;
        }

        public void setCustomPhone(String customPhone) {
            this.customPhone = customPhone;
        }
    }
}
