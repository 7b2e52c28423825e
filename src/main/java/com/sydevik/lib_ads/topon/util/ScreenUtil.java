/*
 * Static helpers that convert between dp and px using display density. They also compute
 * width-to-height ratios rounded to two decimals and read screen sizes in px or dp. The sizes come
 * from the context's display metrics, or from the real display metrics for getRealScreenHeightDp.
 */
package com.sydevik.lib_ads.topon.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.math.BigDecimal;

public class ScreenUtil {

    public static final double AD_RATIO_LOW = 0.49;

    public static final double AD_RATIO_MID = 0.61;

    public static final double AD_RATIO_HIGH = 0.75;

    public static int dpToPxSystem(int dpVal) {
        // Uses the system resources' density rather than a context's. Example: density 2.75 and 10
        // dp give 27.5 + 0.5 = 28 px.
        float scaleVal = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpVal * scaleVal + 0.5f);
    }

    public static int dpToPx(Context context, float dpVal) {
        // Adding 0.5 before truncating rounds positive values to the nearest int.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, float pxVal) {
        // Example: 1080 px at density 3.0 gives 360 dp.
        return (int) (pxVal / context.getResources().getDisplayMetrics().density + 0.5f);
    }


    public static double calcFloatRatio(float i, float j) {
        // A zero in either operand returns 0, so a zero divisor never reaches BigDecimal.divide.
        if (i == 0 || j == 0) return 0;

        // String.valueOf hands BigDecimal the float's short decimal text rather than its exact
        // binary value. Example: 1080 / 2340 = 0.4615..., which rounds to 0.46.
        BigDecimal divisor = new BigDecimal(String.valueOf(j));
        return new BigDecimal(String.valueOf(i))
                .divide(divisor, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double calcIntRatio(int i, int j) {
        if (i == 0 || j == 0) return 0;

        BigDecimal divisor = new BigDecimal(String.valueOf(j));
        // Example: 1080 / 1920 = 0.5625, which rounds half up to 0.56.
        return new BigDecimal(String.valueOf(i))
                .divide(divisor, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double getViewAspectRatio(@NonNull View view) {
        // Uses measured sizes, so an unmeasured view returns 0.
        return calcIntRatio(view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public static double getScreenAspectRatio(Context context) {
        return calcIntRatio(getScreenWidthPx(context), getScreenHeightPx(context));
    }

    public static int getScreenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightDp(Context context) {
        return pxToDp(context, getScreenHeightPx(context));
    }

    public static int getScreenWidthDp(Context context) {
        return pxToDp(context, getScreenWidthPx(context));
    }

    public static int getRealScreenHeightDp(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // API 30 and up reads the context's display, API 17 to 29 reads the default display's real
        // metrics, and older versions use getMetrics; the height is then turned into dp with
        // pxToDp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final Display display = context.getDisplay();
            display.getRealMetrics(dm);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealMetrics(dm);
        } else {
            windowManager.getDefaultDisplay().getMetrics(dm);
        }
        return pxToDp(context, dm.heightPixels);
    }
}
