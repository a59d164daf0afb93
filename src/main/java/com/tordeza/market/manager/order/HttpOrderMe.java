package com.tordeza.market.manager.order;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.model.db.dao.OrderDaoImpl;
import com.tordeza.library.model.db.entity.OrderEntity;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Loads the current user's orders and copies them into the local database. RequestEvent sends no
 * parameters of its own; the URL alone selects the data. ResponseEvent.onSuccess then saves or
 * updates each order through OrderDaoImpl, so later local reads reflect the latest server copy.
 */
public class HttpOrderMe {

    public static class ResponseEvent extends ResponseHttpEvent<List<OrderEntity<OrderEntity>>, RequestEvent> {

        @Override
        public void onSuccess(RequestEvent request) {
            // Null or empty replies skip the database entirely.
            if (getData() != null && getData().size() > 0) {
                // cache the received orders locally
                try {
                    // A single try wraps the whole loop, so the first failing save stops the
                    // remaining ones; the error is only printed and onSuccess still returns
                    // normally.
                    for (OrderEntity<OrderEntity> orderEntity : getData()) {
                        OrderDaoImpl.getInstance().saveOrUpdate(orderEntity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(RequestEvent request) {

        }
    }

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, List<OrderEntity<OrderEntity>>, ResponseEvent> {

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.orderMe.newInstance();
        }

        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> params) {
            // No parameters are added; the caller's list is returned unchanged.
            return params;
        }

        @Override
        public ResponseEvent getResponseEvent() {
            // A new event is made on each call, so each reply's data and save loop stays separate.
            return new ResponseEvent();

        }

        @Override
        public BaseHttpAPI getAPI() {
            return null;
        }

        @Override
        public TypeToken<DataResponseEntity<List<OrderEntity<OrderEntity>>>> getTypeReference() {
            // The nested generic type must survive erasure for Gson to build OrderEntity items,
            // not raw maps.
            return new TypeToken<DataResponseEntity<List<OrderEntity<OrderEntity>>>>() {
            };
        }

    }
}
