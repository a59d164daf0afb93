// Stand-in for the Tencent LiteAV TXLivePlayConfig (com.tencent.rtmp): cache settings; the stand-in player buffers nothing, so they have no effect.
package com.tencent.rtmp;

public class TXLivePlayConfig {

    public void setAutoAdjustCacheTime(boolean autoAdjustCacheTime) {
    }

    public void setMinAutoAdjustCacheTime(float minAutoAdjustCacheTime) {
    }

    public void setMaxAutoAdjustCacheTime(float maxAutoAdjustCacheTime) {
    }
}
