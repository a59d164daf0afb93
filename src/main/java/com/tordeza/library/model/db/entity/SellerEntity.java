/*
 * Persists a seller's id, name, image, room and category id through ORMLite. No constructor is
 * declared, so ORMLite builds rows with the implicit no-argument one.
 */
package com.tordeza.library.model.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A seller (stall) of a market. The seller id is the table's id column.
 */
@DatabaseTable(tableName = "sellerEntity")
public class SellerEntity implements Serializable {
    /**
     * The column is named id, so table queries filter on "id" while Java code calls getSid; the
     * key is taken as set, not generated.
     */
    @DatabaseField(id = true, columnName = "id")
    private int sid;
    @DatabaseField
    private String name;
    @DatabaseField
    private String image;
    @DatabaseField
    private String room;
    /**
     * A plain int column, not an ORMLite foreign object, so the category has to be looked up by
     * this id separately.
     */
    @DatabaseField
    private int categoryId;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
