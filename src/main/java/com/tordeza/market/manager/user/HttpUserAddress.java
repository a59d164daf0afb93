/*
 * Loads the user's saved addresses from the server and provides helpers that flag addresses lying
 * more than 5 km in a straight line from a given position. The request event sends no parameters
 * and decodes the reply as a list of UserAddressEntity. The flagging helpers work on entities in
 * memory and set lineOut but never clear it.
 */
package com.tordeza.market.manager.user;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.model.db.dao.UserAddressDaoImpl;
import com.tordeza.library.model.db.entity.UserAddressEntity;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.sql.SQLException;
import java.util.List;

public class HttpUserAddress {

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, List<UserAddressEntity>, ResponseEvent> {

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.userAddress.newInstance();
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

        public TypeToken<DataResponseEntity<List<UserAddressEntity>>> getTypeReference() {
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

    /**
     * AMapUtils.calculateLineDistance returns metres, so 5000 is 5 km; a distance of exactly 5000
     * stays unflagged and 5000.1 sets the flag. LatLng takes latitude first, while this method
     * takes longitude first.
     */
    public static void userAddressOut(UserAddressEntity userAddressEntity, double longitude, double latitude) {
        if (AMapUtils.calculateLineDistance(new LatLng(userAddressEntity.getLatitude(), userAddressEntity.getLongitude()), new LatLng(latitude, longitude)) > 5000) {
            userAddressEntity.setLineOut(true);
        }
    }


    public static void userAddressOut(List<UserAddressEntity> userAddressEntities, double longitude, double latitude) {
        // With no list given, all addresses are read from the local database; a SQLException is
        // only printed, leaving the list null so nothing is flagged.
        if (userAddressEntities == null) {
            try {
                userAddressEntities = UserAddressDaoImpl.getInstance().getAll();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (userAddressEntities != null) {
            for (UserAddressEntity userAddressEntity : userAddressEntities) {
                // This follows the same rule as the single-entity overload, and an entry already
                // marked lineOut stays marked even when it is now within range.
                if (AMapUtils.calculateLineDistance(new LatLng(userAddressEntity.getLatitude(), userAddressEntity.getLongitude()), new LatLng(latitude, longitude)) > 5000) {
                    userAddressEntity.setLineOut(true);
                }
            }
        }

    }

}
