/*
 * Click handler given as the first listener to the optional update dialog. It stores the APK URL
 * on the activity, flags a relaunch on resume, and calls launchMain with the activity's stored
 * version and URLs, exactly as the forced-update confirm listener does.
 */
package com.jalrevan.activity;

import android.view.View;

import com.jalrevan.version.VersionInfo;

class OptionalUpdateConfirmListener implements View.OnClickListener {
    final StartupSplashActivity activity;
    final VersionInfo versionInfo;

    OptionalUpdateConfirmListener(StartupSplashActivity activity, VersionInfo versionInfo) {
        this.activity = activity;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onClick(View view) {
        // apkUrl must be set before launchMain, which copies it into the main activity bundle.
        activity.apkUrl = versionInfo.getApk_url();
        activity.shouldLaunchOnResume = true;
        activity.launchMain(activity.currentVersion, activity.apiUrl, activity.logUrl);

    }
}
