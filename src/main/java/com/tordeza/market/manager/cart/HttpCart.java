/*
 * Fetches one market's cart from the cart endpoint. RequestEvent supplies the URL, the marketId
 * form parameter and a Gson TypeToken that reads the reply envelope as a list of CartEntity. It
 * pairs itself with a ResponseEvent typed on the same list.
 */
package com.tordeza.market.manager.cart;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.model.db.entity.CartEntity;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车列表
 */
public class HttpCart {

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, ArrayList<CartEntity>, ResponseEvent> {

        /**
         * Sent exactly as given, with no range check.
         */
        int marketId;


        public RequestEvent(int marketId) {
            this.marketId = marketId;
        }

        /**
         * The anonymous subclass lets Gson keep the full nested generic type, which a plain class
         * literal would lose to erasure.
         */
        @Override
        public TypeToken<DataResponseEntity<ArrayList<CartEntity>>> getTypeReference() {
            return new TypeToken<DataResponseEntity<ArrayList<CartEntity>>>() {
            };
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.cart.newInstance();
        }

        /**
         * Appends to the caller's list and returns that same list, so earlier parameters stay in
         * place; marketId 7 adds ("marketId", "7").
         */
        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> requestValues) {
            requestValues.add(new BasicNameValuePair("marketId", Integer.toString(marketId)));
            return requestValues;
        }

        @Override
        public ResponseEvent getResponseEvent() {
            return new ResponseEvent();
        }

        @Override
        public BaseHttpAPI getAPI() {
            return null;
        }

    }

    public static class ResponseEvent extends ResponseHttpEvent<ArrayList<CartEntity>, RequestEvent> {
        @Override
        public void onSuccess(RequestEvent requestHttpEvent) {

        }

        @Override
        public void onError(RequestEvent requestHttpEvent) {

        }
    }

}
