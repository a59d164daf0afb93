/*
 * Requests the products of one market filtered by sales type, with both values placed in the URL
 * path rather than the form body. RequestEvent takes a new sellerProductByType URL, formats it
 * with the market id and the sales type's value, sends no form parameters and asks Gson to read a
 * DataResponseEntity wrapping List<ProductEntity>. ResponseEvent is the paired type and its
 * callbacks are empty.
 */
package com.tordeza.market.manager.product;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.model.db.entity.ProductEntity;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpProductListBySalesType {
    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, List<ProductEntity>, ResponseEvent> {
        private int marketId;
        /**
         * Must be non-null by the time getHttpUrl runs, since getValue is called on it there.
         */
        private ProductEntity.SalesType salesType;

        public RequestEvent(int marketId, ProductEntity.SalesType salesType) {
            this.marketId = marketId;
            this.salesType = salesType;
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            HttpUrlEnum.HttpUrl httpUrl = HttpUrlEnum.sellerProductByType.newInstance();
            // String.format fills the template's placeholders in order, marketId first and
            // salesType.getValue() second; a placeholder the two arguments cannot match makes
            // String.format throw.
            httpUrl.setUrl(String.format(httpUrl.getUrl(), marketId, salesType.getValue()));
            return httpUrl;
        }

        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> list) {
            return list;
        }

        @Override
        public ResponseEvent getResponseEvent() {
            return new ResponseEvent();
        }

        @Override
        public BaseHttpAPI getAPI() {
            return null;
        }

        @Override
        public TypeToken<DataResponseEntity<List<ProductEntity>>> getTypeReference() {
            return new TypeToken<DataResponseEntity<List<ProductEntity>>>() {
            };
        }
    }

    public static class ResponseEvent extends ResponseHttpEvent<List<ProductEntity>, RequestEvent> {
        @Override
        public void onSuccess(RequestEvent requestEvent) {

        }

        @Override
        public void onError(RequestEvent requestEvent) {

        }
    }
}
