/*
 * Submits an invite code for the current user. The request event targets the invite-set endpoint
 * with a single inviteCode parameter, and the reply is typed only as Object, so no structured
 * payload is expected or used. Both response callbacks do nothing.
 */
package com.tordeza.market.manager.user;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpSetUserInvite {

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, Object, ResponseEvent> {
        String inviteCode;

        public RequestEvent(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.userInviteSet.newInstance();
        }

        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> list) {
            // The code is passed through exactly as given to the constructor, with no trimming or
            // empty check here.
            list.add(new BasicNameValuePair("inviteCode", inviteCode));
            return list;
        }

        public ResponseEvent getResponseEvent() {
            return new ResponseEvent();
        }

        public BaseHttpAPI getAPI() {
            return null;
        }

        public TypeToken<DataResponseEntity<Object>> getTypeReference() {
            // Object as the payload type leaves Gson to decode the data field into generic maps,
            // lists or primitives.
            return new TypeToken<DataResponseEntity<Object>>() {
            };
        }

    }

    public static class ResponseEvent extends ResponseHttpEvent<Object, RequestEvent> {

        @Override
        public void onSuccess(RequestEvent event) {

        }

        @Override
        public void onError(RequestEvent event) {

        }

    }

}
