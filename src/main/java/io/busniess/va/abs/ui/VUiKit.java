/*
 * Posts a runnable to the main looper, so it runs later on the main thread, even when it is posted
 * from that thread.
 */
package io.busniess.va.abs.ui;

import android.os.Handler;
import android.os.Looper;

public class VUiKit {
    /**
     * 在主线程执行
     */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
