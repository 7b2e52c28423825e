package com.anythink.splashad.api;

import android.view.View;

/** Stand-in for the TopOn SDK's splash-eye listener (not rebuilt). */
public interface ATSplashEyeAdListener {
    void onAnimationStart(View view);

    void onAdDismiss(boolean isFullAnim, String callBackMsg);
}
