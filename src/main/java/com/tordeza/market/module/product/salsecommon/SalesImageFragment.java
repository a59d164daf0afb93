/*
 * Displays one zoomable image page of the gallery and hides its progress bar once the image load
 * settles. getInstance stores the URL in the arguments. init sets tap-to-close listeners and wraps
 * the image view in a touch wrapper with a max scale of 2. It then starts a Fresco load whose
 * listener posts an ImageLoadProgressEvent to the default EventBus, with 100 for a final image and
 * -1 for a failure. onProgressEvent handles those events on the main thread and skips any event
 * addressed to another page.
 */
package com.tordeza.market.module.product.salsecommon;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;

import com.tordeza.library.base.EventFragment;
import com.tordeza.market.R;
import com.tordeza.market.module.comm.view.VideoViewTouchEventWrapperLayout;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SalesImageFragment extends EventFragment {

    /**
     * Finishes the host activity, so a tap anywhere on this page closes the whole gallery, not
     * just this page.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.sales_image_fragment;
    }

    @Override
    public void init() {
        // Both the root view and the zoom wrapper get the same listener, so a tap closes the
        // gallery whether or not it lands on the wrapper.
        getView().setOnClickListener(mOnClickListener);

        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) getView().findViewById(R.id.image_view);
        VideoViewTouchEventWrapperLayout  imageViewTouchEventWrapperLayout = (VideoViewTouchEventWrapperLayout ) getView().findViewById(R.id.imageViewWrapperLayout);
        imageViewTouchEventWrapperLayout.setSubView(simpleDraweeView);
        imageViewTouchEventWrapperLayout.setMaxScale(2);
        imageViewTouchEventWrapperLayout.setOnClickListener(mOnClickListener);

        // Assigned here and read by onProgressEvent, which shows or hides it based on this page's
        // load events.
        progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);

        ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                        @Nullable Animatable anim) {
                // A final callback that carries no image info posts nothing, so the bar keeps its
                // current state.
                if (imageInfo != null) {
                    EventBus.getDefault().post(new ImageLoadProgressEvent(100, SalesImageFragment.this));
                }
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // A failure posts -1. onProgressEvent treats -1 like 100 and hides the bar, so a
                // failed load does not leave the indicator showing.
                EventBus.getDefault().post(new ImageLoadProgressEvent(-1, SalesImageFragment.this));
            }
        };

        // Reads the URL that getInstance placed under "URL"; init depends on the arguments having
        // been set that way.
        final Uri uri = Uri.parse(getArguments().getString("URL"));
        final DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(uri)
                .build();
        simpleDraweeView.setController(controller);
    }

    /**
     * Shared between init, which finds the view, and onProgressEvent, which toggles its
     * visibility.
     */
    ProgressBar progressBar;

    /**
     * Puts the URL in the arguments Bundle under "URL", the key init reads back, instead of
     * passing it to a constructor.
     */
    public static SalesImageFragment getInstance(String url) {
        Bundle salesBundle = new Bundle();
        salesBundle.putString("URL", url);

        SalesImageFragment salesImageFragment = new SalesImageFragment();
        salesImageFragment.setArguments(salesBundle);
        return salesImageFragment;
    }

    /**
     * The event carries its page, so each image page reacts only to its own result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(ImageLoadProgressEvent event) {
        if (event.page != this) {
            return;
        }
        // Only the two end values hide the bar; any other value, e.g. 50, would show it. This
        // class itself posts only 100 and -1, so a bar hidden here is not shown again by its own
        // events.
        if (event.progress == -1 || event.progress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bus message pairing a progress value with the page that produced it. onProgressEvent
     * compares page by reference, so each fragment instance reacts only to its own load.
     */
    public static class ImageLoadProgressEvent {

        public int progress;
        public SalesImageFragment page;

        public ImageLoadProgressEvent(int progress, SalesImageFragment page) {
            this.progress = progress;
            this.page = page;
        }
    }
}
