/*
 * Persists a category's id and name through ORMLite. The other two fields exist only in memory,
 * and only the three-argument constructor sets iconRes.
 */
package com.tordeza.library.model.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A seller category, keyed by the server's id. iconRes and positionInSellerList are local only.
 */
@DatabaseTable(tableName = "categoryEntity")
public class CategoryEntity implements Serializable {
    /**
     * id = true means ORMLite uses the key as set rather than generating one, so saving the same
     * id again targets the same row.
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String name;
    /**
     * Comes back from the database as 0, since it is not a column and has no setter.
     */
    private int iconRes;
    private int positionInSellerList;

    /**
     * ORMLite needs this no-argument constructor to build the rows it reads.
     */
    public CategoryEntity() {
    }

    public CategoryEntity(int id, String name, int iconRes) {
        this.id = id;
        this.name = name;
        this.iconRes = iconRes;
    }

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

    public int getIconRes() {
        return iconRes;
    }

    public int getPositionInSellerList() {
        return positionInSellerList;
    }

    public void setPositionInSellerList(int positionInSellerList) {
        this.positionInSellerList = positionInSellerList;
    }
}
