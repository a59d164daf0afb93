// Stand-in for the Tencent LiteAV TXLiveBase (com.tencent.rtmp): names the stand-in player in place of the SDK version.
package com.tencent.rtmp;

public class TXLiveBase {

    public static String getSDKVersionStr() {
        return "0.0.0-standin";
    }
}
