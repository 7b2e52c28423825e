package com.sydevik.lib_ads.core.builder.requester;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.sydevik.lib_ads.core.builder.IRequestProxy;
import com.sydevik.lib_ads.core.callbacks.AdInfo;
import com.sydevik.lib_ads.core.callbacks.OnAdShowCallback;
import com.sydevik.lib_ads.core.utils.Logger;

import java.util.Arrays;

/**
 * One request: its adapter (requestProxy) loads and shows for it, and its ad's events come back
 * through the callbackAd... methods to the adapter and to the request's listener.
 */
public abstract class BaseAdRequester implements IAdRequester {
    public final Context context;
    public final IRequestProxy requestProxy;
    public ViewGroup adContainer;
    public OnAdShowCallback showCallback;
    /** Set by requestAdshow: the ad is shown once it has loaded. */
    public boolean showFlag;
    public boolean extendCache;
    public String scenarioId;
    public int adViewWidth, adViewHeight;
    /** The ad last shown, for the close that may come later. */
    public AdInfo adInfo;

    public BaseAdRequester(Context context, IRequestProxy requestProxy) {
        this.context = context;
        this.requestProxy = requestProxy;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        adViewWidth = metrics.widthPixels;
        adViewHeight = metrics.heightPixels;
    }

    @Override
    public IAdRequester into(ViewGroup adContainer) {
        this.adContainer = adContainer;
        return this;
    }

    @Override
    public IAdRequester adShowListener(OnAdShowCallback callback) {
        this.showCallback = callback;
        return this;
    }

    @Override
    public void preload() {
        requestProxy.preload(this);
    }

    @Override
    public void requestAdshow() {
        showFlag = true;
        requestProxy.requestShow(this);
    }

    @Override
    public void destroy() {
    }

    public void callbackAdLoaded(boolean fromSdk, String... msg) {
        Logger.i(requestProxy.formatLogMsg("onAdLoaded " + Arrays.toString(msg)));
        requestProxy.onAdLoaded(this);
    }

    public void callbackAdLoadFailed(boolean fromSdk, String... msg) {
        Logger.e(requestProxy.formatLogMsg("onAdLoadFailed " + Arrays.toString(msg)));
        requestProxy.onAdFailed(this);
    }

    public void callbackAdLoadTimeout() {
        callbackAdLoadFailed(true, "timeout");
    }

    public void callbackAdShowFailed(boolean fromSdk, String... msg) {
        Logger.e(requestProxy.formatLogMsg("onAdShowFailed " + Arrays.toString(msg)));
        requestProxy.onAdFailed(this);
    }

    public void callbackAdShowed(AdInfo info) {
        adInfo = info;
        requestProxy.onAdShowed(this);
        if (showCallback != null) {
            showCallback.onAdShowed(info);
        }
    }

    public void callbackAdClicked(AdInfo info) {
        if (showCallback != null) {
            showCallback.onAdClicked(info);
        }
    }

    /** The adapter tells the listener, when it lets the close through. */
    public void callbackAdClosed(AdInfo info) {
        adInfo = info;
        requestProxy.onAdCloseed(this);
    }
}
