package com.jalrevan.relaxbox.appuimod.utils;

/**
 * Short toasts, through the network library's {@link app.network.ToastUtils}.
 */
public class ToastUtils {

    public static void show(String text) {
        app.network.ToastUtils.showText(text);
    }

    public static void show(int resId) {
        app.network.ToastUtils.showResText(resId);
    }
}
