/*
 * Declares both sides of the edit-address screen: the presenter accepts save and remove requests
 * for a UserAddressEntity, and the view receives the matching HTTP response events when each
 * request completes.
 */
package com.tordeza.market.module.address.edit;

import com.tordeza.library.base.BasePresenter;
import com.tordeza.library.base.BaseView;
import com.tordeza.library.model.db.entity.UserAddressEntity;
import com.tordeza.market.manager.user.HttpUserEditAddress;
import com.tordeza.market.manager.user.HttpUserRemoveAddress;

/**
 * Contract for EditAddressFragment and EditAddressPresenter.
 *
 */
public class EditAddressContract {
    public interface Presenter extends BasePresenter {

        /**
         * Serves both new and existing addresses; the fragment passes the same entity its form is
         * bound to.
         */
        void saveOrUpdateAddress(UserAddressEntity address);

        void removeAddress(UserAddressEntity addressEntity);
    }

    public interface View extends BaseView<Presenter> {
        void saveEditAddressSuccess(HttpUserEditAddress.ResponseEvent responseEvent);

        void onHttpUserRemoveAddress(HttpUserRemoveAddress.ResponseEvent responseEvent);
    }
}
