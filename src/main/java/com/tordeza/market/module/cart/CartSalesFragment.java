/*
 * The cart screen variant that supplies its own layout, row layout and data-bound views to
 * BaseCartFragment through the overridden getters, and closes the hosting activity from its back
 * button. newInstance stores the cart entries and market straight into the inherited fields before
 * the fragment is attached.
 */
package com.tordeza.market.module.cart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tordeza.library.model.db.entity.CartEntity;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.market.R;
import com.tordeza.market.databinding.CartSalesFragmentBinding;

import java.util.ArrayList;

public class CartSalesFragment extends BaseCartFragment {
    /**
     * Every view getter reads this binding, so it stays null until init runs.
     */
    private CartSalesFragmentBinding cartSalesFragmentBinding;

    @Override
    protected int getLayout() {
        return R.layout.cart_sales_fragment;
    }

    @Override
    public void init() {
        // The binding is created before super.init() so that the getters already return real views
        // if the base initialisation reaches them.
        cartSalesFragmentBinding = CartSalesFragmentBinding.bind(getView());
        super.init();
        cartSalesFragmentBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public View getToPayBtn() {
        return cartSalesFragmentBinding.toPayBtn;
    }

    @Override
    protected TextView getCountMoneyTextView() {
        return cartSalesFragmentBinding.countMoneyTextView;
    }

    @Override
    protected RecyclerView getCartRecyclerView() {
        return cartSalesFragmentBinding.cartRecyclerView;
    }

    @Override
    protected int getCartRecyclerViewItemLayout() {
        return R.layout.cart_sales_recycler_item;
    }

    /**
     * The caller's list is assigned by reference, not copied, so later changes to it show in this
     * fragment.
     */
    public static CartSalesFragment newInstance(ArrayList<CartEntity> cartEntityList, MarketEntity marketEntity){
        CartSalesFragment fragment=new CartSalesFragment();
        fragment.cartEntityList=cartEntityList;
        fragment.marketEntity=marketEntity;
        return fragment;
    }
}
