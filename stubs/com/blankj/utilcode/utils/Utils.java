// Stand-in for blankj utilcode 1.x Utils (com.blankj.utilcode.utils): keeps the application context the other utils use.
package com.blankj.utilcode.utils;

import android.content.Context;

public class Utils {

    private static Context context;

    private Utils() {
    }

    /**
     * Called once from the Application; the application context is kept, not the caller.
     */
    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new NullPointerException("u should init first");
        }
        return context;
    }
}
