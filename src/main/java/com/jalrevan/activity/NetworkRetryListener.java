package com.jalrevan.activity;

import android.content.DialogInterface;

// Restarts the install check when the network error dialog is confirmed.
class NetworkRetryListener implements DialogInterface.OnClickListener {
    final StartupSplashActivity activity;

    NetworkRetryListener(StartupSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.scheduleInstallCheck(true); }
}
