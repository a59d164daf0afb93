// Stand-in for blankj utilcode 1.x ToastUtils (com.blankj.utilcode.utils): shows a real short Toast on the main thread.
package com.blankj.utilcode.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    private ToastUtils() {
    }

    public static void showShortToast(int resId) {
        showShortToast(Utils.getContext().getResources().getText(resId));
    }

    /**
     * May be called from any thread; off the main thread the toast is posted to it.
     */
    public static void showShortToast(final CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
