/*
 * Wraps TopOn banner views so they fit the library's requester flow. loadAd creates a new
 * ATBannerView for each load and records it as the requester's loadingView. If the requester has a
 * container and showFlag set, the view is attached at once and marked as shown. Otherwise
 * onAdLoaded moves the finished view into the adapter-wide caches map. showAd later takes the
 * entry with the largest sortKey out of the cache, replaces the previous shownView and attaches
 * the new view on the UI thread. Because caches belongs to the adapter, a view loaded by one
 * requester can be shown through another.
 */
package com.sydevik.lib_ads.topon.banner;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdStatusInfo;
import com.sydevik.lib_ads.core.builder.IAdBuilder;
import com.sydevik.lib_ads.core.builder.requester.BaseAdRequester;
import com.sydevik.lib_ads.core.builder.requester.IAdRequester;
import com.sydevik.lib_ads.core.utils.Logger;
import com.sydevik.lib_ads.topon.adapter.AdCacheEntry;
import com.sydevik.lib_ads.topon.adapter.TopOnAdAdapter;

import java.util.HashMap;
import java.util.Map;

public class BannerAdapter extends TopOnAdAdapter {

    /**
     * Last view created by loadAd, null until the first load. isLoading and entryAdScenario act
     * only on this view, never on cached or shown views.
     */
    public ATBannerView bannerView;

    public BannerAdapter(Context context, String placementId) {
        super(context, placementId, "Topon-Banner");
    }

    /**
     * Changes the view hierarchy through runOnUiThread and casts the context to Activity, so
     * callers check instanceof Activity first. Clearing the container first means it holds at most
     * the one banner added here.
     */
    public final void attachToContainer(final BannerRequester requester, final ATBannerView adView) {
        ((Activity) requester.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requester.adContainer.removeAllViews();
                requester.adContainer.setVisibility(View.VISIBLE);
                requester.adContainer.addView(adView);
            }
        });
    }

    public void onAdLoaded(final BannerRequester requester) {
        //加载完成的view若不是正在展示的view，则放入缓存，并清空loadingView
        Logger.d(formatLogMsg("add chache"));
        ATBannerView loadingView = requester.loadingView;
        // A view already attached through the showFlag path is left out of the cache so showAd
        // cannot pick it a second time. loadingView is null when onBannerFailed has already
        // destroyed it.
        if (loadingView != null && loadingView != requester.shownView) {
            AdCacheEntry entry = new AdCacheEntry(null, loadingView);
            caches.put(entry.key, entry);
            Logger.d(formatLogMsg("AdCaches=" + caches.size()));
            requester.loadingView = null;
        }

        // Runs after the cache step, so the new entry is already present when the base handling
        // runs.
        super.onAdLoaded(requester);
    }

    @Override
    public void loadAd(BaseAdRequester requester) {
        final BannerRequester adReq = (BannerRequester) requester;
        // A non-Activity context fails through the load callback instead of throwing, since
        // attachToContainer needs an Activity.
        if (!(adReq.context instanceof Activity)) {
            adReq.callbackAdLoadFailed(false, "Topon: context must be activity");
            return;
        }

        bannerView = new ATBannerView(adReq.context);
        bannerView.setPlacementId(mPlacementId);
        bannerView.setAdSourceStatusListener(null);
        bannerView.setBannerAdListener(adReq);

        Map<String, Object> localParams = new HashMap<>();
        // Width and height default to screen width and width/6.4 from the BannerRequester
        // constructor. For example, a 1080 px screen gives 1080 x 168.
        localParams.put("key_width", adReq.adViewWidth);
        localParams.put("key_height", adReq.adViewHeight);
        bannerView.setLocalExtra(localParams);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adReq.adViewWidth, adReq.adViewHeight, Gravity.CENTER);
        bannerView.setLayoutParams(layoutParams);

        //覆盖loadingView
        adReq.loadingView = bannerView;

        // Immediate-display path: the view is attached before loading starts, and setting
        // shownView keeps onAdLoaded from caching it.
        if (adReq.adContainer != null && adReq.showFlag) {
            attachToContainer(adReq, adReq.loadingView);
            adReq.shownView = adReq.loadingView;
        }

        bannerView.loadAd();
        loadingFlag.set(true);
    }

    @Override
    public boolean showAd(BaseAdRequester requester) {
        BannerRequester adReq = (BannerRequester) requester;

        if (!(adReq.context instanceof Activity)) {
            Logger.e(formatLogMsg("Topon: context must be activity"));
            return false;
        }

        //取出缓存中排序值最大的广告进行展示，并销毁之前展示的广告

        Logger.d(formatLogMsg("AdCaches=" + caches.size()));

        // Linear scan that skips null values. Because the comparison is strict, a tie keeps the
        // first entry met in iteration order.
        AdCacheEntry newest = null;
        for (Map.Entry<String, AdCacheEntry> entry : caches.entrySet()) {
            AdCacheEntry adCache = entry.getValue();
            if (adCache != null && (newest == null || newest.sortKey() < adCache.sortKey())) {
                newest = adCache;
            }
        }
        if (newest != null) {
            // Removing the entry means no view can be handed out twice. remove returns the stored
            // entry.
            newest = caches.remove(newest.key);
        }
        ATBannerView adView = newest == null ? null : (ATBannerView) newest.ad;
        //adView=null表示当前没有缓存的广告
        //shownView!=null表示当前有正在展示广告
        if (adView == null) {
            // With nothing cached but a banner already on screen, the call still reports success
            // and the current banner stays.
            if (adReq.shownView != null) {
                return true;
            }

            //adView=null那么无法展示广告
            return false;
        }

        // requester.destroy detaches, destroys and nulls the old shownView. The check avoids
        // destroying the view about to be shown.
        if (adReq.shownView != null
                && adReq.shownView != adView) {
            adReq.destroy();
        }

        //将取出的缓存广告作为正在展示的广告
        adReq.shownView = adView;
        Logger.i(formatLogMsg("Request ad to show：" + formatCaches(adReq.shownView.checkValidAdCaches())));
        // The listener is rebound because the cached view may have been loaded through a different
        // requester.
        adReq.shownView.setBannerAdListener(adReq);
        attachToContainer(adReq, adReq.shownView);

        return true;
    }

    @Override
    public void onAdShowed(BaseAdRequester requester) {
        super.onAdShowed((BannerRequester) requester);
        // Released only after the base show handling has run.
        adRequesterLock.unlock();
    }

    @Override
    public int getAdCachesSize(BaseAdRequester requester, int placementId) {
        // Both arguments are ignored; the count covers the whole adapter-wide cache.
        return caches.size();
    }

    @Override
    public IAdRequester with(Context context) {
        // Falls back to the adapter's context. loadAd and showAd still require it to be an
        // Activity.
        if (context == null) {
            context = mContext;
        }
        return new BannerRequester(context, this);
    }

    @Override
    public void onAdLoaded(BaseAdRequester requester) {
        onAdLoaded((BannerRequester) requester);
    }

    @Override
    public void onAdLoaded(IAdRequester requester) {
        onAdLoaded((BannerRequester) requester);
    }

    @Override
    public BaseAdRequester getAutoPreloadRequester(BaseAdRequester origin) {
        BannerRequester src = (BannerRequester) origin;
        // Only the context is carried over. Views and sizes come fresh from the constructor
        // defaults.
        return new BannerRequester(src.context, this);
    }

    @Override
    public IAdBuilder entryAdScenario(String scenario) {
        Logger.i(formatLogMsg("Entry ad scenario = " + scenario));
        // Applies only to the most recently created banner view.
        bannerView.setScenario(scenario);
        return this;
    }

    @Override
    public boolean isLoading() {
        if (bannerView != null) {
            ATAdStatusInfo statusInfo = bannerView.checkAdStatus();
            return statusInfo.isLoading();
        }
        return false;
    }

    @Override
    public void onAdShowed(IAdRequester requester) {
        onAdShowed((BannerRequester) requester);
    }
}
