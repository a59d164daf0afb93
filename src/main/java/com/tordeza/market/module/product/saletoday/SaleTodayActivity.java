/*
 * Opens the today's-sale product list: it inflates the shared fresh_activity layout and puts a
 * SaleTodayFragment into fresh_frameLayout, built from the MarketEntity passed as the
 * "MARKET_ENTITY" intent extra.
 */
package com.tordeza.market.module.product.saletoday;

import android.os.Bundle;

import com.tordeza.library.base.EventActivity;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.utils.ActivityUtils;
import com.tordeza.market.R;

public class SaleTodayActivity extends EventActivity {
    @Override
    public int getLayout() {
        return R.layout.fresh_activity;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(), SaleTodayFragment.newInstance((MarketEntity) getIntent().getSerializableExtra("MARKET_ENTITY")), R.id.fresh_frameLayout);
    }
}
