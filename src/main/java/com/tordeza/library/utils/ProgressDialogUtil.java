package com.tordeza.library.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One progress dialog for the whole app; dismiss may be called from any thread and when nothing
 * is shown.
 */
public class ProgressDialogUtil {
    private static ProgressDialog progressDialog;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(Context context) {
        // Closes any earlier dialog first, so at most one is shown and the old reference is
        // dropped.
        dismissNow();
        // Needs an activity context; a dialog cannot be shown from the application context. Call
        // show on the main thread.
        progressDialog = new ProgressDialog(context);
        progressDialog.show();
    }

    public static void dismiss() {
        // The dialog may only be touched on the main thread; other threads post the work there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismissNow();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismissNow();
                }
            });
        }
    }

    private static void dismissNow() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                // The activity that showed it may be gone already.
                e.printStackTrace();
            }
            // Cleared even when dismiss threw, so later calls do not retry a dead dialog.
            progressDialog = null;
        }
    }
}
