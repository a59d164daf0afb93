/*
 * Plays one video page of the gallery with a TXVodPlayer and keeps its progress bar and playback
 * in step with the page's visibility and lifecycle. init starts playing the "URL" argument and
 * installs a listener that forwards four player event codes to the default EventBus as PlayEvents
 * carrying the player. onPlayProgressEvent handles those events on the main thread, filtering them
 * by player reference. setUserVisibleHint, onResume and onPause resume or pause the player, and
 * onDestroyView stops the player and destroys the render view.
 */
package com.tordeza.market.module.product.salsecommon;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.tordeza.library.base.EventFragment;
import com.tordeza.market.R;
import com.tordeza.market.module.comm.view.VideoViewTouchEventWrapperLayout;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SalesVideoFragment extends EventFragment {

    private static final String EVENT_KEY = "event";

    @Override
    protected int getLayout() {
        return R.layout.sales_video_fragment;
    }

    ProgressBar progressBar;
    TXCloudVideoView mView;
    TXVodPlayer mVodPlayer;

    @Override
    public void init() {
        String sdkver = TXLiveBase.getSDKVersionStr();
        Log.d("liteavsdk", "liteav sdk version is : " + sdkver);

        progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);

        mView = (TXCloudVideoView) getView().findViewById(R.id.video_view);
        VideoViewTouchEventWrapperLayout subsamplingScaleView = (VideoViewTouchEventWrapperLayout) getView().findViewById(R.id.SubsamplingScaleView);
        // The wrapper zooms the video view up to a scale of 2 and reports taps, and each tap
        // finishes the host activity.
        subsamplingScaleView.setSubView(mView);
        subsamplingScaleView.setMaxScale(2);
        subsamplingScaleView.setOnClickListener(new VideoViewTouchEventWrapperLayout.OnClickListener() {
            @Override
            public void onClick(float x, float y) {
                getActivity().finish();
            }
        });

        mVodPlayer = new TXVodPlayer(getActivity());
        mVodPlayer.setRenderMode(1);
        mVodPlayer.setPlayerView(mView);

        mVodPlayer.startPlay(getArguments().getString("URL"));
        mVodPlayer.resume();
        mVodPlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle bundle) {
                // Only these four event codes are posted to the bus. Everything else is dropped
                // here.
                if (event == 2007 || event == 2005 ||
                        event == 2004 ||
                        event == 2006) {
                    // The player reference goes with the event because every video page posts to
                    // the same bus, and each subscriber uses it to pick out its own events.
                    EventBus.getDefault().post(new PlayEvent(event, bundle, mVodPlayer));
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });
    }

    /**
     * Bus message holding the raw event code, the player's Bundle and the player that raised it.
     * The bundle is read only for code 2005.
     */
    public static class PlayEvent {
        public int event;
        public Bundle bundle;
        public TXVodPlayer player;

        public PlayEvent(int event, Bundle bundle, TXVodPlayer player) {
            this.event = event;
            this.bundle = bundle;
            this.player = player;
        }
    }

    /**
     * Only this page's player events count; 2007 shows the bar, and any other event hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayProgressEvent(PlayEvent playEvent) {
        // Other video pages receive the same PlayEvents and discard them here by comparing player
        // references.
        if (playEvent.player != mVodPlayer) {
            return;
        }
        if (playEvent.event == 2007) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        if (playEvent.event == 2006) {
            mVodPlayer.resume();
        }

        // For 2005 the bundle's EVT_PLAY_PROGRESS_MS value is read. Past 1000 on a page the user
        // cannot see, a playing player is paused. For example, 1500 with the hint false pauses,
        // and 800 keeps playing.
        if (playEvent.event == 2005) {
            int progressFrame = playEvent.bundle.getInt("EVT_PLAY_PROGRESS_MS");
            if (progressFrame > 1000 && !getUserVisibleHint()) {

                if (mVodPlayer.isPlaying()) {
                    mVodPlayer.pause();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers the hint arriving before init has created the player. If the page
        // becomes visible later, this resumes the player that the 2005 branch may have paused.
        if (isVisibleToUser && mVodPlayer != null) {
            mVodPlayer.resume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pairs with onPause so playback stops while the fragment is paused and continues when it
        // resumes.
        mVodPlayer.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mVodPlayer.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mVodPlayer.stopPlay(true); // true 代表清除最后一帧画面
        // The player is stopped first, so it is no longer drawing to the view by the time the view
        // is destroyed.
        mView.onDestroy();
    }

    /**
     * Factory that stores the URL in the arguments under "URL", the key init passes to startPlay.
     */
    public static SalesVideoFragment getInstance(String url) {
        Bundle salesBundle = new Bundle();
        salesBundle.putString("URL", url);

        SalesVideoFragment salesVideoFragment = new SalesVideoFragment();
        salesVideoFragment.setArguments(salesBundle);
        return salesVideoFragment;
    }
}
