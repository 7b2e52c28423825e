/*
 * Writes debug, info and error lines to Android's Log under one tag, so the ad library's messages
 * can be filtered together.
 */
package com.sydevik.lib_ads.core.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "lib_ads";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
