/*
 * Native requester base carrying the two cache flags NativeAdBuilder reads: extendCache,
 * inherited, lets preload load past a full cache, and keepBest makes onAdLoaded trim the cache
 * after each load.
 */
package com.sydevik.lib_ads.core.builder.requester;

import android.content.Context;

import com.sydevik.lib_ads.core.builder.IRequestProxy;

public abstract class BaseNativeAdRequester extends BaseAdRequester implements INativeRequester {
    public boolean keepBest;

    public BaseNativeAdRequester(Context context, IRequestProxy proxy) {
        super(context, proxy);
    }

    @Override
    public INativeRequester allowExtendCacke(boolean extendCache, boolean keepBest) {
        this.extendCache = extendCache;
        this.keepBest = keepBest;
        return this;
    }
}
