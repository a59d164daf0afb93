/*
 * Wraps one row of a seller list for an adapter: a TITLE row carries a CategoryEntity and a
 * CONTENT row carries a SellerEntity. Each typed constructor sets only its own entity and leaves
 * the other null, so the caller must pass the type that matches the entity. The fields are public
 * and also have getters and setters.
 */
package com.tordeza.market.model.entity;

import com.tordeza.library.model.db.entity.CategoryEntity;
import com.tordeza.library.model.db.entity.SellerEntity;

import java.io.Serializable;

public class SellerListAdapterDataEntity implements Serializable {

    public TYPE type;
    /**
     * Serializing an instance writes both entity fields, so SellerEntity and CategoryEntity must
     * themselves be Serializable, or the write fails.
     */
    public SellerEntity sellerEntity;
    public CategoryEntity categoryEntity;

    public SellerListAdapterDataEntity() {
    }

    public SellerListAdapterDataEntity(TYPE type, CategoryEntity categoryEntity) {
        this.type = type;
        this.categoryEntity = categoryEntity;
    }

    public SellerListAdapterDataEntity(TYPE type, SellerEntity sellerEntity) {
        this.type = type;
        this.sellerEntity = sellerEntity;
    }

    public enum TYPE {
        TITLE, CONTENT
    }

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public CategoryEntity getCategoryEntity() {
        return categoryEntity;
    }

    public void setCategoryEntity(CategoryEntity categoryEntity) {
        this.categoryEntity = categoryEntity;
    }

    public SellerEntity getSellerEntity() {
        return sellerEntity;
    }

    public void setSellerEntity(SellerEntity sellerEntity) {
        this.sellerEntity = sellerEntity;
    }
}
