/*
 * Fetches the payment activities for one market. The request event targets the order-activity
 * endpoint, adds the market id as a form parameter, and declares the reply as a list of
 * PayActivityEntity. The paired ResponseEvent leaves both callbacks empty.
 */
package com.tordeza.market.manager.user;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.model.db.entity.PayActivityEntity;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpMarketActivity {

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, List<PayActivityEntity>, ResponseEvent> {
        int marketId;

        public RequestEvent(int marketId) {
            this.marketId = marketId;
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.orderGetActivity.newInstance();
        }

        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> list) {
            // The int is sent as its decimal string, so a marketId of 7 goes out as marketId=7.
            list.add(new BasicNameValuePair("marketId", Integer.toString(marketId)));
            return list;
        }

        public ResponseEvent getResponseEvent() {
            return new ResponseEvent();
        }

        public BaseHttpAPI getAPI() {
            return null;
        }

        public TypeToken<DataResponseEntity<List<PayActivityEntity>>> getTypeReference() {
            // The anonymous subclass keeps the full generic type, list element included, which
            // Gson needs to decode the wrapped list.
            return new TypeToken<DataResponseEntity<List<PayActivityEntity>>>() {
            };
        }

    }

    public static class ResponseEvent extends ResponseHttpEvent<List<PayActivityEntity>, RequestEvent> {

        @Override
        public void onSuccess(RequestEvent event) {

        }

        @Override
        public void onError(RequestEvent event) {

        }

    }

}
