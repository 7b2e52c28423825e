/*
 * Listener for one banner request: it turns TopOn banner callbacks into the base requester's
 * callbacks and tracks two views. loadingView is the view most recently passed to loading, and
 * shownView is the view attached for display. The adapter moves views between these fields and its
 * cache. This class destroys them when a load fails, the banner closes or destroy is called.
 */
package com.sydevik.lib_ads.topon.banner;

import android.content.Context;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.sydevik.lib_ads.core.builder.IRequestProxy;
import com.sydevik.lib_ads.core.builder.requester.BaseBannerRequester;
import com.sydevik.lib_ads.core.utils.Logger;
import com.sydevik.lib_ads.topon.adapter.TopOnAdAdapter;

public class BannerRequester extends BaseBannerRequester implements ATBannerListener {

    //用于正在加载的view
    public ATBannerView loadingView;
    //用于正在展示的view
    public ATBannerView shownView;

    public BannerRequester(Context context, IRequestProxy proxy) {
        super(context, proxy);
        // Height follows a 6.4:1 ratio and is truncated, for example 720 px wide gives 112 px
        // (112.5 rounded down).
        adViewWidth = context.getResources().getDisplayMetrics().widthPixels;
        adViewHeight = (int) (adViewWidth / 6.4f);
    }

    @Override
    public void destroy() {
        // The view is detached from its parent before it is destroyed, and shownView is cleared so
        // that showAd and getOriginAd never see a destroyed view.
        super.destroy();
        // Only shownView is released here; loadingView is left untouched.
        if (shownView != null) {
            if (shownView.getParent() != null) {
                ((ViewGroup) shownView.getParent()).removeView(shownView);
            }
            shownView.destroy();
            shownView = null;
            Logger.i(requestProxy.formatLogMsg("destroy showing ad"));
        }
    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {
        // Auto-refresh failures are reported as show failures, not load failures.
        callbackAdShowFailed(true, adError.getFullErrorInfo());
    }

    @Override
    public void onBannerAutoRefreshed(ATAdInfo adInfo) {
        // Each successful auto-refresh is reported as another show.
        callbackAdShowed(TopOnAdAdapter.toAdInfo(adInfo));
    }

    @Override
    public void onBannerClicked(ATAdInfo adInfo) {
        callbackAdClicked(TopOnAdAdapter.toAdInfo(adInfo));
    }

    @Override
    public void onBannerClose(ATAdInfo adInfo) {
        // Destroying first means close listeners already see shownView as null.
        destroy();
        callbackAdClosed(TopOnAdAdapter.toAdInfo(adInfo));
    }

    @Override
    public void onBannerFailed(AdError adError) {
        //广告加载失败时销毁正在加载的广告
        if (loadingView != null) {
            // Detached before destroy, in the same order destroy uses for shownView.
            if (loadingView.getParent() != null) {
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            }
            loadingView.destroy();
            loadingView = null;
            Logger.i(requestProxy.formatLogMsg("destroy loading ad"));
        }

        // Reported after cleanup, so getOriginAd no longer returns the failed view.
        callbackAdLoadFailed(true, adError.getFullErrorInfo());
    }

    @Override
    public void onBannerLoaded() {
        callbackAdLoaded(true);
    }

    @Override
    public void onBannerShow(ATAdInfo adInfo) {
        callbackAdShowed(TopOnAdAdapter.toAdInfo(adInfo));
    }

    @Override
    public Object getOriginAd() {
        // Prefers the displayed view and falls back to the one loading. Returns null when neither
        // exists.
        return shownView!=null?shownView:loadingView;
    }
}
