/*
 * Renders each CartEntity row in the layout chosen by the owning fragment and sends its minus and
 * plus taps to that BaseCartFragment. A tap only posts a request event; the count shown changes
 * after the fragment handles the reply and refreshes this adapter.
 */
package com.tordeza.market.module.cart;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tordeza.library.model.db.entity.CartEntity;
import com.tordeza.library.utils.MoneyUtils;
import com.tordeza.market.R;

import java.util.List;

public class CartRecyclerViewAdapter extends BaseQuickAdapter<CartEntity, BaseViewHolder> {

    private BaseCartFragment baseCartFragment;

    public CartRecyclerViewAdapter(int layoutResId,BaseCartFragment baseCartFragment, @Nullable List<CartEntity> data) {
        super(layoutResId, data);
        this.baseCartFragment = baseCartFragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, CartEntity item) {

        // The price line reads "￥", the formatted price, "/" and the unit.
        helper.setText(R.id.name_text,item.getName())
                .setText(R.id.price_text,"￥" + MoneyUtils.marketMoneyToString(item.getPrice())+ "/" +item.getUnit())
                .setText(R.id.count_text,String.valueOf(item.getCount()));

        // Listeners are set again on every bind, so a recycled row always acts on the item it
        // currently shows.
        helper.setOnClickListener(R.id.dec_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseCartFragment.cartDec(item);
            }
        });

        helper.setOnClickListener(R.id.inc_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseCartFragment.cartInc(item);
            }
        });

    }
}
