/*
 * Creates a SplashRequester for one placement and drives its load and show, following activity
 * pause and resume. isForeground gates showAd: a show asked for while paused is parked in
 * pendingRequester and retried on resume. While paused, closeDispatchEnabled is false, so a close
 * that arrives then is parked in closedRequester and dispatched on resume. The ATSplashAd of the
 * last loaded requester is kept in splashAd for isReady and isLoading.
 */
package com.sydevik.lib_ads.topon.builder.splash;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.anythink.splashad.api.ATSplashAd;
import com.sydevik.lib_ads.core.builder.IAdBuilder;
import com.sydevik.lib_ads.core.builder.requester.BaseAdRequester;
import com.sydevik.lib_ads.core.builder.requester.IAdRequester;
import com.sydevik.lib_ads.core.utils.Logger;
import com.sydevik.lib_ads.topon.adapter.TopOnAdAdapter;

import java.util.HashMap;
import java.util.Map;

public class TopOnSplashAdBuilder extends TopOnAdAdapter {
    /**
     * Starts true so showAd works before any onPause.
     */
    public boolean isForeground;
    public boolean closeDispatchEnabled;
    public ATSplashAd splashAd;
    public SplashRequester pendingRequester, closedRequester;

    public TopOnSplashAdBuilder(Context context, String placementId) {
        super(context, placementId, "Topon-Splash");
        isForeground = true;
        closeDispatchEnabled = true;
    }

    @Override
    public IAdRequester with(Context context) {
        // A null context falls back to the builder's own context.
        if (null == context) context = mContext;
        // A new requester resets both flags, dropping any pause state recorded earlier.
        isForeground = true;
        closeDispatchEnabled = true;
        return new SplashRequester(context, this);
    }

    @Override
    public void onPause(Activity activity) {
        isForeground = false;
        closeDispatchEnabled = false;
    }

    @Override
    public void onResume(Activity activity) {
        isForeground = true;
        // Trace: onPause clears the flag, a close arriving while paused is stored and sets the
        // flag back to true, and resume then sees the flag and the stored requester and dispatches
        // the close once. With no close while paused, the flag is still false here, so nothing is
        // dispatched.
        if (closeDispatchEnabled && null != closedRequester)
            onAdCloseed(closedRequester);
        closedRequester = null;
        closeDispatchEnabled = true;
        // isForeground is already true at this point, so showAd goes down its show branch, unless
        // the activity check fails.
        if (null != pendingRequester) {
            showAd(pendingRequester);
            pendingRequester = null;
        }
    }

    @Override
    public BaseAdRequester getAutoPreloadRequester(BaseAdRequester requester) {
        SplashRequester sourceRequester = (SplashRequester) requester;
        // The preloaded requester reuses the source requester's context; the cast needs a
        // SplashRequester.
        return new SplashRequester(sourceRequester.context, this);
    }

    @Override
    public void onAdCloseed(BaseAdRequester requester) {
        // Both overloads cast and route to the SplashRequester version, so any other requester
        // type throws ClassCastException.
        onAdCloseed((SplashRequester) requester);
    }

    @Override
    public void onAdCloseed(IAdRequester requester) {
        onAdCloseed((SplashRequester) requester);
    }

    public void onAdCloseed(SplashRequester requester) {
        if (!closeDispatchEnabled) {
            closedRequester = requester;
            closeDispatchEnabled = true;
        } else {
            super.onAdCloseed(requester);
        }
    }

    @Override
    public void loadAd(BaseAdRequester requester) {
        SplashRequester splashRequester = (SplashRequester) requester;
        // This requester's ad becomes the one that isReady and isLoading check.
        splashAd = splashRequester.splashAd;
        Map<String, Object> localMap = new HashMap<>();
        // The requester's ad view size goes to the SDK as local extras under key_width and
        // key_height.
        localMap.put("key_width", splashRequester.adViewWidth);
        localMap.put("key_height", splashRequester.adViewHeight);
        splashRequester.splashAd.setLocalExtra(localMap);

        splashRequester.splashAd.setAdListener(splashRequester);

        //Load ads
        splashRequester.splashAd.loadAd();

        // Marks the builder as loading through the inherited flag once the load has been started.
        loadingFlag.set(true);
    }

    @Override
    public boolean showAd(BaseAdRequester requester) {
        return showAd((SplashRequester) requester);
    }

    public boolean showAd(SplashRequester splashRequester) {
        boolean performed = false;

        String failErrorInfo = null;

        // The checks run in order: non-Activity context, then destroyed or finishing, then
        // foreground. Only the background case defers the show; the others just log and return
        // false.
        if (!(splashRequester.context instanceof Activity))
            failErrorInfo = "Topon: context must be activity";
        else if (((Activity) splashRequester.context).isDestroyed() || ((Activity) splashRequester.context).isFinishing())
            failErrorInfo = "The show-Activity is destroyed";
        else if (isForeground) {
            Logger.i(formatLogMsg("Request ad to show：" + formatCaches(splashRequester.splashAd.checkValidAdCaches())));
            // The container is emptied and made visible before the SDK adds the splash view to it.
            splashRequester.adContainer.removeAllViews();
            splashRequester.adContainer.setVisibility(View.VISIBLE);

            splashRequester.splashAd.setAdListener(splashRequester);
            //Show ads
            splashRequester.splashAd.show((Activity) splashRequester.context, splashRequester.adContainer, splashRequester.skipInfo);

            performed = true;
        } else {
            // Replaces any earlier pending requester, so only the latest one is shown on resume.
            pendingRequester = splashRequester;
            failErrorInfo = "The Activity for Splash-Ad show is not on the foreground";
        }

        if (!TextUtils.isEmpty(failErrorInfo))
            Logger.e(formatLogMsg(failErrorInfo));
        // True only when show was called, not when the ad actually appeared.
        return performed;
    }


    @Override
    public boolean isReady() {
        // False until loadAd has stored an ad.
        boolean isReady = null != splashAd && splashAd.isAdReady();
        Logger.d(formatLogMsg("Ad isReady=" + isReady));
        return isReady;
    }

    @Override
    public boolean isLoading() {
        return null != splashAd && splashAd.checkAdStatus().isLoading();
    }

    @Override
    public IAdBuilder entryAdScenario(String scenarioId) {
        Logger.i(formatLogMsg("Entry ad scenario = " + scenarioId));
        // Static SDK call, keyed by this builder's placement id.
        ATSplashAd.entryAdScenario(mPlacementId, scenarioId);
        return this;
    }

}
