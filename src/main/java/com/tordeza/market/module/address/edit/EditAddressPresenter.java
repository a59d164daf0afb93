/*
 * Turns the view's save and remove calls into EventBus request events and passes the matching
 * response events back to the view on the main thread. Its subscribers run only while the fragment
 * keeps it registered.
 */
package com.tordeza.market.module.address.edit;

import com.tordeza.library.model.db.entity.UserAddressEntity;
import com.tordeza.market.manager.user.HttpUserEditAddress;
import com.tordeza.market.manager.user.HttpUserRemoveAddress;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for EditAddressFragment
 *
 */
public class EditAddressPresenter implements EditAddressContract.Presenter {

    EditAddressContract.View view;

    public EditAddressPresenter(EditAddressContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {
    }


    @Override
    public void saveOrUpdateAddress(UserAddressEntity userAddressEntity) {
        // Posted without waiting; the result comes back only as a ResponseEvent to
        // onHttpUserEditAddress.
        EventBus.getDefault().post(new HttpUserEditAddress.RequestEvent(userAddressEntity));
    }

    @Override
    public void removeAddress(UserAddressEntity addressEntity) {
        EventBus.getDefault().post(new HttpUserRemoveAddress.RequestEvent(addressEntity));
    }

    /**
     * The main thread is required because the view shows toasts and finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpUserEditAddress(HttpUserEditAddress.ResponseEvent responseEvent) {
        // Forwarded whether or not it succeeded, since the view checks isSuccess itself.
        view.saveEditAddressSuccess(responseEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpUserRemoveAddress(HttpUserRemoveAddress.ResponseEvent responseEvent) {
        // Any remove response posted while this presenter is registered arrives here, not only the
        // one this presenter requested.
        view.onHttpUserRemoveAddress(responseEvent);
    }
}
