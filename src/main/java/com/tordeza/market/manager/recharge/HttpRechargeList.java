/*
 * Loads the list of recharge records from the rechargeList endpoint. RequestEvent sends no form
 * parameters of its own and has no per-request fields, and Gson reads the reply as a
 * DataResponseEntity wrapping List<RechargeEntity>. ResponseEvent, created fresh on each
 * getResponseEvent call, carries that list type and has empty callbacks.
 */
package com.tordeza.market.manager.recharge;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.model.db.entity.RechargeEntity;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpRechargeList {
    /**
     * Holds no state, so every instance builds the same request; nothing here selects a page, a
     * date range or a filter.
     */
    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, List<RechargeEntity>, ResponseEvent>{

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.rechargeList.newInstance();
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
        public TypeToken<DataResponseEntity<List<RechargeEntity>>> getTypeReference() {
            return new TypeToken<DataResponseEntity<List<RechargeEntity>>>(){};
        }
    }



    public static class ResponseEvent extends ResponseHttpEvent<List<RechargeEntity>,RequestEvent>{

        @Override
        public void onSuccess(RequestEvent requestEvent) {

        }

        @Override
        public void onError(RequestEvent requestEvent) {

        }
    }
}
