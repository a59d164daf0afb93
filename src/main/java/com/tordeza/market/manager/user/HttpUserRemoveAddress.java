/*
 * Deletes a saved address on the server and then from the local database. The request event keeps
 * both the address id, sent as the only parameter, and the whole entity, so the response event can
 * delete that same entity locally once the server reports success. On error nothing is deleted
 * locally, so the local row stays until a later successful call.
 */
package com.tordeza.market.manager.user;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.model.db.dao.UserAddressDaoImpl;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.model.db.entity.UserAddressEntity;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.sql.SQLException;
import java.util.List;

public class HttpUserRemoveAddress {

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, List<MarketEntity>, ResponseEvent> {
        int id;
        /**
         * Held only so onSuccess can pass the same object to the DAO delete.
         */
        UserAddressEntity userAddressEntity;

        public RequestEvent(UserAddressEntity userAddressEntity) {
            this.id = userAddressEntity.getId();
            this.userAddressEntity = userAddressEntity;
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.userAddressRemove.newInstance();
        }

        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> list) {
            // The int is concatenated into text, so id 42 is sent as id=42.
            list.add(new BasicNameValuePair("id", "" + id));
            return list;
        }

        public ResponseEvent getResponseEvent() {
            return new ResponseEvent();
        }

        public BaseHttpAPI getAPI() {
            return null;
        }

        public TypeToken<DataResponseEntity<List<MarketEntity>>> getTypeReference() {
            return new TypeToken<DataResponseEntity<List<MarketEntity>>>() {
            };
        }

        public int getId() {
            return id;
        }

        public UserAddressEntity getUserAddressEntity() {
            return userAddressEntity;
        }
    }

    public static class ResponseEvent extends ResponseHttpEvent<List<MarketEntity>, RequestEvent> {

        @Override
        public void onSuccess(RequestEvent event) {
            try {
                // Local deletion waits for server success, and a SQLException is only printed, so
                // the server copy is gone while the local row may remain.
                UserAddressDaoImpl.getInstance().delete(event.getUserAddressEntity());
            } catch (SQLException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(RequestEvent event) {

        }

    }

}
