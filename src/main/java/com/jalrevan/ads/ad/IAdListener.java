package com.jalrevan.ads.ad;

public interface IAdListener {
    /** The ad is on screen. */
    void onAdLoad();

    /** Once per show: closed, or no ad could be shown. */
    void onEnd(boolean isClosed);
}
