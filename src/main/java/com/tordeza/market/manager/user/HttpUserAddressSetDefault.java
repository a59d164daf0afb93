/*
 * Marks one saved address as the user's default on the server. The request event targets the
 * set-default endpoint with the address id and decodes the reply as a list of UserAddressEntity.
 * Neither response callback acts on the result, and nothing here updates the local address table.
 */
package com.tordeza.market.manager.user;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.model.db.entity.UserAddressEntity;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpUserAddressSetDefault {


    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, List<UserAddressEntity>, ResponseEvent> {
        /**
         * Kept as a string and sent unchanged, unlike the edit and remove requests, which hold an
         * int id.
         */
        private String id;

        public RequestEvent(String id) {
            this.id = id;
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.addressSetDefault.newInstance();
        }

        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> list) {
            list.add(new BasicNameValuePair("id", id));
            return list;
        }

        public ResponseEvent getResponseEvent() {
            return new ResponseEvent();
        }

        public BaseHttpAPI getAPI() {
            return null;
        }

        public TypeToken<DataResponseEntity<List<UserAddressEntity>>> getTypeReference() {
            // The TypeToken subclass preserves the generic list type that Gson needs to build
            // UserAddressEntity elements.
            return new TypeToken<DataResponseEntity<List<UserAddressEntity>>>() {
            };
        }

    }

    public static class ResponseEvent extends ResponseHttpEvent<List<UserAddressEntity>, RequestEvent> {

        @Override
        public void onSuccess(RequestEvent event) {

        }

        @Override
        public void onError(RequestEvent event) {

        }

    }

}
