package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandIn;
import com.anythink.core.api.StandInAd;

import java.util.Map;

/**
 * Stand-in for the TopOn SDK's reward video (not rebuilt): loads into the placement's cache; a show
 * takes one ad and covers the activity with a plain view; a tap ends the play, rewards and closes.
 */
public class ATRewardVideoAd extends StandInAd {
    public ATRewardVideoExListener listener;
    /**
     * Kept but never read in this stub, unlike the SDK, which applies these extras to its loads.
     */
    public Map<String, Object> localExtra;

    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void load(Context context) {
        StandIn.load(placementId, new StandIn.LoadListener() {
            @Override
            public void onLoaded(ATAdInfo info) {
                listener.onRewardedVideoAdLoaded();
            }

            @Override
            public void onFailed(AdError error) {
                listener.onRewardedVideoAdFailed(error);
            }
        });
    }

    public void show(Activity activity) {
        show(activity, null);
    }

    public void show(Activity activity, String scenario) {
        final ATAdInfo info = StandIn.take(placementId);
        final ATRewardVideoExListener shown = listener;
        if (info == null) {
            shown.onRewardedVideoAdPlayFailed(new AdError("no ad ready: " + placementId), null);
            return;
        }
        // No tap reports onRewardedVideoAdPlayClicked here, whereas the SDK reports clicks on the
        // ad through it.
        StandIn.cover(activity, Color.rgb(128, 0, 128), "AD", new Runnable() {
            @Override
            public void run() {
                shown.onRewardedVideoAdPlayEnd(info);
                shown.onReward(info);
                shown.onRewardedVideoAdClosed(info);
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                shown.onRewardedVideoAdPlayStart(info);
            }
        });
    }
}
