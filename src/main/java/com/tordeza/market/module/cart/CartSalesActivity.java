/*
 * Opens the sales cart screen. It reads the cart list and market from the launching intent and
 * places a CartSalesFragment built from them into cart_sales_frameLayout.
 */
package com.tordeza.market.module.cart;

import android.os.Bundle;

import com.tordeza.library.base.EventActivity;
import com.tordeza.library.model.db.entity.CartEntity;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.utils.ActivityUtils;
import com.tordeza.market.R;

import java.util.ArrayList;

public class CartSalesActivity extends EventActivity {

    @Override
    public int getLayout() {
        return R.layout.cart_sales_activity;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // The caller must put "CART_ENTITY_LIST" as a parcelable list and "MARKET_ENTITY" as a
        // serializable. A missing extra reaches newInstance as null.
        ArrayList<CartEntity> cartEntities = getIntent().getParcelableArrayListExtra("CART_ENTITY_LIST");
        MarketEntity marketEntity = (MarketEntity)getIntent().getSerializableExtra("MARKET_ENTITY");

        ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(), CartSalesFragment.newInstance(cartEntities,marketEntity),R.id.cart_sales_frameLayout);

    }
}
