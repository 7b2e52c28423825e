package com.sydevik.lib_ads.core.callbacks;

public interface OnAdShowCallback {
    void onAdShowed(AdInfo adInfo);

    void onAdClicked(AdInfo adInfo);

    void onAdClosed(AdInfo adInfo);

    /** No ad could be loaded or shown for the request. */
    void onAdShowFailed();
}
