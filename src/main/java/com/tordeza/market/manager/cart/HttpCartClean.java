/*
 * Empties one market's cart on the server and then clears the matching local rows. RequestEvent
 * sends marketId as its only form parameter and exposes it through getMarketId.
 * ResponseEvent.onSuccess passes that value, together with BaseApp.USERID, to
 * CartDaoImpl.cleanByMarketId.
 */
package com.tordeza.market.manager.cart;

import com.tordeza.library.base.BaseApp;
import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.model.db.dao.CartDaoImpl;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 清空购物车
 */
public class HttpCartClean {


    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, Object, ResponseEvent> {
        /**
         * Set once in the constructor, then read both when building parameters and when clearing
         * the local cart.
         */
        int marketId;

        public RequestEvent(int marketId) {
            this.marketId = marketId;
        }

        @Override
        public TypeToken<DataResponseEntity<Object>> getTypeReference() {
            return new TypeToken<DataResponseEntity<Object>>() {
            };
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.cartClean.newInstance();
        }

        /**
         * Adds one pair to the caller's list; marketId 3 becomes ("marketId", "3") through string
         * concatenation.
         */
        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> requestValues) {
            requestValues.add(new BasicNameValuePair("marketId", "" + marketId));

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

        public int getMarketId() {
            return marketId;
        }

    }

    public static class ResponseEvent extends ResponseHttpEvent<Object, RequestEvent> {

        /**
         * Local rows are cleared only on success, for the same marketId that was sent and for the
         * user in BaseApp.USERID.
         */
        @Override
        public void onSuccess(RequestEvent requestHttpEvent) {
            CartDaoImpl.getInstance().cleanByMarketId(requestHttpEvent.getMarketId(), BaseApp.USERID);
        }

        @Override
        public void onError(RequestEvent requestHttpEvent) {

        }
    }

}
