/*
 * Each requester builds its own ATInterstitial for the proxy's placement in the constructor and
 * listens to it. TopOn interstitial events become the base callbacks. Video start and end,
 * deeplink and download-confirm events are only logged.
 */
package com.sydevik.lib_ads.topon.interstitial;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.sydevik.lib_ads.core.builder.IRequestProxy;
import com.sydevik.lib_ads.core.builder.requester.BaseInterstitialRequester;
import com.sydevik.lib_ads.core.utils.Logger;
import com.sydevik.lib_ads.topon.adapter.TopOnAdAdapter;

public class InterstitialRequester extends BaseInterstitialRequester implements ATInterstitialExListener {

    public ATInterstitial interstitialAd;

    public InterstitialRequester(Context context, IRequestProxy proxy) {
        super(context, proxy);

        // Created eagerly; the adapter's loadAd loads and stores this same instance.
        interstitialAd = new ATInterstitial(context, proxy.getPlacementId());
        interstitialAd.setAdSourceStatusListener(null);
        interstitialAd.setAdListener(this);
    }

    @Override
    public void onInterstitialAdLoaded() {
        // The load callback also carries the formatted list of valid caches for logging.
        callbackAdLoaded(true, TopOnAdAdapter.formatCaches(interstitialAd.checkValidAdCaches()));
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        callbackAdLoadFailed(true, adError.getFullErrorInfo());
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo entity) {
        callbackAdClicked(TopOnAdAdapter.toAdInfo(entity));
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo entity) {
        callbackAdShowed(TopOnAdAdapter.toAdInfo(entity));
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo entity) {
        // Closing does not destroy anything here, unlike the banner requester.
        callbackAdClosed(TopOnAdAdapter.toAdInfo(entity));
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo entity) {
        Logger.i(requestProxy.formatLogMsg("onInterstitialAdVideoStart"));
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo entity) {
        Logger.i(requestProxy.formatLogMsg("onInterstitialAdVideoEnd"));
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        // A video playback error counts as a show failure, tagged with a prefix.
        callbackAdShowFailed(true, "onInterstitialAdVideoError-", adError.getFullErrorInfo());
    }

    @Override
    public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {
        Logger.i(requestProxy.formatLogMsg("onDeeplinkCallback"));
    }

    @Override
    public void destroy() {
        // Delegates only to the base class; interstitialAd stays referenced and is still returned
        // by getOriginAd.
        super.destroy();
    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
        Logger.i(requestProxy.formatLogMsg("onDownloadConfirm"));
    }

    @Override
    public Object getOriginAd() {
        // Returns the instance whether or not an ad has loaded.
        return interstitialAd;
    }
}
