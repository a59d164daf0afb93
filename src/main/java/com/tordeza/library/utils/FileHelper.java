package com.tordeza.library.utils;

import android.content.Context;

import java.io.File;

/**
 * Cache folders of the app.
 */
public class FileHelper {

    /**
     * The external cache folder when there is one, else the internal one; with a subDir the folder
     * below it, created when missing.
     */
    public static File getCacheDirectory(Context context, String subDir) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null while shared storage is unavailable.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (subDir != null) {
            dir = new File(dir, subDir);
            // mkdirs also returns false when the folder exists. The result is not read, so the
            // path is returned either way.
            dir.mkdirs();
        }
        return dir;
    }

    public static File getVideoCacheDir(Context context) {
        return getCacheDirectory(context, "video");
    }
}
