package cn.peldatix.ycstatusbarlib;

import android.content.Context;

/**
 * 状态栏高度
 */
public class StatusBarHeight {

    /** The system's status_bar_height dimension, 0 when the system has none. */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
