package me.jessyan.autosize;

import android.app.Activity;

/**
 * Replacement for AndroidAutoSize's per-activity adaptation strategy.
 */
public interface AutoAdaptStrategy {
    void applyAdapt(Object target, Activity activity);
}
