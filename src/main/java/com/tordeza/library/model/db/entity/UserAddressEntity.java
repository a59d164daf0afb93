/*
 * Persists a delivery address through ORMLite: contact name and mobile, the full address with its
 * community and short form, a city code, coordinates, the owning uid and a default flag. lineOut
 * exists only in memory and is not stored with the row.
 */
package com.tordeza.library.model.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A delivery address of the user; id 0 means not saved on the server yet. lineOut is set locally
 * when the address is out of the market's delivery range.
 */
@DatabaseTable(tableName = "userAddressEntity")
public class UserAddressEntity implements Serializable {
    /**
     * id = true takes the key as set, so ORMLite generates nothing and the value given, 0
     * included, becomes the row key.
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private int uid;
    /**
     * The column is named isDefault after the field.
     */
    @DatabaseField
    private boolean isDefault;
    @DatabaseField
    private String name;
    @DatabaseField
    private String mobile;
    @DatabaseField
    private String address;
    @DatabaseField
    private String community;
    @DatabaseField
    private String shortAdd;
    @DatabaseField
    private String cityCode;
    /**
     * Coordinates are double columns, so they keep full precision in the database.
     */
    @DatabaseField
    private double longitude;
    @DatabaseField
    private double latitude;
    /**
     * Not a column, so rows read back from the table start with lineOut false.
     */
    private boolean lineOut;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getShortAdd() {
        return shortAdd;
    }

    public void setShortAdd(String shortAdd) {
        this.shortAdd = shortAdd;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public boolean isLineOut() {
        return lineOut;
    }

    public void setLineOut(boolean lineOut) {
        this.lineOut = lineOut;
    }
}
