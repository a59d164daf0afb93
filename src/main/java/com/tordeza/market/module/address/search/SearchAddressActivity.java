/*
 * Shows the address search screen by placing a new SearchAddressFragment into the
 * search_frameLayout container of its layout. The fragment runs the searches and hands the chosen
 * address back as this activity's result.
 */
package com.tordeza.market.module.address.search;

import android.os.Bundle;

import com.tordeza.library.base.BaseActivity;
import com.tordeza.library.utils.ActivityUtils;
import com.tordeza.market.R;

public class SearchAddressActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.search_address_activity;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        SearchAddressFragment addressFragment = new SearchAddressFragment();
        ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(),addressFragment,R.id.search_frameLayout);
    }
}
