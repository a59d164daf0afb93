/*
 * Logs in with a mobile number and a verification code. RequestEvent picks the user or seller
 * login URL from BaseApp.TYPE, sends the mobile number, code, device id and app version as form
 * pairs, and asks for the reply to be parsed as ResponseData. On success, ResponseEvent copies the
 * token, secret, uid, role and market id from that data into SharePreferenceUtil. It also stores
 * the phone number under LOGIN_PHONE, reading it back from the request through getMobile.
 */
package com.tordeza.library.manager.event;

import com.tordeza.library.base.BaseApp;
import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.tordeza.library.utils.SharePreferenceUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpLoginCode {
    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI,
            ResponseData, ResponseEvent>{
        String mobile;
        String code;//验证码
        String deviceSerialNo;//设备id
        String version;//app版本

        /**
         * ResponseEvent.onSuccess reads this to store the number that logged in.
         */
        public String getMobile() {
            return mobile;
        }

        public RequestEvent(String mobile, String code){
            this.mobile = mobile;
            this.code = code;
            // Device id and version are copied from BaseApp when the event is built, so later
            // changes to those statics do not affect an event that already exists.
            this.deviceSerialNo = BaseApp.DEVICES_ID;
            this.version = BaseApp.APP_VERSION;
        }

        @Override
        public BaseHttpAPI getAPI() {
            return null;
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {

            // Any TYPE other than "user", including null, falls through to sellerLogin; calling
            // equals on the constant keeps a null TYPE from throwing. Both URLs carry the mobile
            // number.
            return "user".equals(BaseApp.TYPE)?HttpUrlEnum.loginCode.newInstance(mobile):HttpUrlEnum.sellerLogin.newInstance(mobile);
        }

        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> values) {
            // Appends to the list it is given and returns that same list. The four keys are the
            // names the server receives, and null field values are added as they are.
            values.add(new BasicNameValuePair("mobile", mobile));
            values.add(new BasicNameValuePair("code", code));
            values.add(new BasicNameValuePair("deviceSerialNo", deviceSerialNo));
            values.add(new BasicNameValuePair("version", version));
            return values;
        }

        @Override
        public TypeToken<DataResponseEntity<ResponseData>> getTypeReference() {
            return new TypeToken<DataResponseEntity<ResponseData>>(){};
        }

        @Override
        public ResponseEvent getResponseEvent() {
            return new ResponseEvent();
        }
    }

    public static class ResponseEvent extends ResponseHttpEvent<ResponseData, RequestEvent> {

        @Override
        public void onSuccess(RequestEvent request) {
            // If there is no data or no app instance, nothing is written, so any previously saved
            // credentials stay in place.
            if(getData() != null && BaseApp.getInstance() != null){
                SharePreferenceUtil.getInstence(BaseApp.getInstance()).saveToken(getData().getToken());
                SharePreferenceUtil.getInstence(BaseApp.getInstance()).saveSecret(getData().getSecret());
                SharePreferenceUtil.getInstence(BaseApp.getInstance()).saveUserId(getData().getUid());
                SharePreferenceUtil.getInstence(BaseApp.getInstance()).saveRole(getData().getRole());
                SharePreferenceUtil.getInstence(BaseApp.getInstance()).saveMarketId(getData().getMarketId());
                SharePreferenceUtil.getInstence(BaseApp.getInstance()).saveString("LOGIN_PHONE", request.getMobile());
            }
        }

        @Override
        public void onError(RequestEvent request) {

        }
    }

    /**
     * Gson fills these fields by matching field names to JSON keys through getTypeReference, so
     * renaming a field changes which key it reads.
     */
    public static class ResponseData{
        String token;
        String secret;
        int uid;
        int role;
        int marketId;

        public int getMarketId() {
            return marketId;
        }

        public void setMarketId(int marketId) {
            this.marketId = marketId;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public String getSecret() {
            return secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
