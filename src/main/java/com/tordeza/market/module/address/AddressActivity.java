/*
 * Hosts AddressFragment and defines the intent extra keys shared by the address screens.
 */
package com.tordeza.market.module.address;

import android.os.Bundle;

import com.tordeza.library.base.BaseActivity;
import com.tordeza.library.utils.ActivityUtils;
import com.tordeza.market.R;

public class AddressActivity extends BaseActivity {

    /**
     * CHOOSE_ADDRESS switches the list into pick mode, MARKET_ENTITY carries the market to check
     * range against, and ADDRESS_ENTITY holds the picked address in the result.
     */
    public static final String MARKET_ENTITY = "MARKET_ENTITY";
    public static final String CHOOSE_ADDRESS = "CHOOSE_ADDRESS";
    public static final String ADDRESS_ENTITY = "ADDRESS_ENTITY";

    @Override
    public int getLayout() {
        return R.layout.address_submit_activity;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        AddressFragment addressFragment=new AddressFragment();
        ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(),addressFragment,R.id.address_frameLayout);
    }
}
