/*
 * Fetches the product list for one seller id. RequestEvent targets the sellerProduct URL, sends
 * sid as a form pair, and declares the reply as DataResponseEntity<List<ProductEntity>>. The
 * returned ResponseEvent is typed to that list but does nothing in either callback, so this class
 * itself keeps nothing from the reply.
 */
package com.tordeza.library.manager.event;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.model.db.entity.ProductEntity;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpProductList {
    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI,
            List<ProductEntity>, ResponseEvent>{
        int sid;
        public RequestEvent(int sid){
            this.sid = sid;
        }


        @Override
        public BaseHttpAPI getAPI() {
            return null;
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.sellerProduct.newInstance();
        }

        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> values) {
            // sid is sent as a decimal string, so 42 becomes "42". The URL takes no argument, so
            // this pair is the only place the id is sent.
            values.add(new BasicNameValuePair("sid", Integer.toString(sid)));
            return values;
        }

        @Override
        public TypeToken<DataResponseEntity<List<ProductEntity>>> getTypeReference() {
            // The nested generic needs an anonymous TypeToken so that the list's element type
            // survives erasure when the reply is parsed.
            return new TypeToken<DataResponseEntity<List<ProductEntity>>>(){};
        }

        @Override
        public ResponseEvent getResponseEvent() {
            return new ResponseEvent();
        }
    }

    public static class ResponseEvent extends ResponseHttpEvent<List<ProductEntity>, RequestEvent> {

        @Override
        public void onSuccess(RequestEvent request) {

        }

        @Override
        public void onError(RequestEvent request) {

        }
    }
}
