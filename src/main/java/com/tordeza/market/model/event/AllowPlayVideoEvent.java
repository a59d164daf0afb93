/*
 * Carries one flag that says whether video may play. The flag is set in the constructor and can
 * still be changed through the public field or the setter.
 */
package com.tordeza.market.model.event;

public class AllowPlayVideoEvent {


    public AllowPlayVideoEvent(boolean allowPlayVideo) {
        super();
        this.allowPlayVideo = allowPlayVideo;
    }

    public boolean allowPlayVideo;

    public boolean isAllowPlayVideo() {
        return allowPlayVideo;
    }

    public void setAllowPlayVideo(boolean allowPlayVideo) {
        this.allowPlayVideo = allowPlayVideo;
    }
}
