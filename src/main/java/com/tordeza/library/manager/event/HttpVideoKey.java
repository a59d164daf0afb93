/*
 * Fetches the video app id and key. RequestEvent calls videoKey with no parameters and parses the
 * reply as ResponseData. On success, ResponseEvent converts the comma-separated key string into
 * bytes with getAppVideoKey and stores them on the data object. It then saves the original key
 * string and the app id in SharePreferenceUtil. getAppVideoKey is public and static, so it can
 * also be called on its own.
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

public class HttpVideoKey {
    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI,
            ResponseData, ResponseEvent>{
        public RequestEvent(){

        }


        @Override
        public BaseHttpAPI getAPI() {
            return null;
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.videoKey.newInstance();
        }

        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> values) {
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
            // The key is converted and the preferences are written only when the response reports
            // success and the app instance is available.
            if(isSuccess() && BaseApp.getInstance() != null){
                // The byte form is kept only on this ResponseData instance; the preferences
                // receive the unconverted string from getAppkey.
                getData().setKey(getAppVideoKey(getData().getAppkey()));
                SharePreferenceUtil.getInstence(BaseApp.getInstance()).saveVideoKey(getData().getAppkey());
                SharePreferenceUtil.getInstence(BaseApp.getInstance()).saveVideoId(getData().getAppID());
            }
        }

        @Override
        public void onError(RequestEvent request) {

        }
    }

    public static byte[] getAppVideoKey(String appKey){
        // Lowercasing first lets "0X" prefixes pass the "0x" test below. For example, "0x1A,0x2b"
        // splits into "0x1a" and "0x2b", which parse to 26 and 43.
        String[] signEnry = appKey.toLowerCase().split(",");
        byte[] signKey = new byte[signEnry.length];

        for (int i = 0; i < signEnry.length; ++i)
        {
            // A token without the prefix, or with a leading space, is skipped and its slot stays
            // 0, so the array length always equals the token count.
            if(signEnry[i].startsWith("0x"))
            {
                // Values above 127 wrap when cast, so "0xff" becomes -1. Non-hex characters after
                // the prefix, including a trailing space, make parseInt throw
                // NumberFormatException.
                signKey[i] = (byte) Integer.parseInt(signEnry[i].substring(2), 16);
            }
        }
        return signKey;
    }

    public static class ResponseData{
        /**
         * The capitalised names line up with the AppID and Appkey keys Gson reads; key is set by
         * onSuccess from Appkey.
         */
        long AppID;
        String Appkey;
        byte[] key;

        public byte[] getKey(){
            return key;
        }

        public void setKey(byte[] keys){
            this.key = keys;
        }

        public long getAppID() {
            return AppID;
        }

        public void setAppID(long appID) {
            AppID = appID;
        }

        public String getAppkey() {
            return Appkey;
        }

        public void setAppkey(String appkey) {
            Appkey = appkey;
        }
    }
}
