// Stand-in for the Tencent LiteAV TXVodPlayConfig (com.tencent.rtmp): cache settings; the stand-in player caches nothing, so they have no effect.
package com.tencent.rtmp;

public class TXVodPlayConfig {

    public void setCacheFolderPath(String cacheFolderPath) {
    }

    public void setMaxCacheItems(int maxCacheItems) {
    }
}
