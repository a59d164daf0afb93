// Stand-in for the AMap search SDK PoiItem (com.amap.api.services.core): one place of the stand-in place list.
package com.amap.api.services.core;

public class PoiItem {

    private final String title;
    private final String typeDes;
    private final String snippet;
    private final String provinceName;
    private final String cityCode;
    private final String adName;
    private final String businessArea;
    private final LatLonPoint latLonPoint;

    /**
     * Package-private and filled from the place list, unlike the public AMap PoiItem constructor,
     * which takes an id, point, title and snippet.
     */
    PoiItem(String title, String typeDes, String snippet, String provinceName,
            String cityCode, String adName, String businessArea, LatLonPoint latLonPoint) {
        this.title = title;
        this.typeDes = typeDes;
        this.snippet = snippet;
        this.provinceName = provinceName;
        this.cityCode = cityCode;
        this.adName = adName;
        this.businessArea = businessArea;
        this.latLonPoint = latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Category path, such as "商务住宅;住宅区;住宅小区".
     */
    public String getTypeDes() {
        return typeDes;
    }

    /**
     * The street address.
     */
    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdName() {
        return adName;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
