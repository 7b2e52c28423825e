/*
 * Handles the "go to settings" button of PermissionDialog: it launches the permission settings
 * intent for a result and, if that launch throws, falls back to the app settings intent. The
 * dialog is dismissed in every case.
 */
package com.jalrevan.relaxbox.appuimod.view.activity;

import android.content.Intent;

import com.jalrevan.relaxbox.appuimod.utils.PermissionIntentUtils;
import com.jalrevan.relaxbox.appuimod.view.dialog.PermissionDialog;

/**
 * 权限设置回调
 */
class PermissionSettingsCallback implements PermissionDialog.OnGoSettingListener {
    final MainActivity activity;
    final PermissionDialog dialog;

    PermissionSettingsCallback(MainActivity context, PermissionDialog dialog) {
        this.activity = context;
        this.dialog = dialog;
    }

    @Override
    public void onGoSetting() {
        Intent intent = new PermissionIntentUtils(activity)
                .getPermissionSettingsIntent();
        try {
            // The request code sends the return into MainActivity.onActivityResult, which then
            // adds the shortcut for pendingGame.
            activity.startActivityForResult(intent, MainActivity.REQUEST_CODE_PERMISSION);
        } catch (Exception e) {
            intent = PermissionIntentUtils.getAppSettingsIntent(activity);
            activity.startActivityForResult(intent, MainActivity.REQUEST_CODE_PERMISSION);
        } finally {
            dialog.dismiss();
        }
    }
}
