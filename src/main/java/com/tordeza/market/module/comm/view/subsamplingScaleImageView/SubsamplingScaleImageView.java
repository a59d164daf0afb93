package com.tordeza.market.module.comm.view.subsamplingScaleImageView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows one image fitted inside the view and centred. It tells the image's own size (sWidth,
 * sHeight), the scale it is drawn at and where its top-left corner lands in the view, so a point of
 * the image maps to x * sWidth * scale + translateX in the view.
 */
public class SubsamplingScaleImageView extends ImageView {

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public int getSWidth() {
        return getDrawable() == null ? 0 : getDrawable().getIntrinsicWidth();
    }

    public int getSHeight() {
        return getDrawable() == null ? 0 : getDrawable().getIntrinsicHeight();
    }

    public float getScale() {
        // With no drawable, or one with no intrinsic size, the scale is 1, which avoids dividing
        // by zero.
        if (getSWidth() <= 0 || getSHeight() <= 0) {
            return 1f;
        }
        // The smaller ratio makes the whole image fit. A 1080x1920 view showing a 2000x1000 image
        // gives min(0.54, 1.92) = 0.54.
        return Math.min((float) getWidth() / getSWidth(), (float) getHeight() / getSHeight());
    }

    public float getTranslateX() {
        // Half the space left over centres the image. For the example above, x is (1080 -
        // 2000*0.54)/2 = 0.
        return (getWidth() - getSWidth() * getScale()) / 2;
    }

    public float getTranslateY() {
        // For the same example, y is (1920 - 1000*0.54)/2 = 690.
        return (getHeight() - getSHeight() * getScale()) / 2;
    }
}
