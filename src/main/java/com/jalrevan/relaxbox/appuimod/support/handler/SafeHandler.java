package com.jalrevan.relaxbox.appuimod.support.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * A main-thread handler that runs its messages through the given callback.
 */
public class SafeHandler extends Handler {
    public SafeHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
