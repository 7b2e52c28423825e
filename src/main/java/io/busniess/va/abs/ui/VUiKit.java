package io.busniess.va.abs.ui;

import android.os.Handler;
import android.os.Looper;

public class VUiKit {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 在主线程执行
     */
    public static void post(Runnable r) {
        handler.post(r);
    }
}
