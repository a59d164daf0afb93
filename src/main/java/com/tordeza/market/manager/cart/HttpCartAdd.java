/*
 * Sets one product's cart quantity on the server and mirrors a successful result into the local
 * cart table. RequestEvent copies productId, count and marketId into fields, taking them from a
 * CartEntity or building a CartEntity from raw ids. A count of exactly zero sends the request to
 * cartDelete with only productId. Any other count goes to cartAdd. ResponseEvent.onSuccess repeats
 * the zero test to either delete the local row or update its count for CustomerApp.USERID.
 */
package com.tordeza.market.manager.cart;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.model.db.dao.CartDaoImpl;
import com.tordeza.library.model.db.entity.CartEntity;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.tordeza.market.CustomerApp;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 添加/更新 购物车商品
 */
public class HttpCartAdd {

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, Object, ResponseEvent> {
        CartEntity cartEntity;
        int productId;// 商品id
        int count;// 商品个数
        int marketId;

        /**
         * Count comes from the argument, not from the entity, so the entity's own count may differ
         * from the one sent. A null entity throws at getProductId.
         */
        public RequestEvent(CartEntity cartEntity, int count) {
            this.productId = cartEntity.getProductId();
            this.cartEntity = cartEntity;
            this.count = count;
            this.marketId = cartEntity.getMarketId();
        }

        /**
         * Builds its own CartEntity from the arguments, so getCartEntity is never null for
         * requests made this way.
         */
        public RequestEvent(int marketId, int productId, int count) {
            this.cartEntity = new CartEntity();
            this.cartEntity.setProductId(productId);
            this.cartEntity.setCount(count);
            this.cartEntity.setMarketId(marketId);
            this.productId = cartEntity.getProductId();
            this.count = count;
            this.marketId = cartEntity.getMarketId();
        }

        public CartEntity getCartEntity() {
            return cartEntity;
        }

        @Override
        public TypeToken<DataResponseEntity<Object>> getTypeReference() {
            return new TypeToken<DataResponseEntity<Object>>() {
            };
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            if (count == 0) {
                return HttpUrlEnum.cartDelete.newInstance();
            }
            return HttpUrlEnum.cartAdd.newInstance();
        }

        /**
         * productId is always added. For marketId 5, productId 12 and count 3 the list gains
         * productId=12, count=3 and marketId=5. With count 0 it gains only productId=12.
         */
        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> requestValues) {

            requestValues.add(new BasicNameValuePair("productId", "" + productId));

            if (count > 0) {
                requestValues.add(new BasicNameValuePair("count", "" + count));
                requestValues.add(new BasicNameValuePair("marketId", marketId + ""));
            }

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

        public int getProductId() {
            return productId;
        }

        public int getCount() {
            return count;
        }

    }

    public static class ResponseEvent extends ResponseHttpEvent<Object, RequestEvent> {

        /**
         * Uses the same count == 0 test as getHttpUrl, so the local table follows whichever
         * endpoint the request was sent to.
         */
        @Override
        public void onSuccess(RequestEvent requestHttpEvent) {
            if (requestHttpEvent.count == 0) {
                CartDaoImpl.getInstance().deleteByMyCart(requestHttpEvent.getProductId(), CustomerApp.USERID);
            } else {
                //保存到数据库里面
                CartDaoImpl.getInstance().updateCount(requestHttpEvent.getCartEntity(), CustomerApp.USERID, requestHttpEvent.getCount());
            }
        }

        @Override
        public void onError(RequestEvent requestHttpEvent) {

        }
    }

}
