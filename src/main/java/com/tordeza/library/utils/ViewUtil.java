/*
 * Converts dp to pixels.
 */
package com.tordeza.library.utils;

import android.content.Context;

/**
 * View size helpers.
 */
public class ViewUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds: 10dp at density 1.33 is 13.3, giving 13.
        return (int) (dpValue * scale + 0.5f);
    }
}
