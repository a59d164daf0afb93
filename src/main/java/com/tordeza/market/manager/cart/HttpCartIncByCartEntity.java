/*
 * Asks the server to raise one product's cart count by one and reads the reply as a CartIncEntity.
 * The product is identified by appending productId to the cartInc URL, so the parameter list
 * passes through unchanged. RequestEvent can start from a bare id or from a CartEntity, and only
 * the second keeps an entity for getCartEntity.
 */
package com.tordeza.market.manager.cart;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.model.db.entity.CartEntity;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.tordeza.market.model.entity.CartIncEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 商品加一
 */
public class HttpCartIncByCartEntity {

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, CartIncEntity, ResponseEvent> {
        private int productId;
        private CartEntity cartEntity;

        /**
         * Leaves cartEntity null, so getCartEntity returns null for requests built this way.
         */
        public RequestEvent(int productId) {
            this.productId = productId;
        }

        /**
         * Reads productId from the entity once; a null entity throws here.
         */
        public RequestEvent(CartEntity cartEntity) {
            this.cartEntity = cartEntity;
            this.productId = cartEntity.getProductId();
        }

        @Override
        public TypeToken<DataResponseEntity<CartIncEntity>> getTypeReference() {
            return new TypeToken<DataResponseEntity<CartIncEntity>>() {
            };
        }

        /**
         * Concatenation with no separator: productId 42 appends "42" to whatever the cartInc URL
         * ends with.
         */
        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            final HttpUrlEnum.HttpUrl httpUrl = HttpUrlEnum.cartInc.newInstance();
            httpUrl.setUrl(httpUrl.getUrl() + productId);
            return httpUrl;
        }

        /**
         * Returns the caller's list as is, since the id already travels in the URL.
         */
        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> requestValues) {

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

        public CartEntity getCartEntity() {
            return cartEntity;
        }

        public int getProductId() {
            return productId;
        }

    }

    public static class ResponseEvent extends ResponseHttpEvent<CartIncEntity, RequestEvent> {

        @Override
        public void onSuccess(RequestEvent requestHttpEvent) {
        }

        @Override
        public void onError(RequestEvent requestHttpEvent) {

        }
    }

}
