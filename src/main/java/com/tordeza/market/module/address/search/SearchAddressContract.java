/*
 * Pairs the search-address view with its presenter. The view receives user-address response events
 * through onList. The presenter adds page loading and a location setter to what BasePresenter
 * already requires.
 */
package com.tordeza.market.module.address.search;

import com.tordeza.library.base.BasePresenter;
import com.tordeza.library.base.BaseView;
import com.tordeza.market.manager.user.HttpUserAddress;

public class SearchAddressContract {
    public interface View extends BaseView<Presenter>{
        void onList(HttpUserAddress.ResponseEvent responseEvent);
    }

    public interface Presenter extends BasePresenter{
        void nextPage(int pageSize);

        void setLocation(String city,String district,double longitude,double latitude);
    }
}
