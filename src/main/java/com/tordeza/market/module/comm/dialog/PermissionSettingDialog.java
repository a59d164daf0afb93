package com.tordeza.market.module.comm.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * Tells the user that a permission was refused; its settings button opens this app's page in the
 * system settings, where the permission can be turned on again.
 */
public class PermissionSettingDialog extends AlertDialog {

    public PermissionSettingDialog(final Context context, String message) {
        super(context);
        setTitle("权限提示");
        setMessage(message);
        setButton(BUTTON_POSITIVE, "去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The package: URI names this app, so settings opens this app's own details page.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
                // From a context that is not an activity, startActivity needs
                // FLAG_ACTIVITY_NEW_TASK.
                context.startActivity(intent);
            }
        });
        // With a null listener the button still dismisses the dialog and does nothing else.
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
    }
}
