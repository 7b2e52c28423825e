/*
 * Reward requester base whose reward callback only writes an info log, tagged and prefixed with
 * the placement by the request proxy's formatLogMsg.
 */
package com.sydevik.lib_ads.core.builder.requester;

import android.content.Context;

import com.sydevik.lib_ads.core.builder.IRequestProxy;
import com.sydevik.lib_ads.core.callbacks.AdInfo;
import com.sydevik.lib_ads.core.utils.Logger;

public abstract class BaseRewardRequester extends BaseAdRequester implements IRewardRequester {
    public BaseRewardRequester(Context context, IRequestProxy proxy) {
        super(context, proxy);
    }

    public void callbackAdReward(AdInfo info) {
        Logger.i(requestProxy.formatLogMsg("onReward"));
    }
}
