/*
 * Pairs the address screen's view and presenter interfaces. The view receives the user-address
 * response through onList. The presenter adds, on top of BasePresenter, paging by page number and
 * a location setter taking province, city and coordinates.
 */
package com.tordeza.market.module.address;

import com.tordeza.library.base.BasePresenter;
import com.tordeza.library.base.BaseView;
import com.tordeza.market.manager.user.HttpUserAddress;

public class AddressContract {

    public interface View extends BaseView<AddressContract.Presenter> {

        /**
         * 获取用户地址
         * @param event
         */
        void onList(HttpUserAddress.ResponseEvent event);

    }

    public interface Presenter extends BasePresenter {

        void nextPage(int page);

        void setLocation(String provinceId, String cityId, double longitude, double latitude);

    }
}
