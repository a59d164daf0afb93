// Stand-in for the Tencent LiteAV ITXLivePlayListener (com.tencent.rtmp): play events and net status of a player.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {

    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
