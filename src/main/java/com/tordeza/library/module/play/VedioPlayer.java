/*
 * Wraps a TXLivePlayer around a caller-supplied TXCloudVideoView, rotated 90 degrees, to play the
 * recorded MP4 at playRecordUrl. Nothing plays on construction; playback begins through
 * freshHandler, startPlayRecord or rePlay. It repeats PlayerFragment's cellular-confirmation flow
 * on the shared SellerActivity.MAST_PAY flag, but gets RequestPlayVideo only if registered. It
 * also offers direct controls (pause, resume, seek, mute, reset, stop) for the owner to call.
 */
package com.tordeza.library.module.play;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.widget.RelativeLayout;

import com.blankj.utilcode.utils.NetworkUtils;
import com.tordeza.library.manager.event.RequestPlayVideo;
import com.tordeza.library.module.seller.SellerActivity;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VedioPlayer {

    Context context;

    public static int tag = 0;

    /**
     * 播放器
     */
    public TXLivePlayer mLivePlayer;
    /**
     * 视频渲染控件
     */
    public TXCloudVideoView mPlayerView;

    TXLivePlayConfig mPlayConfig;

    String streamId = null;
    public String playUrl = null;
    public String playRecordUrl = null;
    RelativeLayout video_view_parent;

    AlertDialog dialog;

    RequestPlayVideo requestPlayVideo;
    Handler handler = new Handler();
    boolean onPlaying = true;


    public VedioPlayer(Context context, TXCloudVideoView mPlayerView) {
        this.context = context;
        mLivePlayer = new TXLivePlayer(context);
        this.mPlayerView = mPlayerView;

        mPlayConfig = new TXLivePlayConfig();
        // Rotation is set on the player before the view is attached, so every frame renders turned
        // 90 degrees.
        mLivePlayer.setRenderRotation(90);
        mLivePlayer.setPlayerView(mPlayerView);

    }


    /**
     * Only receives events if the caller registers this object on EventBus; it is delivered on
     * the main thread, as it may build and show the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestPlayVideo(RequestPlayVideo event) {
        requestPlayVideo = event;
        if (requestPlayVideo.isStart()) {
            // On cellular the dialog decides; offline, isPay is false and the request is dropped.
            if (NetworkUtils.isConnected() && !NetworkUtils.isWifiConnected()) {
                show();
            } else {
                if (isPay()) {
                    // freshHandler belongs to the looper of the thread that constructed this
                    // object, so playback restarts there and not on this thread.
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
            mLivePlayer.pause();
        }
    }

    private void show() {
        if (NetworkUtils.isConnected() && !NetworkUtils.isWifiConnected()) {
            // Built once per instance, so MAST_PAY is cleared only on this object's first cellular
            // request.
            if (dialog == null) {
                // Cleared until the user answers 继续.
                SellerActivity.MAST_PAY = false;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("使用非wifi网络将产生流量费用，是否继续观看？");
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
                        mLivePlayer.resume();
                    }
                });
                dialog = builder.create();
            }
            // Guards against stacking dialogs and pausing twice.
            if (!dialog.isShowing()) {
                dialog.show();
                mLivePlayer.pause();
            }
        }
    }


    public void startPlayRecord() {
        // Plays as VOD MP4, unlike PlayerFragment's FLV.
        mLivePlayer.startPlay(playRecordUrl, TXLivePlayer.PLAY_TYPE_VOD_MP4);
    }


    private boolean isPay() {
        return (NetworkUtils.isConnected() && (NetworkUtils.isWifiConnected() || SellerActivity.MAST_PAY));
    }


    Handler freshHandler = new Handler() {
        Bitmap bitmap;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Stop-then-start restarts the recording from the beginning. With a null playRecordUrl
            // it only stops.
            mLivePlayer.stopPlay(false);
            if (playRecordUrl != null) {
                mLivePlayer.startPlay(playRecordUrl, TXLivePlayer.PLAY_TYPE_VOD_MP4);
            }
        }

    };


    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setPlayRecordUrl(String playRecordUrl) {
        this.playRecordUrl = playRecordUrl;
    }

    public void vedioPause() {
        mLivePlayer.pause();
    }

    /**
     * Clears both URLs, so rePlay or a start request only stops playback until setPlayRecordUrl is
     * called again.
     */
    public void reset() {
        mLivePlayer.stopPlay(true);
        playRecordUrl = null;
        playUrl = null;
    }

    public void resumePlayRecord() {

        // Continues from where vedioPause or the dialog paused, without restarting.
        mLivePlayer.resume();
    }

    public void seek(int progress) {
        // progress is passed to the player unchanged.
        mLivePlayer.seek(progress);
    }


    public void stopPlay() {
        // Unlike reset, keeps both URLs, so rePlay can restart the same recording afterwards.
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
            mLivePlayer.setPlayListener(null);
        }

    }


    public void rePlay() {
        // Same steps as freshHandler, but run directly on the caller's thread.
        mLivePlayer.stopPlay(false);
        if (playRecordUrl != null) {
            mLivePlayer.startPlay(playRecordUrl, TXLivePlayer.PLAY_TYPE_VOD_MP4);
        }
    }


    public void setMute(boolean silent){
        mLivePlayer.setMute(silent);
    }


}
