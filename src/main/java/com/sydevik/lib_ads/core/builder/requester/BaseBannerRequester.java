/*
 * Banner requester base adding nothing to BaseAdRequester; the context and request proxy go up
 * unchanged.
 */
package com.sydevik.lib_ads.core.builder.requester;

import android.content.Context;

import com.sydevik.lib_ads.core.builder.IRequestProxy;

public abstract class BaseBannerRequester extends BaseAdRequester {
    public BaseBannerRequester(Context context, IRequestProxy proxy) {
        super(context, proxy);
    }
}
