/*
 * Fetches one order's details by id through the orderDetailSeller URL and reads the reply into an
 * OrderEntity. RequestEvent holds only the order id and posts it as the single orderId parameter.
 * ResponseEvent adds no handling of its own, so the parsed entity reaches callers as delivered.
 */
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

public class HttpOrderDetailSeller {

    /**
     * Both callbacks are empty, so nothing is cached, sorted or checked after the reply arrives.
     */
    public static class ResponseEvent extends ResponseHttpEvent<OrderEntity, RequestEvent> {

        @Override
        public void onSuccess(RequestEvent request) {

        }

        @Override
        public void onError(RequestEvent request) {

        }
    }

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, OrderEntity, ResponseEvent> {

        /**
         * Assigned once in the constructor; it is the only input this request carries.
         */
        long orderId;

        public RequestEvent(long orderId) {
            this.orderId = orderId;
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.orderDetailSeller.newInstance();
        }

        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> params) {
            // Long.toString sends the id as plain decimal text, e.g. 77 becomes "77", added to the
            // caller's list.
            params.add(new BasicNameValuePair("orderId", Long.toString(orderId)));
            return params;
        }

        @Override
        public ResponseEvent getResponseEvent() {
            // Returns a new event each time, so earlier replies are never reused.
            return new ResponseEvent();
        }

        @Override
        public BaseHttpAPI getAPI() {
            return null;
        }

        @Override
        public TypeToken<DataResponseEntity<OrderEntity>> getTypeReference() {
            // The anonymous TypeToken keeps OrderEntity inside DataResponseEntity visible to Gson
            // at run time.
            return new TypeToken<DataResponseEntity<OrderEntity>>() {
            };
        }
    }
}
