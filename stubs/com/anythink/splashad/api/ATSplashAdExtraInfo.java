package com.anythink.splashad.api;

/** Stand-in for the TopOn SDK's splash dismiss info (not rebuilt). */
public class ATSplashAdExtraInfo {
    private final IATSplashEyeAd eyeAd;

    public ATSplashAdExtraInfo(IATSplashEyeAd eyeAd) {
        this.eyeAd = eyeAd;
    }

    public IATSplashEyeAd getAtSplashEyeAd() {
        return eyeAd;
    }
}
