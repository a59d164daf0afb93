package com.tordeza.market.module.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Wraps one view (a video or an image): two fingers zoom it up to the max scale, one finger moves
 * it while zoomed, and a tap is reported with its position in this layout. The sub view is scaled
 * about its centre, so a point (px, py) of the unscaled view shows at
 * px * sWidth * scale + translateX - (sWidth * scale - sWidth) / 2 (the same for y).
 */
public class VideoViewTouchEventWrapperLayout extends FrameLayout {

    private View subView;
    /**
     * Stays 1 until set, so no zoom is allowed by default.
     */
    private float maxScale = 1f;
    private float scale = 1f;
    private float translateX;
    private float translateY;
    private OnClickListener onClickListener;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;

    public VideoViewTouchEventWrapperLayout(Context context) {
        this(context, null);
    }

    public VideoViewTouchEventWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Without true here, GestureDetector drops the rest of the gesture, and no scroll
                // or tap would follow.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onClickListener != null) {
                    onClickListener.onClick(e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the old position minus the new one, so it is subtracted. A drag
                // right by 10 px gives -10, and translateX grows by 10.
                setTransform(scale, translateX - distanceX, translateY - distanceY);
                return true;
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor multiplies into the current scale, so 1.5 * 1.2 gives 1.8 before the
                // clamp.
                setTransform(scale * detector.getScaleFactor(), translateX, translateY);
                return true;
            }
        });
    }

    /**
     * The view that is zoomed and moved; it should fill this layout.
     */
    public void setSubView(View subView) {
        this.subView = subView;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Falls back to this layout's size when there is no sub view, so the clamping still has a size
     * to use.
     */
    public int getSWidth() {
        return subView != null ? subView.getWidth() : getWidth();
    }

    public int getSHeight() {
        return subView != null ? subView.getHeight() : getHeight();
    }

    public float getScale() {
        return scale;
    }

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every event, so the sub view never gets touches itself.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        // Scrolling is skipped while a pinch runs, so two fingers do not also pan.
        if (!scaleGestureDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Scale stays within 1..maxScale and the move within the zoomed overhang, so the sub view always
     * covers this layout.
     */
    private void setTransform(float newScale, float newTranslateX, float newTranslateY) {
        scale = Math.max(1f, Math.min(maxScale, newScale));
        // Example: width 400 at scale 1.5 draws 600 wide, an overhang of 200, so translateX ranges
        // from -100 to 100. At scale 1 the range is 0 and the view cannot move.
        float maxX = (getSWidth() * scale - getSWidth()) / 2;
        float maxY = (getSHeight() * scale - getSHeight()) / 2;
        translateX = Math.max(-maxX, Math.min(maxX, newTranslateX));
        translateY = Math.max(-maxY, Math.min(maxY, newTranslateY));
        if (subView != null) {
            subView.setScaleX(scale);
            subView.setScaleY(scale);
            subView.setTranslationX(translateX);
            subView.setTranslationY(translateY);
        }
    }

    /**
     * Tap on the layout, x and y in its own coordinates.
     */
    public interface OnClickListener {
        void onClick(float x, float y);
    }
}
