/*
 * Adapts TopOn's ATRewardVideoAd events to the library's reward requester base class. The
 * constructor builds an ad for the proxy's placement and registers this object as its listener.
 * Load success and failure, play start, play failure, close, click and reward are forwarded as
 * base-class callbacks, with SDK info converted through TopOnAdAdapter. Play end, again-play
 * start, end, failure and click, deeplink and download-confirm events are only logged.
 * setUserLocalInfo attaches user data to the ad as local extras and returns this requester for
 * chaining.
 */
package com.sydevik.lib_ads.topon.rewardvideo;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.sydevik.lib_ads.core.builder.IRequestProxy;
import com.sydevik.lib_ads.core.builder.requester.BaseRewardRequester;
import com.sydevik.lib_ads.core.builder.requester.IRewardRequester;
import com.sydevik.lib_ads.core.utils.Logger;
import com.sydevik.lib_ads.topon.adapter.TopOnAdAdapter;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoRequester extends BaseRewardRequester implements ATRewardVideoExListener {
    public ATRewardVideoAd rewardVideoAd;

    public RewardVideoRequester(Context context, IRequestProxy proxy) {
        super(context, proxy);
        this.rewardVideoAd = new ATRewardVideoAd(context, proxy.getPlacementId());
        // No per-ad-source status listener is installed.
        this.rewardVideoAd.setAdSourceStatusListener(null);
        // The builder sets this same listener again before loading and before showing.
        this.rewardVideoAd.setAdListener(this);
    }

    @Override
    public Object getOriginAd() {
        return this.rewardVideoAd;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Reports success with a summary built from the SDK's valid caches, read when this
        // callback fires.
        callbackAdLoaded(true, TopOnAdAdapter.formatCaches(this.rewardVideoAd.checkValidAdCaches()));
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        callbackAdLoadFailed(true, adError.getFullErrorInfo());
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
        // The start of play is what gets reported as the ad being shown.
        callbackAdShowed(TopOnAdAdapter.toAdInfo(entity));
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
        Logger.i(requestProxy.formatLogMsg("onRewardedVideoAdPlayEnd"));
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
        // A failed play is reported as a show failure carrying the SDK's full error text.
        callbackAdShowFailed(true, "onInterstitialAdVideoError-", adError.getFullErrorInfo());
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo entity) {
        // Closing reports through callbackAdClosed; this is also the close that follows an
        // again-play reward.
        callbackAdClosed(TopOnAdAdapter.toAdInfo(entity));
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
        callbackAdClicked(TopOnAdAdapter.toAdInfo(entity));
    }

    @Override
    public void onReward(ATAdInfo entity) {
        // Each reward event from the SDK becomes exactly one reward callback.
        callbackAdReward(TopOnAdAdapter.toAdInfo(entity));
    }

    @Override
    public void onAgainReward(ATAdInfo entity) {
        // An again-play reward is reported as a reward; the close comes with onRewardedVideoAdClosed.
        callbackAdReward(TopOnAdAdapter.toAdInfo(entity));
    }

    @Override
    public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {
        // Again-play events other than the reward are logged only and produce no callbacks.
        Logger.i(requestProxy.formatLogMsg("onRewardedVideoAdAgainPlayStart"));
    }

    @Override
    public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity) {
        Logger.i(requestProxy.formatLogMsg("onRewardedVideoAdAgainPlayEnd"));
    }

    @Override
    public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo entity) {
        Logger.e(requestProxy.formatLogMsg("onRewardedVideoAdAgainPlayFailed: " + adError.getFullErrorInfo()));
    }

    @Override
    public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity) {
        Logger.i(requestProxy.formatLogMsg("onRewardedVideoAdAgainPlayClicked"));
    }

    @Override
    public void onDeeplinkCallback(ATAdInfo entity, boolean isDeeplinkSuccess) {
        Logger.i(requestProxy.formatLogMsg("onDeeplinkCallback"));
    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo atNetworkConfirmInfo) {
        Logger.i(requestProxy.formatLogMsg("onDownloadConfirm"));
    }

    @Override
    public IRewardRequester setUserLocalInfo(String userid, String reward) {
        // For example, ("u1", "coins") becomes {user_id=u1, user_custom_data=coins} on the ad's
        // local extras.
        Map<String, Object> m = new HashMap<>();
        m.put("user_id", userid);
        m.put("user_custom_data", reward);
        this.rewardVideoAd.setLocalExtra(m);
        // Only the user id is logged; the custom data stays out of the log.
        Logger.i("setUserLocalInfo：userid=" + userid);
        return this;
    }

    @Override
    public void destroy(){
        // Release is left entirely to the base class.
        super.destroy();
    }
}
