/*
 * Carries the stream id, the URL and the success flag of one play attempt. The constructor sets
 * all three, and code outside this package reads them through the getters.
 */
package com.tordeza.library.manager.event;

/**
 * Event telling whether a video stream started playing.
 */
public class ResponsePlayVideo {
    String streamId;
    String url;
    boolean success;

    public ResponsePlayVideo(String streamId, String url, boolean success) {
        this.streamId = streamId;
        this.url = url;
        this.success = success;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSuccess() {
        return success;
    }
}
