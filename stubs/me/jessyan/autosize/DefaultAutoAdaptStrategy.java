package me.jessyan.autosize;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Replacement for AndroidAutoSize's default strategy: scales the activity's density so that the
 * screen is {@link #DESIGN_WIDTH_IN_DP} dp wide.
 */
public class DefaultAutoAdaptStrategy implements AutoAdaptStrategy {

    public static final int DESIGN_WIDTH_IN_DP = 360;

    @Override
    public void applyAdapt(Object target, Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float density = (float) Math.min(metrics.widthPixels, metrics.heightPixels) / DESIGN_WIDTH_IN_DP;
        metrics.scaledDensity = metrics.scaledDensity / metrics.density * density;
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
