/*
 * Carries a stream id together with a start-or-stop flag. The one-argument constructor defaults to
 * start, and setters keep both fields changeable.
 */
package com.tordeza.library.manager.event;

public class RequestPlayVideo {
    String streamId;//切换的流id
    boolean start;//开始或停止

    public RequestPlayVideo(String streamId, boolean start){
        this.streamId = streamId;
        this.start = start;
    }

    /**
     * Same as RequestPlayVideo(streamId, true).
     */
    public RequestPlayVideo(String streamId){
        this.streamId = streamId;
        this.start = true;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }
}
