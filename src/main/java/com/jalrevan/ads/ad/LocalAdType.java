package com.jalrevan.ads.ad;

public enum LocalAdType {
    SPLASH_AD, BANNER_AD, INTERSTITIAL_AD, NATIVE_AD, REWARD_VIDEO_AD
}
