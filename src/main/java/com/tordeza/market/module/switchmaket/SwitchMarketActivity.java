package com.tordeza.market.module.switchmaket;

import android.os.Bundle;

import com.tordeza.library.base.BaseActivity;
import com.tordeza.library.utils.ActivityUtils;
import com.tordeza.market.R;

/**
 * Hosts a single SwitchMarketFragment; the fragment lists and searches the markets and returns the
 * chosen one as this activity's result under "MARKET_ENTITY".
 */
public class SwitchMarketActivity extends BaseActivity {

    /**
     * Callers read the chosen market from the result intent under this key.
     */
    public static final String MARKET_ENTITY = "MARKET_ENTITY";

    @Override
    public int getLayout() {
        return R.layout.switch_market_activity;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        SwitchMarketFragment switchMarketFragment = new SwitchMarketFragment();
        // The fragment sets the result and finishes this activity itself.
        ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(), switchMarketFragment, R.id.switch_market_frameLayout);
    }
}
