package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandIn;
import com.anythink.core.api.StandInAd;

/** Stand-in for the TopOn SDK's native loader (not rebuilt): loads into the placement's cache. */
public class ATNative extends StandInAd {
    public final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        super(placementId);
        this.listener = listener;
    }

    public void makeAdRequest() {
        StandIn.load(placementId, new StandIn.LoadListener() {
            @Override
            public void onLoaded(ATAdInfo info) {
                listener.onNativeAdLoaded();
            }

            @Override
            public void onFailed(AdError error) {
                listener.onNativeAdLoadFail(error);
            }
        });
    }

    /** Takes the placement's oldest loaded ad, or null when none is loaded. */
    public NativeAd getNativeAd() {
        ATAdInfo info = StandIn.take(placementId);
        return info == null ? null : new NativeAd(info);
    }
}
