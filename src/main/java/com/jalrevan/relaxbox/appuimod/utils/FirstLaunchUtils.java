/*
 * Stores one flag in a private preferences file, recording whether the user accepted the privacy
 * dialog.
 */
package com.jalrevan.relaxbox.appuimod.utils;

import android.content.Context;

/**
 * Whether the user accepted the privacy dialog, kept across starts.
 */
public class FirstLaunchUtils {
    private static final String PREFS = "first_launch";
    private static final String KEY_ACCEPTED = "privacy_accepted";

    public static boolean isAccepted(Context context) {
        // Defaults to false, so a new install or cleared app data counts as not accepted.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ACCEPTED, false);
    }

    public static void setAccepted(Context context, boolean accepted) {
        // apply() changes the value in memory at once and writes to disk in the background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ACCEPTED, accepted).apply();
    }
}
