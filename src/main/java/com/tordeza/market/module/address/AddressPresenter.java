/*
 * Presenter for the address screen that keeps the view it was built with. start asks for the
 * user's addresses by posting an HttpUserAddress.RequestEvent on the default EventBus, where a
 * subscriber to that event handles the request.
 */
package com.tordeza.market.module.address;

import com.tordeza.market.manager.user.HttpUserAddress;

import org.greenrobot.eventbus.EventBus;

public class AddressPresenter implements AddressContract.Presenter {

    AddressContract.View view;

    @Override
    public void setLocation(String provinceId, String cityId, double longitude, double latitude) {
    }

    public AddressPresenter(AddressContract.View view) {
        super();
        this.view = view;
    }

    @Override
    public void nextPage(int nextPage) {
    }

    @Override
    public void start() {
        EventBus.getDefault().post(new HttpUserAddress.RequestEvent());
    }
}
