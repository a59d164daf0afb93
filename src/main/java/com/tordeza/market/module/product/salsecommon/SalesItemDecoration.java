package com.tordeza.market.module.product.salsecommon;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps of the two-column product grid: horizontalSpace at both edges and between the columns
 * (half on each side of the middle), verticalSpace above the first row and under every row.
 */
public class SalesItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpace;
    private int verticalSpace;

    public SalesItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Works only under a GridLayoutManager; any other manager fails this cast.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // With spanCount 2 and horizontalSpace 20: column 0 gets left 20 and right 10, column 1
        // left 10 and right 20, so both edges and the middle gap are 20.
        int column = position % spanCount;

        outRect.left = column == 0 ? horizontalSpace : horizontalSpace / 2;
        outRect.right = column == spanCount - 1 ? horizontalSpace : horizontalSpace / 2;
        // Only the first row gets a top gap; a view without an adapter position (-1) gets none.
        outRect.top = position >= 0 && position < spanCount ? verticalSpace : 0;
        outRect.bottom = verticalSpace;
    }
}
