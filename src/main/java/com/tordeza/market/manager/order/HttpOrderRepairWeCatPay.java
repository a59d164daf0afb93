/*
 * Describes one request for the payment data of an order's repair. RequestEvent names the endpoint
 * and adds the order id as the only parameter. It also gives the Gson type the reply is parsed
 * into: a DataResponseEntity wrapping a WeChatPayEntity. The request layer it extends gets the
 * ResponseEvent from getResponseEvent; its onSuccess and onError are empty, so this class adds no
 * handling of its own.
 */
package com.tordeza.market.manager.order;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.tordeza.market.model.entity.WeChatPayEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Fetches the WeChat Pay payment data for an order's repair payment; the WeChat counterpart of
 * HttpOrderRepairAliPay.
 */
public class HttpOrderRepairWeCatPay {

    public static class ResponseEvent extends ResponseHttpEvent<WeChatPayEntity, RequestEvent> {
        @Override
        public void onSuccess(RequestEvent request) {

        }

        @Override
        public void onError(RequestEvent request) {

        }
    }

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, WeChatPayEntity, HttpOrderRepairWeCatPay.ResponseEvent> {

        /**
         * Package-private and set only by the constructor.
         */
        long orderId;

        public RequestEvent(long orderId) {
            this.orderId = orderId;
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            // Each call creates a new HttpUrl from the orderRepairPayWx entry.
            return HttpUrlEnum.orderRepairPayWx.newInstance();
        }

        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> params) {
            // Adds to the list the caller passes in and returns that same list. For example,
            // orderId 42 is added as the pair ("orderId", "42").
            params.add(new BasicNameValuePair("orderId", Long.toString(orderId)));
            return params;
        }

        @Override
        public HttpOrderRepairWeCatPay.ResponseEvent getResponseEvent() {
            return new HttpOrderRepairWeCatPay.ResponseEvent();
        }

        @Override
        public BaseHttpAPI getAPI() {
            return null;
        }

        @Override
        public TypeToken<DataResponseEntity<WeChatPayEntity>> getTypeReference() {
            // The anonymous subclass keeps the full generic type at runtime, which Gson needs to
            // parse the nested DataResponseEntity<WeChatPayEntity>.
            return new TypeToken<DataResponseEntity<WeChatPayEntity>>() {
            };
        }
    }

}
