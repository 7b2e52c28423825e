package com.jalrevan.relaxbox.appuimod.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes and unit conversions.
 */
public class DisplayUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String formatSize(long bytes) {
        return SizeFormatter.format(bytes);
    }
}
