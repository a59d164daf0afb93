package com.tordeza.market.manager.order;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.model.db.entity.OrderEntity;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Requests a list of orders through the orderRefundList URL. RequestEvent adds no parameters, so
 * the URL alone selects what is returned, and the reply body is parsed through a TypeToken into a
 * list of OrderEntity. ResponseEvent does nothing on success or error, so unlike the user's order
 * list nothing is saved locally.
 */
public class HttpOrderRefuntList {
    /**
     * Both callbacks are empty; the list is neither sorted nor cached.
     */
    public static class ResponseEvent extends ResponseHttpEvent<List<OrderEntity>, RequestEvent> {

        @Override
        public void onSuccess(RequestEvent request) {

        }

        @Override
        public void onError(RequestEvent request) {

        }
    }

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, List<OrderEntity<OrderEntity>>, ResponseEvent> {

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.orderRefundList.newInstance();
        }

        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> params) {
            // Nothing is appended; the list the caller passes in comes back unchanged.
            return params;
        }

        @Override
        public ResponseEvent getResponseEvent() {
            // A new event per call, so replies from separate requests stay apart.
            return new ResponseEvent();

        }

        @Override
        public BaseHttpAPI getAPI() {
            return null;
        }

        @Override
        public TypeToken<DataResponseEntity<List<OrderEntity<OrderEntity>>>> getTypeReference() {
            // The TypeToken keeps List<OrderEntity<OrderEntity>> visible to Gson at run time.
            return new TypeToken<DataResponseEntity<List<OrderEntity<OrderEntity>>>>() {
            };
        }
    }
}
