/*
 * Click handler given as the second listener to the forced update dialog. It opens DialogManager's
 * update dialog for the APK URL from the version response, and does nothing to the activity's
 * state.
 */
package com.jalrevan.activity;

import android.view.View;

import com.jalrevan.manager.DialogManager;
import com.jalrevan.version.VersionInfo;

class ForceUpdateDialogListener implements View.OnClickListener {
    final StartupSplashActivity activity;
    final VersionInfo versionInfo;

    ForceUpdateDialogListener(StartupSplashActivity activity, VersionInfo versionInfo) {
        this.activity = activity;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onClick(View view) {
        DialogManager.showUpdateDialog(activity, versionInfo.getApk_url());
    }
}
