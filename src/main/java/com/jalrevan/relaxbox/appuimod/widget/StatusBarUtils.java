package com.jalrevan.relaxbox.appuimod.widget;

import android.app.Activity;
import android.view.View;

import cn.peldatix.ycstatusbarlib.StatusBarHeight;
import cn.peldatix.ycstatusbarlib.c.StatusBarCompat;

/**
 * Status bar colour, icon mode and height for the module's screens.
 */
public class StatusBarUtils {

    public static void setColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** A translucent status bar with a view of the colour over it (cn.peldatix.ycstatusbarlib). */
    public static void setStatusBarColorCompat(Activity activity, int color) {
        StatusBarCompat.setTranslucent(activity, color);
    }

    /** Light mode draws dark icons on a light bar. */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        setStatusBarLightMode(activity, light);
    }

    public static int getStatusBarHeight(Activity activity) {
        return StatusBarHeight.getStatusBarHeight(activity);
    }
}
