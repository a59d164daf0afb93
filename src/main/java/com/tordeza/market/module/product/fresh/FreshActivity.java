/*
 * Hosts a FreshFragment in fresh_frameLayout, handing the "MARKET_ENTITY" extra from the starting
 * intent to the fragment as its market, which replaces any fragment already in that container.
 */
package com.tordeza.market.module.product.fresh;

import android.os.Bundle;

import com.tordeza.library.base.EventActivity;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.utils.ActivityUtils;
import com.tordeza.market.R;

public class FreshActivity extends EventActivity {
    @Override
    public int getLayout() {
        return R.layout.fresh_activity;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(), FreshFragment.newInstance((MarketEntity)
                getIntent().getSerializableExtra("MARKET_ENTITY")), R.id.fresh_frameLayout);
    }
}
