// Stand-in for the Tencent LiteAV TXCloudVideoView (com.tencent.rtmp.ui): the player's render area; nothing is decoded, so it stays black.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * Nothing is rendered into the view, so there is nothing to release.
     */
    public void onDestroy() {
    }
}
