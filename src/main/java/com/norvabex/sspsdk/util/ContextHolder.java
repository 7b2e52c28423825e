package com.norvabex.sspsdk.util;

import android.content.Context;

/** The application context that the player's media sources open with. */
public class ContextHolder {
    private static Context context;

    public static void setContext(Context context) {
        ContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
