/*
 * Native TopOn adapter: each requester has its own ATNative, and onAdLoaded moves what it loaded
 * into the shared cache, trimming the cache to maxAdsCaches by eCPM when keepBest is set. showAd
 * takes the best cached ad out, routes its events to the requester and renders it into the
 * requester's container. The show lock is released as soon as the ad is shown rather than when it
 * closes.
 */
package com.sydevik.lib_ads.topon.nativead;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.NativeAd;
import com.sydevik.lib_ads.core.builder.IAdBuilder;
import com.sydevik.lib_ads.core.builder.requester.BaseAdRequester;
import com.sydevik.lib_ads.core.builder.requester.IAdRequester;
import com.sydevik.lib_ads.core.utils.Logger;
import com.sydevik.lib_ads.topon.adapter.AdCacheEntry;
import com.sydevik.lib_ads.topon.adapter.TopOnAdAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Native adapter: loaded ads wait in caches, and a show takes the one with the highest eCPM. */
public class NativeAdBuilder extends TopOnAdAdapter {

    public NativeAdBuilder(Context context, String placementId) {
        super(context, placementId, "Topon-Native");
    }

    @Override
    public IAdRequester with(Context context) {
        // A null context falls back to the one the builder was made with.
        if (context == null) {
            context = mContext;
        }
        return new NativeAdRequester(context, this);
    }

    @Override
    public BaseAdRequester getAutoPreloadRequester(BaseAdRequester origin) {
        // A new requester on the origin's context, so the auto-preload does not disturb the
        // requester that is showing.
        return new NativeAdRequester(origin.context, this);
    }

    @Override
    public void loadAd(BaseAdRequester requester) {
        ((NativeAdRequester) requester).atNative.makeAdRequest();
        loadingFlag.set(true);
    }

    /** The cached entries, highest eCPM first. */
    public List<AdCacheEntry> sortedCaches() {
        final NativeAdEcpmComparator comparator = new NativeAdEcpmComparator(this);
        // Sorts a copy and leaves the map's order alone; Collections.sort is stable, so ads of
        // equal eCPM stay oldest first, as the LinkedHashMap lists them.
        List<AdCacheEntry> entries = new ArrayList<>(caches.values());
        Collections.sort(entries, new Comparator<AdCacheEntry>() {
            @Override
            public int compare(AdCacheEntry e1, AdCacheEntry e2) {
                return comparator.compare(e1.ad, e2.ad);
            }
        });
        return entries;
    }

    @Override
    public void onAdLoaded(BaseAdRequester requester) {
        NativeAdRequester adReq = (NativeAdRequester) requester;
        NativeAd ad = adReq.atNative.getNativeAd();
        // When the SDK returns no ad nothing is cached, but super still runs: a waiting show then
        // finds no entry, showAd returns false and the lock is freed.
        if (ad != null) {
            // With a null key, the entry makes its key from its own nanoTime sort key.
            AdCacheEntry entry = new AdCacheEntry(null, ad);
            caches.put(entry.key, entry);
        }
        if (adReq.keepBest) {
            List<AdCacheEntry> entries = sortedCaches();
            // Drops every entry past the best maxAdsCaches: with a maximum of 2 and eCPMs 3.0, 1.0
            // and 2.0, the sorted list is 3.0, 2.0, 1.0 and the 1.0 entry goes.
            for (int i = maxAdsCaches; i < entries.size(); i++) {
                caches.remove(entries.get(i).key);
            }
        }
        Logger.d(formatLogMsg("AdCaches=" + caches.size()));
        // Trims before super, so a waiting show picks only among the kept ads.
        super.onAdLoaded(requester);
    }

    @Override
    public boolean showAd(BaseAdRequester requester) {
        NativeAdRequester adReq = (NativeAdRequester) requester;
        List<AdCacheEntry> entries = sortedCaches();
        if (entries.isEmpty()) {
            return false;
        }
        // The ad is removed from the cache before it is shown, so no other requester can show the
        // same ad.
        NativeAd ad = (NativeAd) caches.remove(entries.get(0).key).ad;
        adReq.nativeAd = ad;
        adReq.adView = new ATNativeAdView(adReq.context);
        // Routes this ad's events and dislike callbacks to the requester that shows it.
        ad.setNativeEventListener(adReq);
        ad.setDislikeCallbackListener(adReq.dislikeListener);
        ad.renderAdContainer(adReq.adView, null);
        // Clears whatever the container held, so only this ad view remains, and makes the
        // container visible.
        adReq.adContainer.removeAllViews();
        adReq.adContainer.setVisibility(View.VISIBLE);
        adReq.adContainer.addView(adReq.adView);
        return true;
    }

    @Override
    public void onAdShowed(BaseAdRequester requester) {
        // Super runs first, so auto-preload starts before the next requester's show.
        super.onAdShowed(requester);
        // A native ad stays in its container, so the next requester need not wait for a close.
        adRequesterLock.unlock();
        executeNextRequester(requester);
    }

    @Override
    public IAdBuilder entryAdScenario(String scenario) {
        Logger.i(formatLogMsg("Entry ad scenario = " + scenario));
        // Passes the scenario for this placement to the SDK and returns the builder for chaining.
        ATNative.entryAdScenario(mPlacementId, scenario);
        return this;
    }
}
