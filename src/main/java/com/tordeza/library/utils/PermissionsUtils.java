package com.tordeza.library.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission helpers.
 */
public class PermissionsUtils {

    /**
     * Coarse and fine location asked for together.
     */
    public static final String[] RIGHT_LOCATION_PERMISSION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * What the app asks for at start: location and storage (caches).
     */
    public static final String[] RIGHT_PERMISSION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public interface Listener {
        void success();

        void error();

        /**
         * Request code of the permission request.
         */
        int code();
    }

    /**
     * Calls success at once when the permission is held, else asks for it with listener.code();
     * the answer must be handed to onRequestPermissionsResult.
     */
    public static void checkPermission(Activity activity, Listener listener, String permission) {
        // Checks one permission; success runs synchronously, before this method returns.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.success();
        } else {
            // The answer arrives later through the activity's permission callback. code() must not
            // be negative, or the request is rejected.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, listener.code());
        }
    }

    /**
     * Hands a permission answer to the listener when it answers the listener's request.
     */
    public static void onRequestPermissionsResult(Listener listener, int requestCode, int[] grantResults) {
        // Answers carrying other codes are ignored, so several listeners can share one activity
        // callback.
        if (requestCode != listener.code()) {
            return;
        }
        // Only the first result is read, matching the single permission asked for. An empty array,
        // as from an interrupted request, counts as refused.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listener.success();
        } else {
            listener.error();
        }
    }
}
