/*
 * Logs at debug level when no throwable is given, and at error level with the stack trace when one
 * is.
 */
package com.norvabex.sspsdk.util;

import android.util.Log;

public class LogUtils {
    public static void log(String tag, String msg, Throwable throwable) {
        if (throwable == null) {
            Log.d(tag, msg);
        } else {
            Log.e(tag, msg, throwable);
        }
    }
}
