/*
 * Drives TopOn rewarded video for one placement. with() creates a RewardVideoRequester. loadAd
 * starts that requester's ATRewardVideoAd loading and remembers it, so isReady and isLoading
 * answer for it and return false until some load has begun. showAd checks that the requester's
 * context is a live Activity, rebinds the requester as listener, and shows the ad, with or without
 * a scenario id. getAutoPreloadRequester builds a fresh requester on the old requester's context.
 */
package com.sydevik.lib_ads.topon.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.sydevik.lib_ads.core.builder.IAdBuilder;
import com.sydevik.lib_ads.core.builder.requester.BaseAdRequester;
import com.sydevik.lib_ads.core.builder.requester.IAdRequester;
import com.sydevik.lib_ads.core.utils.Logger;
import com.sydevik.lib_ads.topon.adapter.TopOnAdAdapter;

public class RewardVideoAdBuilder extends TopOnAdAdapter {
    public ATRewardVideoAd rewardVideoAd;

    public RewardVideoAdBuilder(Context context, String placementId) {
        super(context, placementId, "Topon-Reward");
    }

    @Override
    public boolean isReady() {
        // Logs the result at debug level each time it is asked.
        boolean isReady = this.rewardVideoAd != null ? this.rewardVideoAd.isAdReady() : false;
        Logger.d(formatLogMsg("Ad isReady=" + isReady));
        return isReady;
    }

    @Override
    public boolean isLoading() {
        return this.rewardVideoAd != null ? this.rewardVideoAd.checkAdStatus().isLoading() : false;
    }

    @Override
    public BaseAdRequester getAutoPreloadRequester(BaseAdRequester requester) {
        // Only a RewardVideoRequester is accepted; the new requester reuses its context but gets
        // its own ad object.
        RewardVideoRequester pubAdRequester = (RewardVideoRequester) requester;
        return new RewardVideoRequester(pubAdRequester.context, this);
    }

    @Override
    public IAdRequester with(Context context) {
        return new RewardVideoRequester(context, this);
    }

    @Override
    public void loadAd(BaseAdRequester requester) {
        RewardVideoRequester rewardRequester = (RewardVideoRequester) requester;
        // The latest loaded ad replaces any earlier one as the object that isReady and isLoading
        // query.
        this.rewardVideoAd = rewardRequester.rewardVideoAd;
        this.rewardVideoAd.setAdListener(rewardRequester);
        rewardRequester.rewardVideoAd.load(rewardRequester.context);
        loadingFlag.set(true);
    }

    @Override
    public boolean showAd(BaseAdRequester requester) {
        RewardVideoRequester pubAdRequester = (RewardVideoRequester) requester;

        String errorMsg = null;
        // Showing is refused, with an error log and a false return, when the context is not an
        // Activity or the Activity is finishing or destroyed.
        if (!(pubAdRequester.context instanceof Activity)) {
            errorMsg = formatLogMsg("Topon: context must be activity");
        } else {
            Activity activity = (Activity) pubAdRequester.context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                errorMsg = formatLogMsg("The show-Activity is destroyed");
            }
        }
        if (errorMsg != null) {
            Logger.e(errorMsg);
            return false;
        }

        Logger.i(formatLogMsg("Request ad to show：" + TopOnAdAdapter.formatCaches(pubAdRequester.rewardVideoAd.checkValidAdCaches())));
        // The listener is bound again right before showing so that play, reward and close events
        // reach this requester.
        pubAdRequester.rewardVideoAd.setAdListener(pubAdRequester);

        String scenarioId = pubAdRequester.scenarioId;
        // A null scenario id falls back to the show overload that takes no scenario.
        if (scenarioId != null) {
            pubAdRequester.rewardVideoAd.show((Activity) pubAdRequester.context, scenarioId);
        } else {
            pubAdRequester.rewardVideoAd.show((Activity) pubAdRequester.context);
        }
        return true;
    }

    @Override
    public IAdBuilder entryAdScenario(String scenarioId) {
        Logger.i(formatLogMsg("Entry ad scenario = " + scenarioId));
        // Reports entry into the scenario for this placement through the SDK's static call. It
        // returns the builder so calls can be chained.
        ATRewardVideoAd.entryAdScenario(mPlacementId, scenarioId);
        return this;
    }

}
