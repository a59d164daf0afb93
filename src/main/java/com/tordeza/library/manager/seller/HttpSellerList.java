/*
 * Requests the online seller list for one market. RequestEvent sends the market id together with
 * fixed paging values, and ResponseEvent receives the decoded list of SellerEntity. Neither
 * response callback does any further work, so subscribers use the data as it arrives.
 */
package com.tordeza.library.manager.seller;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.model.db.entity.SellerEntity;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpSellerList {
    public static class ResponseEvent extends ResponseHttpEvent<List<SellerEntity>,RequestEvent> {
        @Override
        public void onSuccess(RequestEvent event) {
        }

        @Override
        public void onError(RequestEvent event) {

        }
    }


    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI,List<SellerEntity>,ResponseEvent> {
        /**
         * Paging is fixed: every request asks for page "1" with up to "50" sellers, and no setter
         * changes either value.
         */
        String pagesize = "50";
        String page = "1";
        int marketId;
        /**
         * The market id is kept as an int and turned into text only when the parameters are built.
         */
        public RequestEvent(int marketId) {
            this.marketId = marketId;
        }


        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.sellerListOnLine.newInstance();
        }

        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> pairList) {
            // Parameters are added to the list the caller passes in, after anything already there,
            // and the same list is returned.
            pairList.add(new BasicNameValuePair("marketId", Integer.toString(marketId)));
            pairList.add(new BasicNameValuePair("pagesize", pagesize));
            pairList.add(new BasicNameValuePair("page", page));
            return pairList;
        }

        @Override
        public ResponseEvent getResponseEvent() {
            return new ResponseEvent();
        }

        @Override
        public TypeToken<DataResponseEntity<List<SellerEntity>>> getTypeReference() {
            // Captures the generic type List of SellerEntity so that Gson can decode the list
            // items into SellerEntity instead of untyped maps.
            return new TypeToken<DataResponseEntity<List<SellerEntity>>>() {
            };
        }

        @Override
        public BaseHttpAPI getAPI() {
            return null;
        }
    }

}
