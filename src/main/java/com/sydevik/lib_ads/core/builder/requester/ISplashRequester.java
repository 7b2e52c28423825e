/*
 * Adds a custom skip view to a splash requester, with a listener told whether that is supported
 * and told of each countdown tick.
 */
package com.sydevik.lib_ads.core.builder.requester;

import android.view.View;

public interface ISplashRequester extends IAdRequester {
    interface SplashSkipAdListener {
        void isSupportCustomSkipView(boolean isSupport);

        void onAdTick(long jumpTimeInMili, long totalTimeInMili);
    }

    ISplashRequester selfSkipView(View adView, long skipDelayTimeInMili, long totalTimeInMili, SplashSkipAdListener listener);
}
