/*
 * Maps one cart row to an ORMLite table, and the same object can also cross components as a
 * Parcelable or go through Java serialization. createByProductEntity copies a product's id,
 * seller, name, unit, prices, sales type and per-person limit. It leaves count, marketId and uid
 * at their default 0. writeToParcel and the Parcel constructor share one fixed field order.
 */
package com.tordeza.library.model.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A cart row: count units of one product, for the user uid in one market. Prices are in tenths of
 * a yuan.
 */
@DatabaseTable(tableName = "cartEntity")
public class CartEntity implements Parcelable, Serializable {
    /**
     * ORMLite assigns this key when the row is first created, so entities built by the
     * constructors here start with id 0.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int productId;
    @DatabaseField
    private int count;
    @DatabaseField
    private int marketId;
    @DatabaseField
    private int uid;
    @DatabaseField
    private int sid;
    @DatabaseField
    private String name;
    @DatabaseField
    private String unit;
    @DatabaseField
    private int price;
    @DatabaseField
    private int originalPrice;
    /**
     * Copied unchanged from ProductEntity, whose salesType and perLimit carry the same meaning.
     */
    @DatabaseField
    private int salesType;
    @DatabaseField
    private int perLimit;

    public CartEntity() {
    }

    /**
     * A row for the product with count 0.
     */
    public static CartEntity createByProductEntity(ProductEntity productEntity) {
        // No id, count, marketId or uid is set, so each stays 0 until assigned; the product's
        // image, tag and arrive time are not copied.
        CartEntity cartEntity = new CartEntity();
        cartEntity.setProductId(productEntity.getProductId());
        cartEntity.setSid(productEntity.getSid());
        cartEntity.setName(productEntity.getName());
        cartEntity.setUnit(productEntity.getUnit());
        cartEntity.setPrice(productEntity.getPrice());
        cartEntity.setOriginalPrice(productEntity.getOriginalPrice());
        cartEntity.setSalesType(productEntity.getSalesType());
        cartEntity.setPerLimit(productEntity.getPerLimit());
        return cartEntity;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMarketId() {
        return marketId;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getSalesType() {
        return salesType;
    }

    public void setSalesType(int salesType) {
        this.salesType = salesType;
    }

    public int getPerLimit() {
        return perLimit;
    }

    public void setPerLimit(int perLimit) {
        this.perLimit = perLimit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in the same order by the Parcel constructor.
        dest.writeInt(this.id);
        dest.writeInt(this.productId);
        dest.writeInt(this.count);
        dest.writeInt(this.marketId);
        dest.writeInt(this.uid);
        dest.writeInt(this.sid);
        // writeString accepts null and readString gives null back, so a missing name or unit
        // survives the round trip.
        dest.writeString(this.name);
        dest.writeString(this.unit);
        dest.writeInt(this.price);
        dest.writeInt(this.originalPrice);
        dest.writeInt(this.salesType);
        dest.writeInt(this.perLimit);
    }

    /**
     * Must read in writeToParcel's order; a new field has to go in at the same place in both, or
     * every later value lands in the wrong field.
     */
    protected CartEntity(Parcel in) {
        this.id = in.readInt();
        this.productId = in.readInt();
        this.count = in.readInt();
        this.marketId = in.readInt();
        this.uid = in.readInt();
        this.sid = in.readInt();
        this.name = in.readString();
        this.unit = in.readString();
        this.price = in.readInt();
        this.originalPrice = in.readInt();
        this.salesType = in.readInt();
        this.perLimit = in.readInt();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild a CartEntity, or an array
     * of them, from a Parcel.
     */
    public static final Creator<CartEntity> CREATOR = new Creator<CartEntity>() {
        @Override
        public CartEntity createFromParcel(Parcel source) {
            return new CartEntity(source);
        }

        @Override
        public CartEntity[] newArray(int size) {
            return new CartEntity[size];
        }
    };
}
