/*
 * Pairs a POI search result with the text that was searched, so the two travel together as one
 * object; each field stays null until it is set.
 */
package com.tordeza.market.model.data.source;

import com.amap.api.services.poisearch.PoiResult;

public class SearchAddressSource {

    private PoiResult poiResult;

    private String searchText;

    public PoiResult getPoiResult() {
        return poiResult;
    }

    public void setPoiResult(PoiResult poiResult) {
        this.poiResult = poiResult;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
