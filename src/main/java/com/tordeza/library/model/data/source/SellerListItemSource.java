/*
 * Plain holder for two SellerEntity references, each read and written through its own getter and
 * setter with no checks, so either one is null until it is set.
 */
package com.tordeza.library.model.data.source;

import com.tordeza.library.model.db.entity.SellerEntity;

public class SellerListItemSource {
    SellerEntity sellerEntity;
    SellerEntity sellerEntity1;

    public SellerEntity getSellerEntity() {
        return sellerEntity;
    }

    public void setSellerEntity(SellerEntity sellerEntity) {
        this.sellerEntity = sellerEntity;
    }

    public SellerEntity getSellerEntity1() {
        return sellerEntity1;
    }

    public void setSellerEntity1(SellerEntity sellerEntity1) {
        this.sellerEntity1 = sellerEntity1;
    }
}
