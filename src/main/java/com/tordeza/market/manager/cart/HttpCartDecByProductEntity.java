/*
 * Asks the server to lower one product's cart count by one, starting from a ProductEntity, and
 * reads the reply as a CartDecEntity. The product is named by appending productId to the cartDec
 * URL, so no form parameters are added. getProductEntity returns the source entity alongside the
 * derived productId.
 */
package com.tordeza.market.manager.cart;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.model.db.entity.ProductEntity;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.tordeza.market.model.entity.CartDecEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 商品减一
 */
public class HttpCartDecByProductEntity {

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, CartDecEntity, ResponseEvent> {
        private int productId;
        private ProductEntity productEntity;

        /**
         * productId is read from the entity once, at construction. A null entity throws here, and
         * later changes to the entity do not reach the URL.
         */
        public RequestEvent(ProductEntity productEntity) {
            this.productEntity = productEntity;
            this.productId = productEntity.getProductId();
        }

        @Override
        public TypeToken<DataResponseEntity<CartDecEntity>> getTypeReference() {
            return new TypeToken<DataResponseEntity<CartDecEntity>>() {
            };
        }

        /**
         * The id is concatenated straight onto the URL string with no separator: productId 42
         * appends "42", so the base URL must already end where the id belongs.
         */
        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            final HttpUrlEnum.HttpUrl httpUrl = HttpUrlEnum.cartDec.newInstance();
            httpUrl.setUrl(httpUrl.getUrl() + productId);
            return httpUrl;
        }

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

        public ProductEntity getProductEntity() {
            return productEntity;
        }

        public int getProductId() {
            return productId;
        }

    }

    public static class ResponseEvent extends ResponseHttpEvent<CartDecEntity, RequestEvent> {

        @Override
        public void onSuccess(RequestEvent requestHttpEvent) {
        }

        @Override
        public void onError(RequestEvent requestHttpEvent) {

        }
    }

}
