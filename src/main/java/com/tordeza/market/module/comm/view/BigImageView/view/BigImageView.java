package com.tordeza.market.module.comm.view.BigImageView.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame for a large image; an ImageLoader puts its thumbnail view and a ProgressIndicator its
 * progress view into it.
 */
public class BigImageView extends FrameLayout {

    /**
     * Both constructors only pass through. The AttributeSet one is needed to inflate this view
     * from XML.
     */
    public BigImageView(Context context) {
        super(context);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
