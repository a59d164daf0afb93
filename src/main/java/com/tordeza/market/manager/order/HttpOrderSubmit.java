/*
 * Builds the order submission request: an address id, a market id and an optional comment typed by
 * the user go out as form parameters to the orderSubmit endpoint. The reply is read as a
 * DataResponseEntity wrapping an OrderEntity<OrderEntity>. RequestEvent hands out a new
 * ResponseEvent of the matching types, whose callbacks are empty.
 */
package com.tordeza.market.manager.order;

import android.text.Editable;
import android.text.TextUtils;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.model.db.entity.OrderEntity;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpOrderSubmit {

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, OrderEntity<OrderEntity>, ResponseEvent> {

        int addressId;
        int marketId;
        /**
         * Holds the Editable itself, not a copy of its text, so the comment sent is whatever the
         * Editable contains when the parameters are built rather than when the event was
         * constructed.
         */
        Editable comment;

        public RequestEvent(int addressId, int marketId, Editable comment) {
            this.addressId = addressId;
            this.marketId = marketId;
            this.comment = comment;
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.orderSubmit.newInstance();
        }

        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> list) {
            list.add(new BasicNameValuePair("addressId", Integer.toString(addressId)));
            list.add(new BasicNameValuePair("marketId", Integer.toString(marketId)));
            // TextUtils.isEmpty is true for null as well as for zero length, so a null Editable is
            // skipped here instead of being dereferenced by toString.
            if(!TextUtils.isEmpty(comment)){
                list.add(new BasicNameValuePair("comment", comment.toString()));
            }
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
        public TypeToken<DataResponseEntity<OrderEntity<OrderEntity>>> getTypeReference() {
            return new TypeToken<DataResponseEntity<OrderEntity<OrderEntity>>>() {};
        }
    }

    public static class ResponseEvent extends ResponseHttpEvent<OrderEntity<OrderEntity>, RequestEvent> {
        @Override
        public void onSuccess(RequestEvent requestEvent) {

        }

        @Override
        public void onError(RequestEvent requestEvent) {

        }
    }
}
