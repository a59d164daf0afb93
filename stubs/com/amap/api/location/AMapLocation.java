// Stand-in for the AMap location SDK AMapLocation (com.amap.api.location): a fix with its city, city code and nearest place, or an error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /**
     * Of AMap's many address fields, only city, city code and POI name are kept here.
     */
    private int errorCode = 0;
    private String errorInfo = "success";
    private String city = "";
    private String cityCode = "";
    private String poiName = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    /**
     * 0 for a fix; 12 without location permission, 13 when no provider has a location.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getPoiName() {
        return poiName;
    }

    void setPoiName(String poiName) {
        this.poiName = poiName;
    }
}
