package com.lody.virtual.helper.utils;

import android.util.Log;

/**
 * Replacement for the virtual-app runtime's logger: writes to android.util.Log.
 */
public class VLog {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
