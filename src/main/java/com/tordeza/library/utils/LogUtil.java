/*
 * Debug logging with a default tag, gated by BaseApp.DEBUG.
 */
package com.tordeza.library.utils;

import android.util.Log;

import com.tordeza.library.base.BaseApp;

/**
 * Debug log, written only in DEBUG builds.
 */
public class LogUtil {
    private static final String TAG = "Tordeza";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (BaseApp.DEBUG) {
            // Prefixing "" turns a null msg into "null".
            Log.d(tag, "" + msg);
        }
    }
}
