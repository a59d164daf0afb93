// Stand-in for the Tencent LiteAV playback engine (com.tencent.rtmp), shared by both players: no decoding; it checks that the URL answers, then reports loading, first frame, begin, progress and end to the listener on the main looper.
package com.tencent.rtmp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class StandInPlayback {

    static final int PLAY_EVT_RCV_FIRST_I_FRAME = 2003;
    static final int PLAY_EVT_PLAY_BEGIN = 2004;
    static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    static final int PLAY_EVT_PLAY_END = 2006;
    static final int PLAY_EVT_PLAY_LOADING = 2007;
    static final int PLAY_ERR_NET_DISCONNECT = -2301;

    /**
     * Nothing is decoded, so every video is taken to last this long.
     */
    static final int DURATION_MS = 15000;
    static final int PROGRESS_INTERVAL_MS = 1000;

    private static final int IDLE = 0;
    private static final int CONNECTING = 1;
    private static final int PLAYING = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private int state = IDLE;
    private boolean paused;
    private int positionMs;
    /**
     * Counts starts and stops, so the answer of a URL check that was overtaken is dropped.
     */
    private int generation;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            positionMs = Math.min(positionMs + PROGRESS_INTERVAL_MS, DURATION_MS);
            fireProgress();
            if (positionMs >= DURATION_MS) {
                state = IDLE;
                fire(PLAY_EVT_PLAY_END, new Bundle());
            } else {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    void setListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    int start(final String url) {
        if (url == null || url.length() == 0) {
            return -1;
        }
        stop();
        final int startGeneration = generation;
        state = CONNECTING;
        fire(PLAY_EVT_PLAY_LOADING, new Bundle());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean answered = answers(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (startGeneration != generation) {
                            return;
                        }
                        if (!answered) {
                            state = IDLE;
                            fire(PLAY_ERR_NET_DISCONNECT, new Bundle());
                            return;
                        }
                        state = PLAYING;
                        fire(PLAY_EVT_RCV_FIRST_I_FRAME, new Bundle());
                        fire(PLAY_EVT_PLAY_BEGIN, new Bundle());
                        if (!paused) {
                            handler.postDelayed(tick, PROGRESS_INTERVAL_MS);
                        }
                    }
                });
            }
        }, "StandInPlayback").start();
        return 0;
    }

    void pause() {
        paused = true;
        handler.removeCallbacks(tick);
    }

    /**
     * Goes on from a pause; after the end, or before a start, there is nothing to resume.
     */
    void resume() {
        if (paused) {
            paused = false;
            if (state == PLAYING) {
                handler.removeCallbacks(tick);
                handler.postDelayed(tick, PROGRESS_INTERVAL_MS);
            }
        }
    }

    void seek(int seconds) {
        positionMs = Math.max(0, Math.min(seconds * 1000, DURATION_MS));
    }

    int stop() {
        generation++;
        state = IDLE;
        paused = false;
        positionMs = 0;
        handler.removeCallbacks(tick);
        return 0;
    }

    boolean isPlaying() {
        return state != IDLE && !paused;
    }

    private void fireProgress() {
        Bundle bundle = new Bundle();
        bundle.putInt("EVT_PLAY_PROGRESS", positionMs / 1000);
        bundle.putInt("EVT_PLAY_DURATION", DURATION_MS / 1000);
        bundle.putInt("EVT_PLAY_PROGRESS_MS", positionMs);
        bundle.putInt("EVT_PLAY_DURATION_MS", DURATION_MS);
        fire(PLAY_EVT_PLAY_PROGRESS, bundle);
    }

    private void fire(int event, Bundle bundle) {
        if (listener != null) {
            listener.onPlayEvent(event, bundle);
        }
    }

    /**
     * Opens the URL and reads its first byte; an unknown scheme (rtmp) or an HTTP error counts as
     * no answer.
     */
    private static boolean answers(String url) {
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            InputStream in = connection.getInputStream();
            in.read();
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
