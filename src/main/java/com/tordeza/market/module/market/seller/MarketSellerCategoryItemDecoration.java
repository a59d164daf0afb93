/*
 * Adds vertical space around the rows of a RecyclerView. Both gaps are 10 dp, turned into pixels
 * once in the constructor.
 */
package com.tordeza.market.module.market.seller;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tordeza.library.utils.ViewUtil;

/**
 * Spacing for the category column: a gap above the first category and below every category.
 */
public class MarketSellerCategoryItemDecoration extends RecyclerView.ItemDecoration {

    private int headSpace;
    private int bottomSpace;

    public MarketSellerCategoryItemDecoration(Context context) {
        headSpace = ViewUtil.dip2px(context, 10);
        bottomSpace = ViewUtil.dip2px(context, 10);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition is NO_POSITION (-1) for a view being removed, so such a view
        // gets no top gap; only position 0 does.
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? headSpace : 0;
        // Every row, the last one included, gets this gap, so two rows sit 10 dp apart.
        outRect.bottom = bottomSpace;
    }
}
