/*
 * Loads one seller's products and sets on each the quantity the current user already has in the
 * local cart. RequestEvent sends the seller id to the sellerProduct URL. ResponseEvent, on
 * success, goes through the decoded products and copies counts from matching CartEntity rows found
 * through CartDaoImpl, so the list reflects the cart as soon as it arrives.
 */
package com.tordeza.library.manager.seller;

import com.tordeza.library.base.BaseApp;
import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.model.db.dao.CartDaoImpl;
import com.tordeza.library.model.db.entity.CartEntity;
import com.tordeza.library.model.db.entity.ProductEntity;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.sql.SQLException;
import java.util.List;

public class HttpSellerProductList {
    public static class ResponseEvent extends ResponseHttpEvent<List<ProductEntity>,RequestEvent> {
        @Override
        public void onSuccess(RequestEvent event) {
            // A null or empty list skips the cart lookups entirely.
            if (getData() != null && getData().size() > 0) {
                for (ProductEntity product : getData()) {
                    // The try sits inside the loop, so an SQLException for one product is printed
                    // and the rest are still checked.
                    try {
                        // The lookup is keyed on both product id and BaseApp.USERID, so only the
                        // current user's cart rows count.
                        CartEntity cartEntity = CartDaoImpl.getInstance().findByProductIdAndUid(product.getProductId(), BaseApp.USERID);
                        if (cartEntity != null) {
                            // Products with no cart row keep the count they were decoded with; for
                            // example, a cart row with count 3 sets that product's count to 3.
                            product.setCount(cartEntity.getCount());
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onError(RequestEvent event) {

        }
    }


    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI,List<ProductEntity>,ResponseEvent> {
        int sid;
        public RequestEvent(int sid) {
            this.sid = sid;
        }

        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            return HttpUrlEnum.sellerProduct.newInstance();
        }

        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> pairList) {
            // The seller id is sent as text under the key "sid".
            pairList.add(new BasicNameValuePair("sid", Integer.toString(sid)));
            return pairList;
        }

        @Override
        public ResponseEvent getResponseEvent() {
            return new ResponseEvent();
        }

        @Override
        public TypeToken<DataResponseEntity<List<ProductEntity>>> getTypeReference() {
            return new TypeToken<DataResponseEntity<List<ProductEntity>>>() {
            };
        }

        @Override
        public BaseHttpAPI getAPI() {
            return null;
        }
    }
}
