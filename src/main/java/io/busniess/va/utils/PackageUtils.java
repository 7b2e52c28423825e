/*
 * Reads two facts about the running app from the package manager, each with a fallback instead of
 * an exception: its version name, and the channel set by a CHANNEL meta-data entry in the
 * manifest.
 */
package io.busniess.va.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PackageUtils {
    static final String CHANNEL_META_KEY = "CHANNEL";

    /**
     * 应用的versionName，取不到时为""
     */
    public static String getVersion(Context context) {
        try {
            // Flags 0 fetch only the basic package info, which includes versionName; a missing
            // versionName becomes an empty string.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 清单里 meta-data CHANNEL 的渠道号，没有时为"unknown"
     */
    public static String getChannelId(Context context) {
        try {
            // GET_META_DATA is needed here, or metaData comes back null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(CHANNEL_META_KEY) != null) {
                // String.valueOf also covers values that Android parses as numbers: a channel
                // written as 1001 is read as an Integer and returned as "1001".
                return String.valueOf(info.metaData.get(CHANNEL_META_KEY));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "unknown";
    }
}
