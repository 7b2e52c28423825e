package com.anythink.splashad.api;

import android.content.Context;
import android.graphics.Rect;

/** Stand-in for the TopOn SDK's splash-eye ad (not rebuilt). */
public interface IATSplashEyeAd {
    int[] getSuggestedSize(Context context);

    void show(Context context, Rect rect, ATSplashEyeAdListener listener);

    void onFinished();

    void destroy();
}
