/*
 * Fetches the products of one seller. RequestEvent sends the seller id as the single form
 * parameter sid to the sellerProduct endpoint and tells Gson to read a DataResponseEntity wrapping
 * ArrayList<ProductEntity>. ResponseEvent carries the same payload type, is produced fresh by
 * getResponseEvent, and has empty callbacks.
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

public class HttpProductListBySeller {

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, ArrayList<ProductEntity>, ResponseEvent>{
        int sid;

        public RequestEvent(int sid) {
            this.sid = sid;
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.sellerProduct.newInstance();
        }

        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> list) {
            list.add(new BasicNameValuePair("sid", Integer.toString(sid)));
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
