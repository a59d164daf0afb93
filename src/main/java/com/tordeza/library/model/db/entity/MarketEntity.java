/*
 * Persists one market's listing data through ORMLite: a key, a separate marketId column, name,
 * distance, status, image, minimum order and coordinates. Every field is a plain value with a
 * getter and setter pair, so rows read from the table come back with all fields filled.
 */
package com.tordeza.library.model.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A market. distance is in metres from the asked position; minConsum is the smallest order, in
 * tenths of a yuan.
 */
@DatabaseTable(tableName = "marketEntity")
public class MarketEntity implements Serializable {
    /**
     * This is the table key, taken as set because id = true generates nothing; marketId is stored
     * as an ordinary column beside it.
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private int marketId;
    @DatabaseField
    private String name;
    @DatabaseField
    private int distance;
    @DatabaseField
    private int status;
    @DatabaseField
    private String image;
    /**
     * Stored as an int of tenths, so a 20 yuan minimum is held as 200.
     */
    @DatabaseField
    private int minConsum;
    /**
     * Kept as double columns, so coordinates keep full double precision in the database.
     */
    @DatabaseField
    private double longitude;
    @DatabaseField
    private double latitude;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMarketId() {
        return marketId;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getMinConsum() {
        return minConsum;
    }

    public void setMinConsum(int minConsum) {
        this.minConsum = minConsum;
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
}
