/*
 * Splash requester base holding a fetch timeout, 5000 unless changed, and a default ad source
 * config string for subclasses to read.
 */
package com.sydevik.lib_ads.core.builder.requester;

import android.content.Context;

import com.sydevik.lib_ads.core.builder.IRequestProxy;

public abstract class BaseSplashRequester extends BaseAdRequester implements ISplashRequester {
    public int fetchAdTimeout = 5000;
    public String defaultAdSourceConfig = "";

    public BaseSplashRequester(Context context, IRequestProxy proxy) {
        super(context, proxy);
    }
}
