/*
 * Plain holder of one search result: the title and address shown in the row, a city code, and a
 * latitude and longitude. Each field is read and written through a getter and setter with no
 * checks. Unset strings stay null and unset coordinates stay 0.0.
 */
package com.tordeza.market.model.data.source;

import java.io.Serializable;

/**
 * One place found by the POI search; it goes back to the address editor as a Serializable extra.
 */
public class SearchAddressItemSource implements Serializable {

    private String address;

    private String title;

    private String cityCode;

    /**
     * Nothing checks the range. 0.0 is both the default and a valid value, so an unset coordinate
     * can't be told apart from a real one.
     */
    private double latitude;

    private double longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
