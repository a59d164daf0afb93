/*
 * Describes a share request whose endpoint depends on the kind of share. The request event builds
 * its URL from the share base URL plus the share type's value, sends no extra parameters, and
 * hands back a ResponseEvent whose payload is decoded as a single ShareEntity. The response
 * callbacks are empty, so any handling of the result happens outside these classes.
 */
package com.tordeza.market.manager.share;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.tordeza.market.model.entity.ShareEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpShare {

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, ShareEntity, ResponseEvent> {
        /**
         * Required, because getHttpUrl dereferences it, so a null type fails when the URL is
         * built.
         */
        private ShareEntity.ShareType shareType;

        public RequestEvent(ShareEntity.ShareType shareType) {
            this.shareType = shareType;
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            HttpUrlEnum.HttpUrl httpUrl = HttpUrlEnum.share.newInstance();
            // The value is appended with no separator, so if getValue() returns "x" the URL
            // becomes the base URL followed directly by "x".
            httpUrl.setUrl(httpUrl.getUrl() + shareType.getValue());
            return httpUrl;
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

        public TypeToken<DataResponseEntity<ShareEntity>> getTypeReference() {
            return new TypeToken<DataResponseEntity<ShareEntity>>() {
            };
        }

        public ShareEntity.ShareType getShareType() {
            return shareType;
        }
    }

    public static class ResponseEvent extends ResponseHttpEvent<ShareEntity, RequestEvent> {

        @Override
        public void onSuccess(RequestEvent event) {

        }

        @Override
        public void onError(RequestEvent event) {

        }

    }

}
