// Stand-in for the AMap search SDK PoiSearch (com.amap.api.services.poisearch): searches the stand-in place list by keyword, category, city and circle, and answers on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    /**
     * AMap's result codes: success, and a query with neither keyword nor category.
     */
    private static final int CODE_AMAP_SUCCESS = 1000;
    private static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;

        /**
         * @param city city name, city code or ad code; empty or null searches every city
         */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * Pages 0 and 1 are both the first page.
         */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /**
     * The context is ignored, since nothing is fetched from AMap's online search service.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * With a bound the search keeps to the circle, nearest first, and the city is not used.
     */
    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final SearchBound searchBound = bound;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The search runs on the main thread inside this posted task, where AMap's
                // searchPOIAsyn searches on a worker thread.
                if (isEmpty(query.keyword) && isEmpty(query.category)) {
                    if (listener != null) {
                        listener.onPoiSearched(null, CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    }
                    return;
                }
                PoiResult result = new PoiResult(query, search(query, searchBound));
                if (listener != null) {
                    listener.onPoiSearched(result, CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static ArrayList<PoiItem> search(Query query, final SearchBound bound) {
        StandInPlaces.City city = null;
        if (bound == null && !isEmpty(query.city)) {
            city = StandInPlaces.cityOf(query.city);
            if (city == null) {
                return new ArrayList<>();
            }
        }
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem poi : StandInPlaces.getPois()) {
            if (city != null && !city.cityCode.equals(poi.getCityCode())) {
                continue;
            }
            // A keyword matches only as a plain substring of the title or address, not through
            // AMap's server-side search.
            if (!isEmpty(query.keyword) && !poi.getTitle().contains(query.keyword) && !poi.getSnippet().contains(query.keyword)) {
                continue;
            }
            if (!isEmpty(query.category) && !poi.getTypeDes().contains(query.category)) {
                continue;
            }
            if (bound != null && distance(bound, poi) > bound.radiusInMeters) {
                continue;
            }
            found.add(poi);
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Float.compare(distance(bound, a), distance(bound, b));
                }
            });
        }
        int from = Math.max(query.pageNum - 1, 0) * query.pageSize;
        int to = Math.min(from + query.pageSize, found.size());
        return from < to ? new ArrayList<>(found.subList(from, to)) : new ArrayList<PoiItem>();
    }

    private static float distance(SearchBound bound, PoiItem poi) {
        return StandInPlaces.distance(bound.center.getLatitude(), bound.center.getLongitude(),
                poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
