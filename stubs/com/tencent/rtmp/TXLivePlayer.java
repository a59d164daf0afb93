// Stand-in for the Tencent LiteAV TXLivePlayer (com.tencent.rtmp): takes a URL and reports play events to its listener on the main looper, without decoding.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Nothing is decoded or drawn, so the config, view, mute, decoder and render settings have no
 * effect here.
 */
public class TXLivePlayer {

    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_MP4 = 4;

    private final StandInPlayback playback = new StandInPlayback();

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setPlayerView(TXCloudVideoView playerView) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        playback.setListener(listener);
    }

    public void setMute(boolean mute) {
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    public void setRenderRotation(int rotation) {
    }

    /**
     * Returns 0 when started, -1 for an empty URL.
     */
    public int startPlay(String playUrl, int playType) {
        // playType is ignored and any non-empty URL gives 0. The SDK returns -2 for an invalid URL
        // and -3 for an invalid play type.
        return playback.start(playUrl);
    }

    public int stopPlay(boolean isNeedClearLastImg) {
        return playback.stop();
    }

    public void pause() {
        playback.pause();
    }

    public void resume() {
        playback.resume();
    }

    /**
     * @param time position in seconds
     */
    public int seek(int time) {
        playback.seek(time);
        return 0;
    }
}
