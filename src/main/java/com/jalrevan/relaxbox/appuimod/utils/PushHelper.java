package com.jalrevan.relaxbox.appuimod.utils;

import com.jalrevan.relaxbox.appuimod.model.bean.PushData;

/**
 * Holds the push payload the app was opened with until a screen has acted on it.
 */
public class PushHelper {
    public static final String TARGET_CLASSIFY = "classify";
    public static final String TARGET_LABEL = "label";

    private static PushData pushData;

    public static void setPushData(PushData data) {
        pushData = data;
    }

    public static boolean hasPushData() {
        return pushData != null;
    }

    public static PushData getPushData() {
        return pushData;
    }

    public static void clearPushData() {
        pushData = null;
    }
}
