/*
 * init keeps the application context and the placement ids in static fields and clears the tag
 * map. asTag then returns one AdsClient per tag, created on first use. Each client builds a
 * builder for an ad type the first time that type is asked for, using the static values current at
 * that moment, and reuses it afterwards. So init must run before any builder is first requested.
 * Clients held from before a later init keep their old builders.
 */
package com.sydevik.lib_ads.core;

import android.content.Context;

import com.sydevik.lib_ads.core.builder.IAdBuilder;
import com.sydevik.lib_ads.core.builder.requester.IAdRequester;
import com.sydevik.lib_ads.core.builder.requester.INativeRequester;
import com.sydevik.lib_ads.core.builder.requester.IRewardRequester;
import com.sydevik.lib_ads.core.builder.requester.ISplashRequester;
import com.sydevik.lib_ads.topon.banner.BannerAdapter;
import com.sydevik.lib_ads.topon.builder.splash.TopOnSplashAdBuilder;
import com.sydevik.lib_ads.topon.interstitial.InterstitialAdapter;
import com.sydevik.lib_ads.topon.nativead.NativeAdBuilder;
import com.sydevik.lib_ads.topon.rewardvideo.RewardVideoAdBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * The ads library's entry: init with the placement of each ad type, then asTag(tag) gives the
 * builders of one tag (each tag has its own builders, caches and show queue).
 */
public class AdsClient {
    public static final String DEFAULT_TAG = "default";

    /**
     * A non-null value here is what hasInit tests.
     */
    private static Context appContext;
    private static String splashId, bannerId, interstitialId, nativeId, rewardId;
    private static final Map<String, AdsClient> tags = new HashMap<>();

    private TopOnSplashAdBuilder splashAd;
    private BannerAdapter bannerAd;
    private InterstitialAdapter interstitialAd;
    private NativeAdBuilder nativeAd;
    private RewardVideoAdBuilder rewardVideoAd;

    public static void init(Context context, String splash, String banner, String interstitial, String nativePlacement, String reward) {
        appContext = context.getApplicationContext();
        splashId = splash;
        bannerId = banner;
        interstitialId = interstitial;
        nativeId = nativePlacement;
        rewardId = reward;
        // Clearing the map means asTag returns new clients that build with the new ids, instead of
        // clients built with the earlier ones.
        tags.clear();
    }

    public static boolean hasInit() {
        // Only shows that init has run; the placement ids may still be null.
        return appContext != null;
    }

    /**
     * Synchronized on the class, so two first calls for the same tag share one client.
     */
    public static synchronized AdsClient asTag(String tag) {
        AdsClient client = tags.get(tag);
        if (client == null) {
            client = new AdsClient();
            tags.put(tag, client);
        }
        return client;
    }

    /**
     * The only static shortcut: it returns the splash builder of the DEFAULT_TAG client.
     */
    public static IAdBuilder<ISplashRequester> getSplashAd() {
        return asTag(DEFAULT_TAG).splashAd();
    }

    public IAdBuilder<ISplashRequester> splashAd() {
        // Built once per client; before init, appContext and splashId are null and are passed to
        // the builder as they are.
        if (splashAd == null) {
            splashAd = new TopOnSplashAdBuilder(appContext, splashId);
        }
        return splashAd;
    }

    /**
     * Like splashAd, each of these builders is created once per client from the ids current at its
     * first call.
     */
    public IAdBuilder<IAdRequester> getBannerAd() {
        if (bannerAd == null) {
            bannerAd = new BannerAdapter(appContext, bannerId);
        }
        return bannerAd;
    }

    public IAdBuilder<IAdRequester> getInterstitialAd() {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAdapter(appContext, interstitialId);
        }
        return interstitialAd;
    }

    public IAdBuilder<INativeRequester> getNativeAd() {
        if (nativeAd == null) {
            nativeAd = new NativeAdBuilder(appContext, nativeId);
        }
        return nativeAd;
    }

    public IAdBuilder<IRewardRequester> getRewardVideoAd() {
        if (rewardVideoAd == null) {
            rewardVideoAd = new RewardVideoAdBuilder(appContext, rewardId);
        }
        return rewardVideoAd;
    }
}
