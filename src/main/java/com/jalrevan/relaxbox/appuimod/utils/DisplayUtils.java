/*
 * Converts dp to pixels, reads the screen width and formats byte sizes for display.
 */
package com.jalrevan.relaxbox.appuimod.utils;

import android.content.Context;

import com.sydevik.lib_ads.topon.util.ScreenUtil;

/**
 * Screen sizes and unit conversions.
 */
public class DisplayUtils {

    /**
     * Uses the system display metrics, so it needs no Context.
     */
    public static int dp2px(int dp) {
        return ScreenUtil.dpToPxSystem(dp);
    }

    public static float dpToPx(Context context, float dp) {
        return ScreenUtil.dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String formatSize(long bytes) {
        // Delegates to SizeFormatter, so 1536 becomes "1.5KB".
        return SizeFormatter.format(bytes);
    }
}
