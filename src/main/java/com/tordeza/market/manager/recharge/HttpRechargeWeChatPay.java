/*
 * Fetches the payment data for one recharge, read as WeChatPayEntity. The recharge id is appended
 * to the rechargeWxPay URL, no form parameters are sent, and Gson reads the body as a
 * DataResponseEntity wrapping that entity. The nested ResponseEvent is created by getResponseEvent
 * with the matching types and leaves both callbacks empty.
 */
package com.tordeza.market.manager.recharge;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.tordeza.market.model.entity.WeChatPayEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpRechargeWeChatPay {

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, WeChatPayEntity, ResponseEvent> {
        /**
         * A long, so ids beyond the int range are still appended as their full decimal text.
         */
        long rechargeId;

        public RequestEvent(long rechargeId) {
            this.rechargeId = rechargeId;
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            HttpUrlEnum.HttpUrl url = HttpUrlEnum.rechargeWxPay.newInstance();
            url.setUrl(url.getUrl() + rechargeId);
            return url;
        }

        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> list) {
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
        public TypeToken<DataResponseEntity<WeChatPayEntity>> getTypeReference() {
            return new TypeToken<DataResponseEntity<WeChatPayEntity>>() {
            };
        }
    }

    public static class ResponseEvent extends ResponseHttpEvent<WeChatPayEntity, RequestEvent> {

        @Override
        public void onSuccess(RequestEvent requestEvent) {

        }

        @Override
        public void onError(RequestEvent requestEvent) {

        }
    }
}
