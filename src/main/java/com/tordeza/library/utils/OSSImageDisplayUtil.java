package com.tordeza.library.utils;

import android.net.Uri;

import com.tordeza.library.net.http.OssClient;

/**
 * Turns a stored resource path into a URL that Fresco loads over http.
 */
public class OSSImageDisplayUtil {

    /**
     * e.g. "market/42.png" gives http://HOST/market/42.png.
     */
    public static Uri getResourceDisplayUri(String ossPath) {
        // The path must not begin with "/", or the URL gets a double slash; a null path gives
        // ".../null".
        return Uri.parse(OssClient.getResourceUrl() + "/" + ossPath);
    }
}
