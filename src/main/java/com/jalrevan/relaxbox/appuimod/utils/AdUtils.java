package com.jalrevan.relaxbox.appuimod.utils;

import android.app.Activity;
import android.view.ViewGroup;

import com.sydevik.lib_ads.core.AdsClient;

/** The UI module's ad slots; each does nothing before the ads library is initialised. */
public class AdUtils {

    /** A native ad of the tag in the container. */
    public static void showAd(ViewGroup container, String tag) {
        if (AdsClient.hasInit()) {
            AdsClient.asTag(tag).getNativeAd().with(container.getContext()).into(container).requestAdshow();
        }
    }

    /** An interstitial over the activity. */
    public static void showAd(Activity activity) {
        if (AdsClient.hasInit()) {
            AdsClient.asTag(AdsClient.DEFAULT_TAG).getInterstitialAd().with(activity).requestAdshow();
        }
    }

    /** A banner of the tag in the container. */
    public static void showAdInContainer(ViewGroup container, String tag) {
        if (AdsClient.hasInit()) {
            AdsClient.asTag(tag).getBannerAd().with(container.getContext()).into(container).requestAdshow();
        }
    }
}
