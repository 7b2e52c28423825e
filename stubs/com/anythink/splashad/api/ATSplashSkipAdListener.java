package com.anythink.splashad.api;

/** Stand-in for the TopOn SDK's custom skip-view listener (not rebuilt). */
public interface ATSplashSkipAdListener {
    void isSupportCustomSkipView(boolean isSupport);

    void onAdTick(long jumpTimeInMili, long totalTimeInMili);
}
