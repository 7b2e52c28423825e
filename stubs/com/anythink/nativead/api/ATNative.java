package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandIn;

import java.util.List;

/** Stand-in for the TopOn SDK's native loader (not rebuilt): loads into the placement's cache. */
public class ATNative {
    public final String placementId;
    public final ATNativeNetworkListener listener;
    public boolean loading;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenario) {
        StandIn.scenarios.put(placementId, scenario);
    }

    public void setAdSourceStatusListener(Object listener) {
    }

    public void makeAdRequest() {
        loading = true;
        StandIn.load(placementId, new StandIn.LoadListener() {
            @Override
            public void onLoaded(ATAdInfo info) {
                loading = false;
                listener.onNativeAdLoaded();
            }

            @Override
            public void onFailed(AdError error) {
                loading = false;
                listener.onNativeAdLoadFail(error);
            }
        });
    }

    /** Takes the placement's oldest loaded ad, or null when none is loaded. */
    public NativeAd getNativeAd() {
        ATAdInfo info = StandIn.take(placementId);
        return info == null ? null : new NativeAd(info);
    }

    public List<ATAdInfo> checkValidAdCaches() {
        return StandIn.valid(placementId);
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading);
    }
}
