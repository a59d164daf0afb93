// Stand-in for the old WeChat SDK IWXAPI (com.tencent.mm.sdk.openapi): the app's handle on WeChat.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /**
     * Returns whether WeChat took the request, not whether it was carried out.
     */
    boolean sendReq(BaseReq req);
}
