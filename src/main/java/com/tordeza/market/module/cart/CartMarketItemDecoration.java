/*
 * Spaces the market cart rows. Each item gets 16 dp on the left, right and top, and only the last
 * item also gets 9 dp below it. The dp values are turned into pixels once, in the constructor.
 */
package com.tordeza.market.module.cart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tordeza.library.utils.ViewUtil;
import com.tordeza.market.R;

public class CartMarketItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 画笔
     */
    private Paint paint;

    private int topSpace;
    private int lastRowBottomSpace;
    private int leftSpace;
    private int rightSpace;

    public CartMarketItemDecoration(Context context) {

        leftSpace = ViewUtil.dip2px(context,16);
        rightSpace = ViewUtil.dip2px(context,16);
        topSpace = ViewUtil.dip2px(context,16);
        lastRowBottomSpace = ViewUtil.dip2px(context,9);

        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.translucent_white));
    }



    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        Rect rect = getOffsetsRect(view,parent);

        outRect.left = rect.left;
        outRect.top = rect.top;
        outRect.right = rect.right;
        outRect.bottom = rect.bottom;

    }


    /**
     * Example with 3 items: positions 0 and 1 get a bottom of 0 and position 2 gets 9 dp. The gap
     * between rows comes only from the next row's 16 dp top.
     */
    private Rect getOffsetsRect(View itemView, RecyclerView parent){

        Rect outRect = new Rect();

        int position = parent.getChildAdapterPosition(itemView);

        outRect.top = topSpace;
        outRect.bottom = 0;
        outRect.left = leftSpace;
        outRect.right = rightSpace;

        // The adapter's current count is read on each call, so the bottom space goes to whichever
        // item is last at that moment.
        if(position == parent.getAdapter().getItemCount() - 1){
            outRect.bottom = lastRowBottomSpace;
        }

        return outRect;
    }





    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
