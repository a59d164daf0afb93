/*
 * Stores a product's scalar fields through ORMLite and carries the whole product, photos and video
 * points included, across a Parcel. SalesType maps each sales page to an int value, and Point
 * holds one x,y position. writeToParcel and the Parcel constructor share a fixed field order.
 * Points are written as a count followed by that many x,y float pairs.
 */
package com.tordeza.library.model.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A product of a seller; the product id is the table's id column. Prices are in tenths of a yuan,
 * an originalPrice of 0 means no old price. salesType 0 is an ordinary product, any other value a
 * special offer limited to perLimit per person. photos and points are not stored.
 */
@DatabaseTable(tableName = "productEntity")
public class ProductEntity implements Parcelable {
    /**
     * The column is named id though the field is productId; id = true makes the value set here the
     * key instead of a generated one.
     */
    @DatabaseField(id = true, columnName = "id")
    private int productId;
    @DatabaseField
    private int sid;
    @DatabaseField
    private String name;
    @DatabaseField
    private int price;
    @DatabaseField
    private int originalPrice;
    @DatabaseField
    private String unit;
    @DatabaseField
    private String image;
    @DatabaseField
    private long arriveTime;
    @DatabaseField
    private String tag;
    @DatabaseField
    private int salesType;
    @DatabaseField
    private int perLimit;
    @DatabaseField
    private int count;
    private String[] photos;
    /**
     * Where the product shows in its video, relative (0..1) to the frame.
     */
    private Point[] points;

    /**
     * The sales pages; the value goes into the product-by-type URL.
     */
    public enum SalesType {
        /**
         * The values start at 1 and differ from the ordinals 0 to 2, so code must call getValue,
         * not ordinal(), to get a page's number.
         */
        FRESH(1), FRUIT(2), SALE_TODAY(3);

        private int value;

        SalesType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Static, so it can be created without an enclosing ProductEntity; the no-argument constructor
     * and setters suit reflective mappers.
     */
    public static class Point {
        private float x;
        private float y;

        public Point() {
        }

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

    public ProductEntity() {
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(long arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String[] getPhotos() {
        return photos;
    }

    public void setPhotos(String[] photos) {
        this.photos = photos;
    }

    public Point[] getPoints() {
        return points;
    }

    public void setPoints(Point[] points) {
        this.points = points;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in the same order by the Parcel constructor.
        dest.writeInt(this.productId);
        dest.writeInt(this.sid);
        dest.writeString(this.name);
        dest.writeInt(this.price);
        dest.writeInt(this.originalPrice);
        dest.writeString(this.unit);
        dest.writeString(this.image);
        dest.writeLong(this.arriveTime);
        dest.writeString(this.tag);
        dest.writeInt(this.salesType);
        dest.writeInt(this.perLimit);
        dest.writeInt(this.count);
        // writeStringArray records a null array as null and createStringArray returns null for it,
        // so photos needs no separate count the way points does.
        dest.writeStringArray(this.photos);
        // -1 stands for no points.
        dest.writeInt(this.points == null ? -1 : this.points.length);
        // For two points, the count 2 is followed by four floats in the order x0, y0, x1, y1.
        if (this.points != null) {
            for (Point point : this.points) {
                dest.writeFloat(point.getX());
                dest.writeFloat(point.getY());
            }
        }
    }

    /**
     * Reads in exactly writeToParcel's order; a field added to one side must be added at the same
     * place in the other.
     */
    protected ProductEntity(Parcel in) {
        this.productId = in.readInt();
        this.sid = in.readInt();
        this.name = in.readString();
        this.price = in.readInt();
        this.originalPrice = in.readInt();
        this.unit = in.readString();
        this.image = in.readString();
        this.arriveTime = in.readLong();
        this.tag = in.readString();
        this.salesType = in.readInt();
        this.perLimit = in.readInt();
        this.count = in.readInt();
        this.photos = in.createStringArray();
        int pointCount = in.readInt();
        // The -1 written for a null array, or any negative count, leaves points null. A count of 0
        // gives an empty array, so null and empty stay distinct.
        if (pointCount >= 0) {
            this.points = new Point[pointCount];
            for (int i = 0; i < pointCount; i++) {
                // Java evaluates arguments left to right, so the first float read becomes x and
                // the second y, matching the write order.
                this.points[i] = new Point(in.readFloat(), in.readFloat());
            }
        }
    }

    /**
     * Android looks up this public static CREATOR field to rebuild products or product arrays from
     * a Parcel.
     */
    public static final Creator<ProductEntity> CREATOR = new Creator<ProductEntity>() {
        @Override
        public ProductEntity createFromParcel(Parcel source) {
            return new ProductEntity(source);
        }

        @Override
        public ProductEntity[] newArray(int size) {
            return new ProductEntity[size];
        }
    };
}
