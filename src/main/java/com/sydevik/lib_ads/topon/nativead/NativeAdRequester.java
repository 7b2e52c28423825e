/*
 * Connects TopOn's ATNative loader to the library's native requester base class. The constructor
 * creates an ATNative for the proxy's placement with this object as its network listener. Load
 * success and failure, impressions, clicks and close-button presses are then forwarded to the
 * base-class callbacks, with SDK info converted by TopOnAdAdapter. Video progress and deeplink
 * events are only logged. The nativeAd and adView fields are not assigned in this class, and each
 * lifecycle method does nothing while the fields it needs are null.
 */
package com.sydevik.lib_ads.topon.nativead;

import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.sydevik.lib_ads.core.builder.IRequestProxy;
import com.sydevik.lib_ads.core.builder.requester.BaseNativeAdRequester;
import com.sydevik.lib_ads.core.utils.Logger;
import com.sydevik.lib_ads.topon.adapter.TopOnAdAdapter;

public class NativeAdRequester extends BaseNativeAdRequester implements ATNativeNetworkListener, ATNativeEventExListener {
    public ATNative atNative;
    public NativeAd nativeAd;
    public ATNativeAdView adView;

    public NativeAdRequester(Context context, IRequestProxy proxy) {
        super(context, proxy);
        // The third argument registers this object for the load success and failure callbacks
        // below.
        atNative = new ATNative(context, proxy.getPlacementId(), this);
        // No per-ad-source status listener is installed.
        atNative.setAdSourceStatusListener(null);
    }

    @Override
    public Object getOriginAd() {
        return this.atNative;
    }

    @Override
    public void onNativeAdLoaded() {
        // Reports success with a summary built from the SDK's valid caches, read at the moment
        // this callback fires.
        callbackAdLoaded(true, TopOnAdAdapter.formatCaches(this.atNative.checkValidAdCaches()));
    }

    @Override
    public void onNativeAdLoadFail(AdError adError) {
        callbackAdLoadFailed(true, adError.getFullErrorInfo());
    }

    @Override
    public void onAdImpressed(ATNativeAdView adView, ATAdInfo entity) {
        callbackAdShowed(TopOnAdAdapter.toAdInfo(entity));
    }

    @Override
    public void onAdClicked(ATNativeAdView adView, ATAdInfo entity) {
        callbackAdClicked(TopOnAdAdapter.toAdInfo(entity));
    }

    @Override
    public void onAdVideoStart(ATNativeAdView view) {
        Logger.i(requestProxy.formatLogMsg("onAdVideoStart"));
    }

    @Override
    public void onAdVideoEnd(ATNativeAdView view) {
        Logger.i(requestProxy.formatLogMsg("onAdVideoEnd"));
    }

    @Override
    public void onAdVideoProgress(ATNativeAdView view, int progress) {
        Logger.i(requestProxy.formatLogMsg("onAdVideoProgress=" + progress));
    }

    @Override
    public void onDeeplinkCallback(ATNativeAdView view, ATAdInfo entity, boolean isDeeplinkSuccess) {
        Logger.i(requestProxy.formatLogMsg("onDeeplinkCallback"));
    }

    /**
     * Handles the close button. It detaches the ad view from its parent and empties it before
     * reporting the close, so the slot leaves the layout. If the view has no parent, only the
     * close is reported.
     */
    public ATNativeDislikeListener dislikeListener = new ATNativeDislikeListener() {
        @Override
        public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo entity) {
            if (atNativeAdView.getParent() != null) {
                ViewGroup parentview = (ViewGroup) atNativeAdView.getParent();
                parentview.removeView(atNativeAdView);
                atNativeAdView.removeAllViews();
            }
            callbackAdClosed(TopOnAdAdapter.toAdInfo(entity));
        }
    };

    @Override
    public void onResume() {
        if (nativeAd != null) {
            nativeAd.onResume();
        }
    }

    @Override
    public void onPause() {
        if (nativeAd != null) {
            nativeAd.onPause();
        }
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destory();
        }
    }

    @Override
    public void clear() {
        // Clearing needs both the ad and the view it was rendered into, so it is skipped if either
        // is missing.
        if (nativeAd != null && adView != null) {
            nativeAd.clear(adView);
        }
    }

}
