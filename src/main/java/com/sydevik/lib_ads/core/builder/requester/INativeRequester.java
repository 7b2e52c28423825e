package com.sydevik.lib_ads.core.builder.requester;

public interface INativeRequester extends IAdRequester {
    /**
     * extendCache loads even when the cache holds its maximum; keepBest then trims the cache back
     * to the maximum, dropping the lowest eCPM.
     */
    INativeRequester allowExtendCacke(boolean extendCache, boolean keepBest);

    void onResume();

    void onPause();

    void clear();
}
