/*
 * Static slot sharing the current splash-eye ad between requester and listener.
 */
package com.sydevik.lib_ads.topon.builder.splash;

import com.anythink.splashad.api.IATSplashEyeAd;

public class SplashEyeHolder {
    public static IATSplashEyeAd splashEyeAd;
}
