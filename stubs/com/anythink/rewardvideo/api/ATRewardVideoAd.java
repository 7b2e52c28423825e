package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandIn;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the TopOn SDK's reward video (not rebuilt): loads into the placement's cache; a show
 * takes one ad and covers the activity with a plain view; a tap ends the play, rewards and closes.
 */
public class ATRewardVideoAd {
    public final String placementId;
    public ATRewardVideoExListener listener;
    public Map<String, Object> localExtra;
    public boolean loading;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public static void entryAdScenario(String placementId, String scenario) {
        StandIn.scenarios.put(placementId, scenario);
    }

    public void setAdSourceStatusListener(Object listener) {
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void load(Context context) {
        loading = true;
        StandIn.load(placementId, new StandIn.LoadListener() {
            @Override
            public void onLoaded(ATAdInfo info) {
                loading = false;
                listener.onRewardedVideoAdLoaded();
            }

            @Override
            public void onFailed(AdError error) {
                loading = false;
                listener.onRewardedVideoAdFailed(error);
            }
        });
    }

    public List<ATAdInfo> checkValidAdCaches() {
        return StandIn.valid(placementId);
    }

    public boolean isAdReady() {
        return !StandIn.valid(placementId).isEmpty();
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading);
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
