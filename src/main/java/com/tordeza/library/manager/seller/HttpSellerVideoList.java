/*
 * Fetches the video list of one seller. RequestEvent sends the seller id and names an ArrayList of
 * VideoEntity as the expected data, and ResponseEvent receives that list. Both callbacks are
 * empty, so the decoded list reaches subscribers as it is.
 */
package com.tordeza.library.manager.seller;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.model.db.entity.VideoEntity;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class HttpSellerVideoList {
    /**
     * The data type is ArrayList rather than List, and the request and the type token below both
     * use the same concrete type.
     */
    public static class ResponseEvent extends ResponseHttpEvent<ArrayList<VideoEntity> ,RequestEvent> {
        @Override
        public void onSuccess(RequestEvent event) {

        }

        @Override
        public void onError(RequestEvent event) {

        }

    }


    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, ArrayList<VideoEntity> ,ResponseEvent> {
        int sid;
        public RequestEvent(int sid) {
            this.sid = sid;
        }


        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.sellerVideoList.newInstance();
        }

        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> pairList) {
            // The empty-string concatenation turns the int into its decimal text, for example 42
            // becomes "42", the same result as Integer.toString.
            pairList.add(new BasicNameValuePair("sid", ""+sid));
            return pairList;
        }

        @Override
        public ResponseEvent getResponseEvent() {
            return new ResponseEvent();
        }

        @Override
        public TypeToken<DataResponseEntity<ArrayList<VideoEntity> >> getTypeReference() {
            // The type token must match the ArrayList type used above so that Gson builds an
            // ArrayList of VideoEntity.
            return new TypeToken<DataResponseEntity<ArrayList<VideoEntity> >>() {
            };
        }

        @Override
        public BaseHttpAPI getAPI() {
            return null;
        }
    }

}
