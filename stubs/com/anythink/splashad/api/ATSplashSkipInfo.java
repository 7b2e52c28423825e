package com.anythink.splashad.api;

import android.view.View;

/** Stand-in for the TopOn SDK's custom skip-view settings (not rebuilt). */
public class ATSplashSkipInfo {
    public final View skipView;
    public final long skipDelayTimeInMili, totalTimeInMili;
    public final ATSplashSkipAdListener listener;

    public ATSplashSkipInfo(View skipView, long skipDelayTimeInMili, long totalTimeInMili, ATSplashSkipAdListener listener) {
        this.skipView = skipView;
        this.skipDelayTimeInMili = skipDelayTimeInMili;
        this.totalTimeInMili = totalTimeInMili;
        this.listener = listener;
    }

    public ATSplashSkipInfo(View skipView, ATSplashSkipAdListener listener) {
        this(skipView, 0, 0, listener);
    }
}
