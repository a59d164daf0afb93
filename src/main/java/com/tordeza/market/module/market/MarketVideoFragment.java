/*
 * Shows one market video over its cover image, both inside zoomable touch wrappers, and turns a
 * tap on the picture into the nearest tagged product shown in a popup. init wires the two wrappers
 * and a TXVodPlayer, then loadData reads the VideoEntity from the arguments, starts playback if
 * the host MarketActivity allows it, shows the cover and posts a product-list request over
 * EventBus. Player callbacks are reposted on the global bus as PlayEvent and received back by
 * every instance, which keeps only those for its own stream id. The product list arrives in
 * onHttpProductListByVideo and feeds the tap handlers. Lifecycle and visibility callbacks pause
 * and resume the player, and resumePlay only resumes when the activity allows video.
 */
package com.tordeza.market.module.market;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.utils.ToastUtils;
import com.tordeza.library.base.EventFragment;
import com.tordeza.library.model.db.entity.ProductEntity;
import com.tordeza.library.model.db.entity.VideoEntity;
import com.tordeza.library.utils.ViewUtil;
import com.tordeza.market.R;
import com.tordeza.market.manager.product.HttpProductListByVideo;
import com.tordeza.market.model.event.AllowPlayVideoEvent;
import com.tordeza.market.module.comm.view.VideoViewTouchEventWrapperLayout;
import com.tordeza.market.module.comm.view.subsamplingScaleImageView.SubsamplingScaleImageView;
import com.tordeza.market.module.product.VideoPlayUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarketVideoFragment extends EventFragment {
    private static final String EVENT_KEY = "event";

    private SimpleDraweeView simpleDraweeView;
    TXCloudVideoView videoView;
    /**
     * Replaced on every loadData; it tags outgoing PlayEvents and is the stream id that incoming
     * play and product-list events must match.
     */
    private VideoEntity videoEntity;
    TXVodPlayer mVodPlayer;

    /**
     * Tap radius in pixels (100dp converted in init); matching multiplies it by the wrapper's
     * current scale, so at scale 2 the radius doubles.
     */
    private int minDistance;

    /**
     * Stays null until a successful response for the current stream id arrives; the tap handler
     * then shows the not-found toast without searching.
     */
    private ArrayList<ProductEntity> productEntityArrayList;
    /**
     * Created on the first tap and reused for every later one.
     */
    private MarketProductPopup marketProductPopup;
    private VideoViewTouchEventWrapperLayout imageViewTouchEventWrapperLayout;

    @Override
    protected int getLayout() {
        return R.layout.market_video_fragment;
    }

    @Override
    public void init() {
        minDistance = ViewUtil.dip2px(getContext(), 100.0f);
        simpleDraweeView = (SimpleDraweeView) getView().findViewById(R.id.image_view);
        imageViewTouchEventWrapperLayout = (VideoViewTouchEventWrapperLayout) getView().findViewById(R.id.imageViewWrapperLayout);
        imageViewTouchEventWrapperLayout.setSubView(simpleDraweeView);
        imageViewTouchEventWrapperLayout.setMaxScale(2.0f);
        imageViewTouchEventWrapperLayout.setOnClickListener(new VideoViewTouchEventWrapperLayout.OnClickListener() {
            @Override
            public void onClick(float x, float y) {
                findProductEntityWithClick(imageViewTouchEventWrapperLayout, x, y);
            }
        });


        videoView = (TXCloudVideoView) getView().findViewById(R.id.video_view);
        final VideoViewTouchEventWrapperLayout videoViewTouchEventWrapperLayout = (VideoViewTouchEventWrapperLayout) getView().findViewById(R.id.videoViewWrapperLayout);
        videoViewTouchEventWrapperLayout.setSubView(videoView);
        videoViewTouchEventWrapperLayout.setMaxScale(2.0f);
        videoViewTouchEventWrapperLayout.setOnClickListener(new VideoViewTouchEventWrapperLayout.OnClickListener() {
            @Override
            public void onClick(float x, float y) {
                findProductEntityWithClick(videoViewTouchEventWrapperLayout, x, y);
            }
        });
        // One player per view; onDestroyView stops it and releases the render view.
        mVodPlayer = new TXVodPlayer(getActivity());
        mVodPlayer.setConfig(VideoPlayUtil.getTXVodPlayConfig(getContext()));
        mVodPlayer.setRenderMode(0);
        mVodPlayer.setPlayerView(videoView);
        mVodPlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle bundle) {
                // Forward loading, begin, end and progress events to the subscribers
                if (event == 2007
                        || event == 2004
                        || event == 2006
                        || event == 2005) {
                    // The post reads the videoEntity field at callback time, and the receiving
                    // handler compares its stream id, so events from other instances' players on
                    // the same bus are ignored.
                    EventBus.getDefault().post(new PlayEvent(event, bundle, videoEntity));
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });
        // Must come last: loadData touches the cover wrapper, the video view and the player set up
        // above.
        loadData();
    }

    /**
     * The popup is anchored at the matched product point, not at the raw tap position.
     */
    private void showMarketProductPopup(View videoView, float x, float y, ProductEntity productEntity) {
        if (marketProductPopup == null) {
            marketProductPopup = new MarketProductPopup(getContext());
        }
        marketProductPopup.
                showAtLocation(videoView, (int) x, (int) y, productEntity);
    }

    private void testShowAllProduct(VideoViewTouchEventWrapperLayout videoViewWrapper) {
        if (productEntityArrayList != null) {
            int videoHeight = videoViewWrapper.getSHeight();
            float imageRatio = (float) videoViewWrapper.getSWidth() / (float) videoViewWrapper.getSHeight();
            if (imageRatio > (float) 16 / (float) 9) {
                videoHeight = (int) ((float) videoViewWrapper.getSWidth() * (float) 9 / (float) 16);
            }
            for (ProductEntity productEntity : productEntityArrayList) {
                if (productEntity.getPoints() != null) {
                    for (int i = 0; i < productEntity.getPoints().length; i++) {


                        float scaleWidth = videoViewWrapper.getSWidth() * videoViewWrapper.getScale();
                        float scaleHeigh = videoHeight * videoViewWrapper.getScale();


                        float x = productEntity.getPoints()[i].getX() * scaleWidth + videoViewWrapper.getTranslateX() - (scaleWidth - videoViewWrapper.getSWidth()) / 2;
                        float y = productEntity.getPoints()[i].getY() * scaleHeigh + videoViewWrapper.getTranslateY() - (scaleHeigh - videoHeight) / 2 - (videoHeight - videoViewWrapper.getSHeight()) / 2;

                        MarketProductPopup marketProductPopup = new MarketProductPopup(getContext());
                        marketProductPopup.showAtLocation(videoViewWrapper, (int) x, (int) y, productEntity);
                    }
                }
            }
        }
    }

    /**
     * Scans every point of every product, maps each to on-screen coordinates and keeps the closest
     * one within the zoom-scaled radius; shows a toast when none qualifies, otherwise a popup, and
     * returns the chosen product or null.
     */
    private ProductEntity findProductEntityWithClick(VideoViewTouchEventWrapperLayout videoViewWrapper, float xPress, float yPress) {
        ProductEntity targetProductEntity = null;
        float finalDistance;
        float targetX = 0;
        float targetY = 0;
        if (productEntityArrayList == null) {
            ToastUtils.showShortToast(R.string.product_cannot_find);
            return null;
        }
        // -1 means no distance seen yet; the first point's distance seeds it even when out of
        // range, and because the test below uses <=, a later point at an equal distance replaces
        // the earlier one.
        finalDistance = -1f;

        // Views wider than 16:9 show the video letterboxed at 16:9 height
        int videoHeight = videoViewWrapper.getSHeight();
        // Example: a 1920x800 view has ratio 2.4, above 16/9, so videoHeight becomes 1920*9/16 =
        // 1080; a view 1080 wide and 1920 high keeps its own height.
        float imageRatio = (float) videoViewWrapper.getSWidth() / (float) videoViewWrapper.getSHeight();
        if (imageRatio > (float) 16 / (float) 9) {
            videoHeight = (int) ((float) videoViewWrapper.getSWidth() * (float) 9 / (float) 16);
        }
        for (ProductEntity productEntity : productEntityArrayList) {
            if (productEntity.getPoints() != null) {
                for (int i = 0; i < productEntity.getPoints().length; i++) {

                    // Zoom is centered, so the scaled size minus the base size, halved, is the
                    // overflow that the next lines subtract to keep the center fixed.
                    float scaleWidth = videoViewWrapper.getSWidth() * videoViewWrapper.getScale();
                    float scaleHeigh = videoHeight * videoViewWrapper.getScale();

                    // Map the relative product point to view coordinates under the current zoom and pan
                    float x = productEntity.getPoints()[i].getX() * scaleWidth + videoViewWrapper.getTranslateX() - (scaleWidth - videoViewWrapper.getSWidth()) / 2;
                    // Worked example with the 1920x800 view at scale 1 and no translation: a point
                    // with relative y 0.5 gives 0.5*1080 - 0 - (1080-800)/2 = 540 - 140 = 400, the
                    // vertical middle of the view.
                    float y = productEntity.getPoints()[i].getY() * scaleHeigh + videoViewWrapper.getTranslateY() - (scaleHeigh - videoHeight) / 2 - (videoHeight - videoViewWrapper.getSHeight()) / 2;
                    float distance = getDistance(new ProductEntity.Point(xPress, yPress), new ProductEntity.Point(x, y));
                    if (finalDistance == -1) {
                        finalDistance = distance;
                    }
                    Log.e("distance", "distance=" + distance + "; x=" + x + "; y= " + y);
                    // The radius grows with zoom so a product stays as easy to hit as its marker
                    // grows on screen.
                    if (distance < (minDistance * videoViewWrapper.getScale())) {
                        if (distance <= finalDistance) {
                            finalDistance = distance;
                            targetX = x;
                            targetY = y;
                            targetProductEntity = productEntity;
                        }
                    }
                }
            }
        }
        if (targetProductEntity == null) {
            ToastUtils.showShortToast(R.string.product_cannot_find);
        } else {
            showMarketProductPopup(videoViewWrapper, targetX, targetY, targetProductEntity);
        }
        return targetProductEntity;
    }

    private ProductEntity findProductEntityWithClick(SubsamplingScaleImageView imageView, float xPress, float yPress) {
        ProductEntity targetProductEntity = null;
        float finalDistance = -1f;
        if (productEntityArrayList == null) {
            return null;
        }
        float targetX = 0;
        float targetY = 0;
        for (ProductEntity productEntity : productEntityArrayList) {
            if (productEntity.getPoints() != null) {
                for (int i = 0; i < productEntity.getPoints().length; i++) {
                    float scaleWidth = imageView.getSWidth() * imageView.getScale();
                    float scaleHeigh = imageView.getSHeight() * imageView.getScale();

                    float x = productEntity.getPoints()[i].getX() * scaleWidth + imageView.getTranslateX();
                    float y = productEntity.getPoints()[i].getY() * scaleHeigh + imageView.getTranslateY();
                    float distance = getDistance(new ProductEntity.Point(xPress, yPress), new ProductEntity.Point(x, y));
                    if (finalDistance == -1) {
                        finalDistance = distance;
                    }
                    if (distance < (minDistance * imageView.getScale())) {
                        if (distance <= finalDistance) {
                            finalDistance = distance;
                            targetX = x;
                            targetY = y;
                            targetProductEntity = productEntity;
                        }
                    }
                }
            }
        }
        showMarketProductPopup(imageView, targetX, targetY, targetProductEntity);
        return targetProductEntity;
    }

    /**
     * Plain Euclidean distance; squaring already drops the sign, so the abs calls change nothing,
     * e.g. (0,0) and (3,4) give 5.
     */
    private float getDistance(ProductEntity.Point p1, ProductEntity.Point p2) {
        return (float) Math.sqrt(Math.abs(p1.getX() - p2.getX()) * Math.abs(p1.getX() - p2.getX()) + Math.abs(p1.getY() - p2.getY()) * Math.abs(p1.getY() - p2.getY()));
    }

    /**
     * Without a URL or player the video view is hidden so the cover is what remains visible;
     * resumePlay after startPlay does nothing unless the activity currently allows video.
     */
    private void startPlay() {
        if (videoEntity.getRecordUrl2() != null && mVodPlayer != null) {
            videoView.setVisibility(View.VISIBLE);
            mVodPlayer.startPlay(videoEntity.getRecordUrl2());
            resumePlay();
        } else {
            stopPlay();
            videoView.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        // The argument is read again on every call, so refreshVideoEntity can swap the video by
        // updating the argument first.
        videoEntity = getArguments().getParcelable("VIDEO_ENTITY");
        // The host must be a MarketActivity or this cast throws; playback only starts here when
        // that activity allows it, otherwise it waits for an AllowPlayVideoEvent.
        if (((MarketActivity) getActivity()).isAllowPlayVideo()) {
            startPlay();
        }

        if (videoEntity.getPicUrl2() != null) {
            simpleDraweeView.setImageURI(Uri.parse(videoEntity.getPicUrl2()));
            simpleDraweeView.setVisibility(View.VISIBLE);
        } else {
            simpleDraweeView.setImageURI(Uri.parse(""));
        }

        // The cover wrapper shows again until the new video has played half a second.
        imageViewTouchEventWrapperLayout.setVisibility(View.VISIBLE);

        // The request carries only the stream id; the response is matched back by that id in
        // onHttpProductListByVideo.
        EventBus.getDefault().post(new HttpProductListByVideo.RequestEvent(videoEntity.getStreamId()));
    }

    /**
     * Swaps this page to another video without recreating the fragment; the bundle key must stay
     * the one loadData and getInstance use.
     */
    public void refreshVideoEntity(VideoEntity videoEntity) {
        // The fragment is already added, so setArguments would throw; the bundle it holds is
        // updated instead.
        getArguments().putParcelable("VIDEO_ENTITY", videoEntity);
        loadData();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpProductListByVideo(HttpProductListByVideo.ResponseEvent responseEvent) {
        // Responses for an earlier video of this page, or for other pages sharing the bus, fail
        // the stream id check and leave the current list untouched.
        if (videoEntity != null
                && responseEvent.isSuccess()
                && videoEntity.getStreamId().equals(responseEvent.getRequest().getStreamId())) {
            productEntityArrayList = responseEvent.getData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayProgressEvent(PlayEvent playEvent) {
        // Every instance receives every PlayEvent from the global bus, so only events tagged with
        // this page's stream id go on.
        if (playEvent.videoEntity.getStreamId().equals(videoEntity.getStreamId())) {
            // Play end
            if (playEvent.event == 2006) {
                resumePlay();
            }

            // Play progress
            if (playEvent.event == 2005) {
                int progress = playEvent.bundle.getInt("EVT_PLAY_PROGRESS_MS");
                // A page that starts playing while not visible to the user is paused once it
                // passes one second of progress, which leaves its first frames loaded.
                if (progress > 1000) {
                    if (!getUserVisibleHint() && mVodPlayer.isPlaying()) {
                        pausePlay();
                    }
                }
                if (progress > 500) {
                    imageViewTouchEventWrapperLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllowPlayVideoEvent(AllowPlayVideoEvent allowPlayVideoEvent) {
        // Revoking permission also shows the cover wrapper again, since the stopped video view no
        // longer has a frame to show.
        if (allowPlayVideoEvent.isAllowPlayVideo()) {
            startPlay();
        } else {
            stopPlay();
            imageViewTouchEventWrapperLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible acts here; a page that becomes hidden is paused by onPause or by
        // the progress check in onPlayProgressEvent.
        if (isVisibleToUser) {
            resumePlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumePlay rechecks the activity's permission, so returning to the screen does not
        // restart video that was disallowed.
        resumePlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopPlay();
        if (videoView != null) {
            // Guarded because init may not have assigned the view before destruction.
            videoView.onDestroy();
        }
    }

    private void stopPlay() {
        if (mVodPlayer != null) {
            mVodPlayer.stopPlay(true);
        }
    }

    public void resumePlay() {
        // getActivity returns null once the fragment is detached, which the null check below
        // handles.
        MarketActivity marketActivity = (MarketActivity) getActivity();
        if (marketActivity != null && marketActivity.isAllowPlayVideo()) {
            if (mVodPlayer != null) {
                Log.e("MarketVideoFragment", "onResume " + this);
                mVodPlayer.resume();
            }
        }
    }

    public void pausePlay() {
        if (mVodPlayer != null) {
            Log.e("MarketVideoFragment", "onPause" + this);
            mVodPlayer.pause();
        }
    }

    /**
     * Carries the raw player event code and bundle; onPlayProgressEvent reads the progress in
     * milliseconds from the bundle key EVT_PLAY_PROGRESS_MS.
     */
    public static class PlayEvent {
        public int event;
        public Bundle bundle;
        public VideoEntity videoEntity;

        public PlayEvent(int event, Bundle bundle, VideoEntity videoEntity) {
            this.event = event;
            this.bundle = bundle;
            this.videoEntity = videoEntity;
        }
    }

    /**
     * Stores the entity under the same bundle key that loadData reads, so the first init plays
     * this video.
     */
    public static MarketVideoFragment getInstance(VideoEntity videoEntity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("VIDEO_ENTITY", videoEntity);
        MarketVideoFragment fragment = new MarketVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
