package com.tordeza.market.module.comm.dialog;

import android.support.v4.app.Fragment;

/**
 * Builds the dialogs that several screens share.
 */
public class DialogFactory {

    /**
     * The fragment must be attached, since the dialog is built on its activity.
     */
    public static PermissionSettingDialog createLocationPermissionSettingDialog(Fragment fragment) {
        // Only the message is specific to location here. The title and buttons come from
        // PermissionSettingDialog.
        return new PermissionSettingDialog(fragment.getActivity(), "定位权限已被禁止，无法为您查找附近的菜场。请在设置中允许本应用使用定位。");
    }
}
