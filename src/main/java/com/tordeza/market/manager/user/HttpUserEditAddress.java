/*
 * Saves an address to the server, choosing between update and create by the entity's id. The
 * request event copies every field it sends from the UserAddressEntity at construction time, so
 * later edits to that entity are not sent. getHttpUrl and getBasicNameValuePair both branch on the
 * same id test, so the endpoint and the presence of the id parameter always agree. The reply is
 * declared as a list of MarketEntity and the callbacks are empty.
 */
package com.tordeza.market.manager.user;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.model.db.entity.UserAddressEntity;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpUserEditAddress {

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, List<MarketEntity>, ResponseEvent> {
        String cityCode;
        String name;
        String mobile;
        String address;
        String longitude;
        String latitude;
        String shortAdd;
        String community;
        int id;

        /**
         * The entity must be non-null, since every getter is called on it here.
         */
        public RequestEvent(UserAddressEntity userAddressEntity) {
            this.cityCode = userAddressEntity.getCityCode();
            this.name = userAddressEntity.getName();
            this.mobile = userAddressEntity.getMobile();
            this.address = userAddressEntity.getAddress();
            // Coordinates are sent as Double.toString text, so 120.15 becomes "120.15", while
            // values below 0.001 in magnitude appear in E notation.
            this.longitude = Double.toString(userAddressEntity.getLongitude());
            this.latitude = Double.toString(userAddressEntity.getLatitude());
            this.shortAdd = userAddressEntity.getShortAdd();
            this.community = userAddressEntity.getCommunity();
            this.id = userAddressEntity.getId();
        }

        // An id of 0 means the address is new and gets added instead of updated
        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return id != 0 ? HttpUrlEnum.userUpdateAddress.newInstance() : HttpUrlEnum.userAddAddress.newInstance();
        }

        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> list) {
            list.add(new BasicNameValuePair("name", name));
            list.add(new BasicNameValuePair("mobile", mobile));
            list.add(new BasicNameValuePair("address", address));
            list.add(new BasicNameValuePair("cityCode", cityCode));
            list.add(new BasicNameValuePair("longitude", longitude));
            list.add(new BasicNameValuePair("latitude", latitude));
            list.add(new BasicNameValuePair("shortAdd", shortAdd));
            list.add(new BasicNameValuePair("community", community));
            // Only an existing address with a non-zero id carries its id, so id 15 adds id=15; a
            // new address sends the eight fields alone.
            if (id != 0) {
                list.add(new BasicNameValuePair("id", "" + id));
            }
            return list;
        }

        public ResponseEvent getResponseEvent() {
            return new ResponseEvent();
        }

        public BaseHttpAPI getAPI() {
            return null;
        }

        public TypeToken<DataResponseEntity<List<MarketEntity>>> getTypeReference() {
            // Gson needs this captured generic type to decode the reply into MarketEntity
            // elements.
            return new TypeToken<DataResponseEntity<List<MarketEntity>>>() {
            };
        }

    }

    public static class ResponseEvent extends ResponseHttpEvent<List<MarketEntity>, RequestEvent> {

        @Override
        public void onSuccess(RequestEvent event) {

        }

        @Override
        public void onError(RequestEvent event) {

        }

    }

}
