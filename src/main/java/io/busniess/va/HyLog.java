/*
 * Writes debug lines to Android's Log under the HyLog tag.
 */
package io.busniess.va;

import android.util.Log;

public class HyLog {
    static final String TAG = "HyLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
