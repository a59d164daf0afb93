/*
 * Fetches the seller category list and replaces the locally stored categories with it.
 * RequestEvent describes the call: its URL, no extra parameters, and the Gson type of the reply.
 * ResponseEvent takes the decoded list and rewrites the category table through CategoryDaoImpl.
 */
package com.tordeza.library.manager.seller;

import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.model.db.dao.CategoryDaoImpl;
import com.tordeza.library.model.db.entity.CategoryEntity;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpSellerCategory {
    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI,List<CategoryEntity>,ResponseEvent> {
        @Override
        public HttpUrlEnum.HttpUrl getHttpUrl() {
            // Each call builds a new HttpUrl rather than sharing one instance.
            return HttpUrlEnum.sellerCategory.newInstance();
        }

        @Override
        public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> pairList) {
            // This endpoint needs no parameters, so the list passes through unchanged.
            return pairList;
        }

        @Override
        public ResponseEvent getResponseEvent() {
            return new ResponseEvent();
        }

        @Override
        public TypeToken<DataResponseEntity<List<CategoryEntity>>> getTypeReference() {
            // The anonymous subclass keeps the full nested generic type at runtime, so Gson can
            // decode the List of CategoryEntity inside the wrapper.
            return new TypeToken<DataResponseEntity<List<CategoryEntity>>>() {
            };
        }

        @Override
        public BaseHttpAPI getAPI() {
            return null;
        }
    }

    public static class ResponseEvent extends ResponseHttpEvent<List<CategoryEntity>,RequestEvent> {
        @Override
        public void onSuccess(RequestEvent event) {
            // A null or empty list leaves the stored categories untouched, so an empty reply
            // cannot wipe the table.
            if (getData() != null && getData().size() > 0) {
                try {
                    // The table is cleared before the inserts so that it holds only the categories
                    // from this reply; if an insert throws, the loop stops and only the rows
                    // written before it remain.
                    CategoryDaoImpl.getInstance().clean();
                    for (CategoryEntity category : getData()) {
                        CategoryDaoImpl.getInstance().insert(category);
                    }
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onError(RequestEvent event) {

        }
    }
}
