package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandIn;
import com.anythink.core.api.StandInAd;

/**
 * Stand-in for the TopOn SDK's interstitial (not rebuilt): loads into the placement's cache; a show
 * takes one ad and covers the activity with a plain view until a tap closes it.
 */
public class ATInterstitial extends StandInAd {
    public ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void load(Context context) {
        StandIn.load(placementId, new StandIn.LoadListener() {
            @Override
            public void onLoaded(ATAdInfo info) {
                listener.onInterstitialAdLoaded();
            }

            @Override
            public void onFailed(AdError error) {
                listener.onInterstitialAdLoadFail(error);
            }
        });
    }

    public void show(Activity activity) {
        show(activity, null);
    }

    public void show(Activity activity, String scenario) {
        final ATAdInfo info = StandIn.take(placementId);
        if (info == null) {
            listener.onInterstitialAdVideoError(new AdError("no ad ready: " + placementId));
            return;
        }
        final ATInterstitialExListener shown = listener;
        // A tap on the cover only closes the ad, and onInterstitialAdClicked is never called here,
        // whereas the SDK reports taps on the ad through that callback.
        StandIn.cover(activity, Color.rgb(0, 128, 64), "AD", new Runnable() {
            @Override
            public void run() {
                shown.onInterstitialAdClose(info);
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                shown.onInterstitialAdShow(info);
            }
        });
    }
}
