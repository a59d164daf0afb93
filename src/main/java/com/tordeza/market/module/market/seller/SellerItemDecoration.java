/*
 * Spaces the seller grid by row type: headings get no extra space, while sellers get a bottom gap
 * and a left gap only when they sit in the right-hand column.
 */
package com.tordeza.market.module.market.seller;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tordeza.library.utils.ViewUtil;
import com.tordeza.market.model.entity.SellerListAdapterDataEntity;

//  ItemDecoration会给当前处理的view添加相应的padding，然后调用onDraw绘制padding区域，之后调用onDrawOver绘制decor window区域
public class SellerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel sizes converted once from 5dp and 8dp.
     */
    private int leftSpace;
    private int bottomSpace;

    public SellerItemDecoration(Context context) {
        leftSpace = ViewUtil.dip2px(context, 5);
        bottomSpace = ViewUtil.dip2px(context, 8);
    }

    /**
     * 在子 view 周围添加间距，左边距取决于卖家在所属品类中的序号
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        if (parent.getAdapter().getItemViewType(position) == SellerListAdapterDataEntity.TYPE.TITLE.ordinal()) {
            outRect.left = 0;
            outRect.bottom = 0;
        } else {
            outRect.left = leftSpace;
            outRect.bottom = bottomSpace;

            // The cast relies on the grid's adapter being a SellerListAdapter.
            SellerListAdapter adapter = (SellerListAdapter) parent.getAdapter();
            // Each heading fills a whole row, so a seller's index in its category gives its
            // column: indexes 0, 2, 4 sit on the left with no left gap, and 1, 3 sit on the right
            // with 5dp.
            int index = adapter.queryIndexInCategory(adapter.getItem(position).getSellerEntity());
            if (index % 2 == 0) {
                outRect.left = 0;
            }
        }
    }

}
