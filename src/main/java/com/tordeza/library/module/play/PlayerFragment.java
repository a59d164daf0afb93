/*
 * Embeds a TXLivePlayer video view in this fragment's layout and plays the recorded FLV stream at
 * playRecordUrl, driven by RequestPlayVideo events from EventBus. A start request on a connected
 * non-Wi-Fi network shows a confirm dialog and pauses. Otherwise, when isPay allows, a background
 * thread posts to freshHandler, which restarts playback. The dialog and isPay share the static
 * SellerActivity.MAST_PAY flag, so a "继续" answer carries over to later requests. The play listener
 * posts a ResponsePlayVideo back on first frame or on connection failures. init must create
 * mLivePlayer before any event or lifecycle call uses it, and the setters must run before init for
 * init to start playback at once.
 */
package com.tordeza.library.module.play;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.widget.RelativeLayout;

import com.blankj.utilcode.utils.NetworkUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.tordeza.library.R;
import com.tordeza.library.base.EventFragment;
import com.tordeza.library.manager.event.RequestPlayVideo;
import com.tordeza.library.manager.event.ResponsePlayVideo;
import com.tordeza.library.module.seller.SellerActivity;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerFragment extends EventFragment {
    public static final String TAG = "PlayerFragment";
    /**
     * 播放器
     */
    public TXLivePlayer mLivePlayer;
    /**
     * 视频渲染控件
     */
    public TXCloudVideoView mPlayerView;

    /**
     * streamId is echoed in every ResponsePlayVideo. playUrl is never played here; it is only sent
     * back in the first-frame response.
     */
    String streamId = null;
    public String playUrl = null;
    public String playRecordUrl = null;
    RelativeLayout video_view_parent;

    AlertDialog dialog;

    RequestPlayVideo requestPlayVideo;
    Handler handler = new Handler();
    boolean onPlaying = true;

    @Override
    protected int getLayout() {
        return R.layout.activity_play;
    }

    /**
     * Runs on the main thread, as it may build and show the dialog; playback is started by posting
     * to freshHandler, and the stop branch pauses directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestPlayVideo(RequestPlayVideo event) {
        requestPlayVideo = event;
        if (requestPlayVideo.isStart()) {
            // With no connection at all, isConnected is false, so the else branch runs, isPay
            // fails and nothing plays.
            if (NetworkUtils.isConnected() && !NetworkUtils.isWifiConnected()) {
                show();
            } else {
                if (isPay()) {
                    // freshHandler is bound to the looper of the thread that constructed this
                    // fragment, so handleMessage runs there and not on this new thread.
                    Thread startPlay = new Thread() {
                        @Override
                        public void run() {
                            try {
                                freshHandler.sendEmptyMessage(0);
                            } catch (Exception e) {
                            }
                        }
                    };
                    startPlay.start();
                }
            }
        } else {
            // A stop request only pauses; a later start goes through freshHandler, which stops and
            // restarts the recording from its beginning.
            mLivePlayer.pause();
        }
    }

    private void show() {
        if (NetworkUtils.isConnected() && !NetworkUtils.isWifiConnected()) {
            // The dialog is built once and reused, so MAST_PAY is cleared only on the first
            // cellular request. Later requests keep the previous answer while the dialog shows
            // again.
            if (dialog == null) {
                // Cleared until the user answers, so closing the dialog without a button does not
                // allow cellular playback.
                SellerActivity.MAST_PAY = false;
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("使用非wifi网络将产生流量费用，是否继续观看？");
                // The positive button carries the cancel label and refuses cellular playback,
                // leaving the player paused.
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SellerActivity.MAST_PAY = false;
                    }
                });

                builder.setNegativeButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SellerActivity.MAST_PAY = true;
                        // Resumes the pause made when the dialog was shown, without going through
                        // freshHandler.
                        mLivePlayer.resume();
                    }
                });
                dialog = builder.create();
            }
            // Skipping an already showing dialog avoids stacking dialogs and pausing twice.
            if (!dialog.isShowing()) {
                dialog.show();
                mLivePlayer.pause();
            }
        }
    }


    public void startPlayRecord() {
        // Plays as VOD FLV, while VedioPlayer plays the same kind of URL as MP4.
        mLivePlayer.startPlay(playRecordUrl, TXLivePlayer.PLAY_TYPE_VOD_FLV);
    }


    @Override
    public void onStop() {
        super.onStop();
        mLivePlayer.stopPlay(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the recording on return only when playRecordUrl, which startPlayRecord plays, is
        // set.
        if (isPay() && mLivePlayer != null && playRecordUrl != null) {
            startPlayRecord();
        }
    }

    private boolean isPay() {
        // On Wi-Fi this returns true. On cellular it returns true only after "继续" set MAST_PAY.
        // Offline it returns false.
        return (NetworkUtils.isConnected() && (NetworkUtils.isWifiConnected() || SellerActivity.MAST_PAY));
    }


    Handler freshHandler = new Handler() {
        Bitmap bitmap;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Stopping first makes a repeated start request restart playback instead of stacking
            // on the running one. If playRecordUrl is null, the handler only stops.
            mLivePlayer.stopPlay(false);
            if (playRecordUrl != null) {
                mLivePlayer.startPlay(playRecordUrl, TXLivePlayer.PLAY_TYPE_VOD_FLV);
            }
        }

    };

    @Override
    public void init() {
        // getView must already be non-null, so init has to run after the fragment's view is
        // created.
        video_view_parent = (RelativeLayout) getView().findViewById(R.id.video_view_parent);

        mPlayerView = new TXCloudVideoView(getContext());
        // Full width with content height, added into the parent from the layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mPlayerView.setLayoutParams(params);
        video_view_parent.addView(mPlayerView);
        mLivePlayer = new TXLivePlayer(getContext());



        TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
        // The cache time adjusts on its own between the 1 and 5 bounds set below.
        mPlayConfig.setAutoAdjustCacheTime(true);
        mPlayConfig.setMinAutoAdjustCacheTime(1f);
        mPlayConfig.setMaxAutoAdjustCacheTime(5f);
        mLivePlayer.setConfig(mPlayConfig);

        //设置是否静音
        mLivePlayer.setMute(true);

        mLivePlayer.enableHardwareDecode(true);

        mLivePlayer.setPlayerView(mPlayerView);
        // Only a URL set before init starts here; a later setPlayRecordUrl needs a start request
        // or onResume.
        if (!StringUtils.isEmpty(playRecordUrl)) {
            mLivePlayer.startPlay(playRecordUrl, TXLivePlayer.PLAY_TYPE_VOD_FLV);
        }
        mLivePlayer.setPlayListener(new ITXLivePlayListener() {

            @Override
            public void onPlayEvent(int event, Bundle bundle) {
                // 2003: first frame received
                if (event == 2003) {
                    // The success response carries playUrl while the failure response below
                    // carries playRecordUrl.
                    EventBus.getDefault().post(new ResponsePlayVideo(streamId, playUrl, true));

                // DNS / server connection / handshake failures or network disconnect
                } else if (event == 3001 || event == 3002 || event == 3003 || event == -2301) {
                    EventBus.getDefault().post(new ResponsePlayVideo(streamId, playRecordUrl, false));
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is stopped before the view it renders into is destroyed.
        mLivePlayer.stopPlay(true);
        mPlayerView.onDestroy();
    }


    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    /**
     * Takes effect at the next init, start request or onResume.
     */
    public void setPlayRecordUrl(String playRecordUrl) {
        this.playRecordUrl = playRecordUrl;
    }
}
