/*
 * Asks the server to raise one product's cart count by one, starting from a product id or a
 * ProductEntity, and reads the reply as a CartIncEntity. productId is appended to the cartInc URL,
 * so no form parameters are added. RequestEvent also carries a showToast flag, which is true
 * unless setShowToast changes it and is exposed through isShowToast.
 */
package com.tordeza.market.manager.cart;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.model.db.entity.ProductEntity;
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
public class HttpCartIncByProductEntity {

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, CartIncEntity, ResponseEvent> {
        private int productId;
        private ProductEntity productEntity;
        /**
         * Defaults to true and changes only through setShowToast.
         */
        private boolean showToast = true;

        /**
         * Leaves productEntity null, so getProductEntity returns null for requests built from a
         * bare id.
         */
        public RequestEvent(int productId) {
            this.productId = productId;
        }

        /**
         * Reads productId from the entity once; a null entity throws here.
         */
        public RequestEvent(ProductEntity productEntity) {
            this.productEntity = productEntity;
            this.productId = productEntity.getProductId();
        }

        @Override
        public TypeToken<DataResponseEntity<CartIncEntity>> getTypeReference() {
            return new TypeToken<DataResponseEntity<CartIncEntity>>() {
            };
        }

        /**
         * Concatenation with no separator: productId 42 appends "42" to the end of the cartInc
         * URL.
         */
        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            final HttpUrlEnum.HttpUrl httpUrl = HttpUrlEnum.cartInc.newInstance();
            httpUrl.setUrl(httpUrl.getUrl() + productId);
            return httpUrl;
        }

        /**
         * Returns the caller's list unchanged because the id already travels in the URL.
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

        public ProductEntity getProductEntity() {
            return productEntity;
        }

        public int getProductId() {
            return productId;
        }

        public boolean isShowToast() {
            return showToast;
        }

        public void setShowToast(boolean showToast) {
            this.showToast = showToast;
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
