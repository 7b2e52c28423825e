/*
 * Runs TopOn interstitials through the requester flow. Each requester owns its ATInterstitial, and
 * loadAd copies it into the adapter's interstitialAd field. isReady and isLoading read that field,
 * so they reflect the requester loaded last. showAd requires a live Activity, rebinds the listener
 * and shows with an optional scenario. onAdShowed then releases adRequesterLock and hands over to
 * executeNextRequester.
 */
package com.sydevik.lib_ads.topon.interstitial;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.interstitial.api.ATInterstitial;
import com.sydevik.lib_ads.core.builder.IAdBuilder;
import com.sydevik.lib_ads.core.builder.requester.BaseAdRequester;
import com.sydevik.lib_ads.core.builder.requester.IAdRequester;
import com.sydevik.lib_ads.core.utils.Logger;
import com.sydevik.lib_ads.topon.adapter.TopOnAdAdapter;

public class InterstitialAdapter extends TopOnAdAdapter{

    public ATInterstitial interstitialAd;

    public InterstitialAdapter(Context context, String placementId) {
        super(context, placementId,"Topon-Inter");
    }

    @Override
    public BaseAdRequester getAutoPreloadRequester(BaseAdRequester origin) {
        InterstitialRequester src = (InterstitialRequester) origin;
        return new InterstitialRequester(src.context, this);
    }

    @Override
    public void loadAd(BaseAdRequester requester) {
        InterstitialRequester adReq = (InterstitialRequester) requester;
        // Overwritten on every load, so earlier requesters' ads are no longer seen by isReady or
        // isLoading.
        interstitialAd = adReq.interstitialAd;
        interstitialAd.setAdListener(adReq);
        adReq.interstitialAd.load(adReq.context);
        loadingFlag.set(true);
    }

    @Override
    public boolean showAd(BaseAdRequester requester) {
        InterstitialRequester adReq = (InterstitialRequester) requester;

        if (!(adReq.context instanceof Activity)) {
            Logger.e(formatLogMsg("Topon: context must be activity"));
            return false;
        }

        Activity act = (Activity) adReq.context;
        // A destroyed or finishing Activity is rejected before show is called.
        if (act.isDestroyed() || act.isFinishing()) {
            Logger.e(formatLogMsg("The show-Activity is destroyed"));
            return false;
        }

        Logger.i(formatLogMsg("Request ad to show："+ formatCaches(adReq.interstitialAd.checkValidAdCaches())));
        // Rebinding before show sends show, click and close events to this requester.
        adReq.interstitialAd.setAdListener(adReq);
        // Without a scenario id, the plain show overload is used.
        if (adReq.scenarioId != null) {
            adReq.interstitialAd.show((Activity) adReq.context,adReq.scenarioId);
        } else {
            adReq.interstitialAd.show((Activity) adReq.context);
        }

        // True means show was requested; the actual outcome arrives through the listener
        // callbacks.
        return true;
    }

    @Override
    public void onAdShowed(BaseAdRequester requester) {
        InterstitialRequester adReq = (InterstitialRequester) requester;
        super.onAdShowed(adReq);
        // Unlocking happens before executeNextRequester, which runs with the requester that just
        // showed.
        adRequesterLock.unlock();
        executeNextRequester(adReq);
    }

    @Override
    public IAdRequester with(Context context) {
        if (context == null) {
            context = mContext;
        }
        return new InterstitialRequester(context, this);
    }

    @Override
    public IAdBuilder entryAdScenario(String scenario) {
        Logger.i(formatLogMsg("Entry ad scenario = " + scenario));
        // Static and placement-wide, unlike the banner adapter, which sets the scenario on one
        // view.
        ATInterstitial.entryAdScenario(mPlacementId, scenario);
        return this;
    }

    @Override
    public boolean isLoading() {
        // Returns false before any load has set interstitialAd.
        if (interstitialAd != null) {
            ATAdStatusInfo atAdStatusInfo = interstitialAd.checkAdStatus();
            return atAdStatusInfo.isLoading();
        }
        return false;
    }

    @Override
    public void onAdShowed(IAdRequester requester) {
        onAdShowed((InterstitialRequester) requester);
    }

    @Override
    public boolean isReady() {
        // Safe to call before the first load, when it reports false.
        boolean adReady = interstitialAd != null && interstitialAd.isAdReady();
        Logger.d(formatLogMsg("Ad isReady=" + adReady));
        return adReady;
    }
}
