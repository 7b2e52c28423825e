package com.sydevik.lib_ads.core.builder;

import com.sydevik.lib_ads.core.builder.requester.BaseAdRequester;
import com.sydevik.lib_ads.core.builder.requester.IAdRequester;

/** The builder side of a requester: loads and shows for it and hears its ad's events. */
public interface IRequestProxy {
    String getPlacementId();

    String formatLogMsg(String msg);

    void preload(BaseAdRequester requester);

    void requestShow(BaseAdRequester requester);

    void onAdLoaded(IAdRequester requester);

    /** A load or a show failed. */
    void onAdFailed(IAdRequester requester);

    void onAdShowed(IAdRequester requester);

    void onAdCloseed(IAdRequester requester);
}
