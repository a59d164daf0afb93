// Stand-in for the old WeChat SDK WXMediaMessage (com.tencent.mm.sdk.modelmsg): the title, description and media object of a share.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    public interface IMediaObject {
        boolean checkArgs();
    }

    public String title;
    public String description;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /**
     * Unlike the SDK, which also rejects an oversized title, description or thumbnail, this stub
     * checks only the media object.
     */
    final boolean checkArgs() {
        return mediaObject != null && mediaObject.checkArgs();
    }
}
