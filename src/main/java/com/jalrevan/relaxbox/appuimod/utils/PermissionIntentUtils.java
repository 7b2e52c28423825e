package com.jalrevan.relaxbox.appuimod.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Intents to the system screens where the user grants the app's permissions.
 */
public class PermissionIntentUtils {
    private final Activity activity;

    public PermissionIntentUtils(Activity activity) {
        this.activity = activity;
    }

    /** The app's notification and shortcut permission screen. */
    public Intent getPermissionSettingsIntent() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        return intent;
    }

    public static Intent getAppSettingsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
    }
}
