/*
 * Sets the spacing around cells of a two-column product grid. A cell's offsets depend on its
 * column, taken from whether its adapter position is even or odd. They also depend on whether the
 * cell lies in the first or the last row.
 */
package com.tordeza.market.module.market.menu;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tordeza.library.utils.ViewUtil;

public class MarketMenuItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Must equal the grid's span count, which the fragment's GridLayoutManager sets to 2.
     */
    private static int SPAN_COUT = 2;
    private int firstColLeftSpace;
    private int secondColLeftSpace;
    private int secondColRightSpace;
    private int bottomSpace;
    private int headSpace;

    public MarketMenuItemDecoration(Context context) {
        super();
        firstColLeftSpace = ViewUtil.dip2px(context, 16);
        secondColLeftSpace = ViewUtil.dip2px(context, 8);
        secondColRightSpace = ViewUtil.dip2px(context, 24);

        bottomSpace = ViewUtil.dip2px(context, 9);
        headSpace = ViewUtil.dip2px(context, 16);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Rect rect = getOffsetsRect(view, parent);
        outRect.left = rect.left;
        outRect.top = rect.top;
        outRect.right = rect.right;
        outRect.bottom = rect.bottom;

    }


    // First row gets extra top space, last row extra bottom space; columns differ in side spacing
    private Rect getOffsetsRect(View child, RecyclerView parent) {
        Rect rect = new Rect();
        // For a view without an adapter position this is RecyclerView.NO_POSITION (-1). That value
        // falls into the first-row branch and, since -1 % 2 is -1, gets second-column sides.
        int adapterPosition = parent.getChildAdapterPosition(child);
        rect.top = 0;
        rect.bottom = bottomSpace;
        // With two items or fewer, every cell takes this first-row branch, so none gets the larger
        // bottom space.
        if (adapterPosition < SPAN_COUT){
            rect.top = headSpace;
            if (adapterPosition % SPAN_COUT == 0){
                rect.left = firstColLeftSpace;
                rect.right = 0;
            }else{
                rect.left = secondColLeftSpace;
                rect.right = secondColRightSpace;
            }
        }else if (adapterPosition >= (parent.getAdapter().getItemCount() - 1) / SPAN_COUT * SPAN_COUT){
            rect.bottom = headSpace;
            if (adapterPosition % SPAN_COUT == 0){
                rect.left = firstColLeftSpace;
                rect.right = 0;
            }else{
                rect.left = secondColLeftSpace;
                rect.right = secondColRightSpace;
            }
        }else{
            if (adapterPosition % SPAN_COUT == 0){
                rect.left = firstColLeftSpace;
                rect.right = 0;
            }else{
                rect.left = secondColLeftSpace;
                rect.right = secondColRightSpace;
            }
        }

        return rect;
    }
}
