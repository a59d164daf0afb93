/*
 * Hosts EditAddressFragment in the address_frameLayout container and defines the intent extra keys
 * the fragment reads for the address being edited and the market it is chosen for.
 */
package com.tordeza.market.module.address.edit;

import android.content.Intent;
import android.os.Bundle;

import com.tordeza.library.base.BaseActivity;
import com.tordeza.library.utils.ActivityUtils;
import com.tordeza.market.R;

/**
 * Activity for EditAddressFragment.
 *
 */
public class EditAddressActivity extends BaseActivity {

    public final static String ADDRESS = "ADDRESS";

    public final static String MARKET_ENTITY ="MARKET_ENTITY";

    @Override
    public int getLayout() {
        return R.layout.address_submit_activity;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        EditAddressFragment addressFragment = new EditAddressFragment();
        // A fresh fragment is created on every init call, and the fragment reads its input from
        // this activity's intent.
        ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(), addressFragment, R.id.address_frameLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calling super lets the support fragment manager route results of the fragment's own
        // startActivityForResult calls back to EditAddressFragment.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
