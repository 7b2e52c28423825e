/*
 * Wraps the AdsClient SDK for the host. init registers the five placements read from string
 * resources, and preloadAd and showSplashAd drive splash ads by tag. onPauseSplash and
 * onResumeSplash forward lifecycle calls to the splash tag saved by showSplashAd. Until a splash
 * has been shown, those two methods do nothing.
 */
package com.jalrevan.ads.ad;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.sydevik.lib_ads.core.AdsClient;
import com.sydevik.lib_ads.core.builder.IAdBuilder;
import com.sydevik.lib_ads.core.callbacks.AdInfo;
import com.sydevik.lib_ads.core.callbacks.OnAdShowCallback;
import com.yuewanw.leyuan.R;

/** The host's ads, on AdsClient; the placements are the ad_placement_* settings. */
public class AdManager {
    /** The tag of the splash last shown, whose builder follows the activity's pause and resume. */
    private static String splashTag;

    public static void init(Application application) {
        AdsClient.init(application, application.getString(R.string.ad_placement_splash),
                application.getString(R.string.ad_placement_banner),
                application.getString(R.string.ad_placement_interstitial),
                application.getString(R.string.ad_placement_native),
                application.getString(R.string.ad_placement_reward));
    }

    /** Loads a splash ad ahead of its show; with autoPreload each show of the tag loads the next one. */
    public static void preloadAd(Activity activity, LocalAdType type, String tag, boolean autoPreload) {
        IAdBuilder<?> builder = AdsClient.asTag(tag).splashAd();
        builder.setAutoPreload(autoPreload);
        builder.with(activity).preload();
    }

    public static void showSplashAd(Activity activity, ViewGroup container, String tag, final IAdListener listener) {
        // The tag is saved before the show starts, so a pause that arrives during the ad still
        // reaches it.
        splashTag = tag;
        AdsClient.asTag(tag).splashAd().with(activity).into(container).adShowListener(new OnAdShowCallback() {
            // Closing and failing both lead to end. This flag makes onEnd fire once per show: a
            // failure followed by a close gives only onEnd(false).
            boolean ended;

            @Override
            public void onAdShowed(AdInfo adInfo) {
                // listener is called without a null check, so it must not be null.
                listener.onAdLoad();
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                end(true);
            }

            @Override
            public void onAdShowFailed() {
                end(false);
            }

            private void end(boolean isClosed) {
                if (!ended) {
                    ended = true;
                    listener.onEnd(isClosed);
                }
            }
        }).requestAdshow();
    }

    public static void onPauseSplash(Activity activity) {
        if (splashTag != null) {
            AdsClient.asTag(splashTag).splashAd().onPause(activity);
        }
    }

    public static void onResumeSplash(Activity activity) {
        if (splashTag != null) {
            AdsClient.asTag(splashTag).splashAd().onResume(activity);
        }
    }
}
