/*
 * Holds the user's address list that AddressFragment binds to its layout and that its adapter
 * reads; the list stays null until it is set.
 */
package com.tordeza.market.model.data.source;

import com.tordeza.library.model.db.entity.UserAddressEntity;

import java.util.List;

public class AddressSettingSource {

    private List<UserAddressEntity> addressEntityList ;

    public List<UserAddressEntity> getAddressEntityList() {
        return addressEntityList;
    }

    public void setAddressEntityList(List<UserAddressEntity> addressEntityList) {
        this.addressEntityList = addressEntityList;
    }
}
