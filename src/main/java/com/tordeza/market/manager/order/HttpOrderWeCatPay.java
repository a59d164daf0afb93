/*
 * Describes one request for an order's payment data. RequestEvent points at the orderWxPrepay
 * endpoint, adds the order id as the single parameter, and gives Gson the reply type, a
 * DataResponseEntity holding a WeChatPayEntity. The request layer gets the ResponseEvent through
 * getResponseEvent; its two callbacks are empty, so nothing is handled in this class.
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
 * Fetches the WeChat Pay payment data for an order, parsed into WeChatPayEntity.
 */
public class HttpOrderWeCatPay {

    public static class ResponseEvent extends ResponseHttpEvent<WeChatPayEntity, RequestEvent> {
        @Override
        public void onSuccess(RequestEvent request) {

        }

        @Override
        public void onError(RequestEvent request) {

        }
    }

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, WeChatPayEntity, ResponseEvent> {

        long orderId;

        public RequestEvent(long orderId) {
            this.orderId = orderId;
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            // Each call creates a new HttpUrl from the orderWxPrepay entry.
            return HttpUrlEnum.orderWxPrepay.newInstance();
        }

        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> params) {
            // Adds the id to the caller's list, not to a new one. For example, 7 becomes
            // ("orderId", "7").
            params.add(new BasicNameValuePair("orderId", Long.toString(orderId)));
            return params;
        }

        @Override
        public ResponseEvent getResponseEvent() {
            // A new ResponseEvent for each call, so no state is shared between requests.
            return new ResponseEvent();
        }

        @Override
        public BaseHttpAPI getAPI() {
            return null;
        }

        @Override
        public TypeToken<DataResponseEntity<WeChatPayEntity>> getTypeReference() {
            // The anonymous subclass keeps the full generic type at runtime, which Gson needs for
            // the nested DataResponseEntity<WeChatPayEntity>.
            return new TypeToken<DataResponseEntity<WeChatPayEntity>>() {
            };
        }
    }
}
