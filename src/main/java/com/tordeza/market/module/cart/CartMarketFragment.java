/*
 * The market variant of the cart screen, drawing its list, total text and pay button from a data
 * binding. It adds a cancel button that posts MarketCartCancelBtnClickEvent on EventBus and spaces
 * rows with CartMarketItemDecoration. It is created through newInstance with the cart list and
 * market.
 */
package com.tordeza.market.module.cart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tordeza.library.model.db.entity.CartEntity;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.market.R;
import com.tordeza.market.databinding.CartMarketFragmentBinding;
import com.tordeza.market.model.event.MarketCartCancelBtnClickEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CartMarketFragment extends BaseCartFragment {

    private CartMarketFragmentBinding cartMarketFragmentBinding;

    private TextView countMoneyTextView;

    @Override
    protected int getLayout() {
        return R.layout.cart_market_fragment;
    }

    @Override
    public void init() {
        cartMarketFragmentBinding = CartMarketFragmentBinding.bind(getView());

        // The total text view sits inside the included count-money item, so it is looked up there
        // rather than read from the binding directly.
        countMoneyTextView = (TextView)cartMarketFragmentBinding.cartMarketCountMoneyItem.findViewById(R.id.count_money_textView);


        // Runs after the binding and text view are set, because the base init calls the getters
        // below, which read them.
        super.init();

        cartMarketFragmentBinding.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MarketCartCancelBtnClickEvent());
            }
        });

        // Added after the base init, which has already set the layout manager and adapter on this
        // list.
        cartMarketFragmentBinding.cartRecyclerView.addItemDecoration(new CartMarketItemDecoration(getContext()));


    }

    @Override
    public View getToPayBtn() {
        return cartMarketFragmentBinding.toPayBtn;
    }

    @Override
    protected TextView getCountMoneyTextView() {
        return countMoneyTextView;
    }

    @Override
    protected RecyclerView getCartRecyclerView() {
        return cartMarketFragmentBinding.cartRecyclerView;
    }

    @Override
    protected int getCartRecyclerViewItemLayout() {
        return R.layout.cart_market_recycler_item;
    }

    /**
     * Sets the fields directly rather than through arguments. BaseCartFragment saves them in
     * onSaveInstanceState and restores them on recreation.
     */
    public static CartMarketFragment newInstance(ArrayList<CartEntity> cartEntityList, MarketEntity marketEntity) {
        CartMarketFragment fragment = new CartMarketFragment();
        fragment.cartEntityList = cartEntityList;
        fragment.marketEntity = marketEntity;
        return fragment;
    }


}
