/*
 * Builds a player config for on-demand video that caches into the app's video cache folder and
 * keeps at most 10 cached items.
 */
package com.tordeza.market.module.product;

import android.content.Context;

import com.tordeza.library.utils.FileHelper;
import com.tencent.rtmp.TXVodPlayConfig;

public class VideoPlayUtil {
    public static TXVodPlayConfig getTXVodPlayConfig(Context context){
        TXVodPlayConfig mConfig = new TXVodPlayConfig();
        mConfig.setCacheFolderPath(FileHelper.getVideoCacheDir(context).getAbsolutePath());
        mConfig.setMaxCacheItems(10);
        return mConfig;
    }
}
