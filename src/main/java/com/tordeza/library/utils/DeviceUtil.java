package com.tordeza.library.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * Device and app facts.
 */
public class DeviceUtil {

    /**
     * The app's versionName, "" when it cannot be read (it goes into a request header, which may
     * not be null).
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none; "" keeps the header value non-null.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getDeviceDISWidth(Context context) {
        // Pixels in the current orientation, so the value swaps with the height on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceDISHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The ANDROID_ID of the device; throws when there is none, so the caller falls back to its own.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null id and an empty id both count as missing.
        if (id == null || id.length() == 0) {
            throw new IllegalStateException("no device id");
        }
        return id;
    }
}
