package com.sydevik.lib_ads.core.builder.requester;

import android.view.ViewGroup;

import com.sydevik.lib_ads.core.callbacks.OnAdShowCallback;

/** One request for an ad: load it ahead, or show it. */
public interface IAdRequester {
    IAdRequester into(ViewGroup adContainer);

    IAdRequester adShowListener(OnAdShowCallback callback);

    /** Loads an ad into the builder's cache. */
    void preload();

    /** Shows a cached ad, or loads one and shows it. */
    void requestAdshow();

    void destroy();

    Object getOriginAd();
}
