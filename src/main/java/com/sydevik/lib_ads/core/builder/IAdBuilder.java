package com.sydevik.lib_ads.core.builder;

import android.app.Activity;
import android.content.Context;

import com.sydevik.lib_ads.core.builder.requester.IAdRequester;

/** One placement's ads: hands out requesters and keeps what they load. */
public interface IAdBuilder<T extends IAdRequester> {
    T with(Context context);

    void setMaxAdsCaches(int maxAdsCaches);

    /** With autoPreload, each show loads the next ad. */
    void setAutoPreload(boolean autoPreload);

    IAdBuilder<T> entryAdScenario(String scenario);

    boolean isReady();

    boolean isLoading();

    void onPause(Activity activity);

    void onResume(Activity activity);
}
