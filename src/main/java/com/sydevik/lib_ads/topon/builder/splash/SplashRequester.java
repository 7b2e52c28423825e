/*
 * Wraps one splash ad request. The constructor builds the ad with the inherited timeout and
 * default source config, and the requester is its own listener. The ad's load, show, click and
 * close events are turned into the base class's callback methods, with ad info converted by
 * TopOnAdAdapter. An optional custom skip view is kept in skipInfo for the builder to pass to
 * show. On dismiss, the requester stores the eye ad in SplashEyeHolder and records the splash
 * view's screen position and size, plus the decor size, in SplashEyeContainer. It then shows the
 * eye ad before reporting the close.
 */
package com.sydevik.lib_ads.topon.builder.splash;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.anythink.splashad.api.ATSplashSkipAdListener;
import com.anythink.splashad.api.ATSplashSkipInfo;
import com.sydevik.lib_ads.core.builder.IRequestProxy;
import com.sydevik.lib_ads.core.builder.requester.BaseSplashRequester;
import com.sydevik.lib_ads.core.builder.requester.ISplashRequester;
import com.sydevik.lib_ads.core.utils.Logger;
import com.sydevik.lib_ads.topon.adapter.TopOnAdAdapter;

public class SplashRequester extends BaseSplashRequester implements ATSplashExListener {
    /**
     * Stays null until selfSkipView gets a non-null view, and is handed unchanged to
     * ATSplashAd.show.
     */
    public ATSplashSkipInfo skipInfo;
    public ATSplashAd splashAd;

    public SplashRequester(Context context, IRequestProxy requestProxy) {
        super(context, requestProxy);
        // fetchAdTimeout and defaultAdSourceConfig are inherited fields read right after the base
        // constructor, so the values it set are the ones the ad is built with.
        splashAd = new ATSplashAd(context, requestProxy.getPlacementId(), this, fetchAdTimeout, defaultAdSourceConfig);
    }

    @Override
    public void destroy() {
        super.destroy();

    }

    @Override
    public Object getOriginAd() {
        return splashAd;
    }

    @Override
    public ISplashRequester selfSkipView(View adView, long skipDelayTimeInMili, long totalTimeInMili, ISplashRequester.SplashSkipAdListener listener) {
        // A null adView leaves skipInfo as it was; the method still returns this for chaining.
        if (null != adView) {
            ATSplashSkipAdListener newListener = new ATSplashSkipAdListener() {

                @Override
                public void isSupportCustomSkipView(boolean isSupport) {
                    // Each SDK skip callback is forwarded only when a listener was supplied.
                    if (null != listener) {
                        listener.isSupportCustomSkipView(isSupport);
                    }
                }


                @Override
                public void onAdTick(long jumpTimeInMili, long totalTimeInMili) {
                    if (null != listener) {
                        listener.onAdTick(jumpTimeInMili, totalTimeInMili);
                    }
                }

            };

            // A positive delay uses the constructor with the delay and the total time; zero or a
            // negative delay uses the view-and-listener form.
            if (skipDelayTimeInMili > 0) {
                skipInfo = new ATSplashSkipInfo(adView, skipDelayTimeInMili, totalTimeInMili, newListener);
            } else {
                skipInfo = new ATSplashSkipInfo(adView, newListener);
            }
        }
        return this;
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        // Reported as loaded whatever isTimeout says; the cache summary comes from
        // checkValidAdCaches, or from null when splashAd is null.
        callbackAdLoaded(true, new String[]{TopOnAdAdapter.formatCaches(null != splashAd ? splashAd.checkValidAdCaches() : null)});
    }

    @Override
    public void onNoAdError(AdError adError) {
        // The SDK error is passed on as its full info string.
        callbackAdLoadFailed(true, adError.getFullErrorInfo());
    }

    @Override
    public void onAdLoadTimeout() {
        callbackAdLoadTimeout();
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        callbackAdShowed(TopOnAdAdapter.toAdInfo(atAdInfo));
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        callbackAdClicked(TopOnAdAdapter.toAdInfo(atAdInfo));
    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
        // Keep the eye ad so it can be shown after the splash closes
        SplashEyeHolder.splashEyeAd = atSplashAdExtraInfo.getAtSplashEyeAd();
        // Everything in the try is guarded by catching Throwable. A non-Activity context, an empty
        // adContainer or a failing call only prints a stack trace, and callbackAdClosed below
        // still runs.
        try {
            Activity activity = (Activity) context;

            SplashEyeContainer splashEyeContainer = SplashEyeContainer.getInstance(context);

            // The first child of adContainer is taken as the splash view whose place the eye ad
            // starts from.
            View splashView = this.adContainer.getChildAt(0);

            View decorView = activity.getWindow().getDecorView();
            splashEyeContainer.anchorView = splashView;
            // Fills the container's anchorLocation array with the view's on-screen x and y.
            splashView.getLocationOnScreen(splashEyeContainer.anchorLocation);
            splashEyeContainer.anchorWidth = splashView.getWidth();
            splashEyeContainer.anchorHeight = splashView.getHeight();
            splashEyeContainer.screenWidth = decorView.getWidth();
            splashEyeContainer.screenHeight = decorView.getHeight();

            Logger.i(requestProxy.formatLogMsg("showSplashEyeAd"));

            // With no eye ad supplied, nothing is shown and only the close callback follows.
            if (null != SplashEyeHolder.splashEyeAd) {
                SplashEyeHolder.splashEyeAd.show(activity, null, new SplashEyeListener(this, activity));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The close is reported only after the eye ad has been set up, or after that setup failed.
        callbackAdClosed(TopOnAdAdapter.toAdInfo(atAdInfo));
    }

    @Override
    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
        Logger.i(requestProxy.formatLogMsg("onDeeplinkCallback"));
    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
        Logger.i(requestProxy.formatLogMsg("onDeeplinkCallback"));
    }

}
