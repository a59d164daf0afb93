/*
 * Fetches the current user's profile. The request event sends no parameters and decodes the reply
 * as one UserInfoEntity. On success the response event stores the profile in the local database
 * and then installs it as the app-wide user info, so both copies match the server.
 */
package com.tordeza.market.manager.user;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.model.db.dao.UserInfoDaoImpl;
import com.tordeza.library.model.db.entity.UserInfoEntity;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.tordeza.market.CustomerApp;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpUserInfo {

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, UserInfoEntity, ResponseEvent> {

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.userInfo.newInstance();
        }

        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> list) {
            return list;
        }

        public ResponseEvent getResponseEvent() {
            return new ResponseEvent();
        }

        public BaseHttpAPI getAPI() {
            return null;

        }

        public TypeToken<DataResponseEntity<UserInfoEntity>> getTypeReference() {
            return new TypeToken<DataResponseEntity<UserInfoEntity>>() {
            };
        }

    }

    public static class ResponseEvent extends ResponseHttpEvent<UserInfoEntity, RequestEvent> {

        @Override
        public void onSuccess(RequestEvent event) {
            // An empty data field skips both steps, leaving whatever profile was stored and set
            // before.
            if (getData() != null) {
                // Saved locally before being set on CustomerApp, so any exception thrown from
                // saveOrUpdate skips the following setUserInfo call.
                UserInfoDaoImpl.getInstance().saveOrUpdate(getData());
                CustomerApp.getInstance().setUserInfo(getData());
            }
        }

        @Override
        public void onError(RequestEvent event) {

        }


    }

}
