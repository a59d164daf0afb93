// Stand-in for the old WeChat SDK WXWebpageObject (com.tencent.mm.sdk.modelmsg): a shared web page link.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;

    public WXWebpageObject(String url) {
        this.webpageUrl = url;
    }

    @Override
    public boolean checkArgs() {
        // The SDK also rejects a URL longer than 10240 characters; this stub accepts any length.
        return webpageUrl != null && webpageUrl.length() > 0;
    }
}
