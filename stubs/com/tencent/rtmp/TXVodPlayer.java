// Stand-in for the Tencent LiteAV TXVodPlayer (com.tencent.rtmp): takes a URL and reports play events to its listener on the main looper, without decoding.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Nothing is decoded or drawn, so the config, view, mute, decoder and render settings have no
 * effect here.
 */
public class TXVodPlayer {

    private final StandInPlayback playback = new StandInPlayback();

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
    }

    public void setRenderMode(int mode) {
    }

    public void setPlayerView(TXCloudVideoView playerView) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        playback.setListener(listener);
    }

    /**
     * Returns 0 when started, -1 for an empty URL.
     */
    public int startPlay(String playUrl) {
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

    public boolean isPlaying() {
        return playback.isPlaying();
    }
}
