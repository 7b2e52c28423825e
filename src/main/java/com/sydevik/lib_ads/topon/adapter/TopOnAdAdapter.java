/*
 * Holds the per-placement state that every requester shares: a cache of loaded ads, a loading flag
 * that makes preload skip while a load runs, a show lock and a first-in first-out queue of
 * requesters waiting to show. Subclasses supply loadAd, showAd and a requester for auto-preload,
 * and their SDK callbacks feed onAdLoaded, onAdFailed, onAdShowed and onAdCloseed here. The lock
 * is taken in requestShow and given back when a show is refused, a show's load fails or the ad
 * closes. Each release in this code is followed by executeNextRequester, which hands the turn to
 * the next queued requester.
 */
package com.sydevik.lib_ads.topon.adapter;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.sydevik.lib_ads.core.builder.IAdBuilder;
import com.sydevik.lib_ads.core.builder.IRequestProxy;
import com.sydevik.lib_ads.core.builder.requester.BaseAdRequester;
import com.sydevik.lib_ads.core.builder.requester.IAdRequester;
import com.sydevik.lib_ads.core.callbacks.AdInfo;
import com.sydevik.lib_ads.core.utils.Logger;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The base of the TopOn adapters, one per placement: requesters load through it into the caches,
 * show one at a time (adRequesterLock; the others wait and follow through executeNextRequester),
 * and their ads' events pass through it on the way to their listeners.
 */
public abstract class TopOnAdAdapter implements IAdBuilder, IRequestProxy {

    /** A lock that the thread of any callback may release, also when it is free. */
    public static class RequesterLock extends AtomicBoolean {
        /**
         * Returns true only for the caller that moves the flag from free to held; a second caller
         * gets false and must queue.
         */
        public boolean tryLock() {
            return compareAndSet(false, true);
        }

        public void unlock() {
            set(false);
        }
    }

    public final Context mContext;
    public final String mPlacementId;
    public final String mTag;
    /**
     * Loaded ads keyed by AdCacheEntry.key; LinkedHashMap keeps insertion order, oldest first.
     */
    public final Map<String, AdCacheEntry> caches = new LinkedHashMap<>();
    /**
     * Set by a subclass's loadAd and cleared in onAdLoaded and onAdFailed; preload skips while it
     * is set.
     */
    public final AtomicBoolean loadingFlag = new AtomicBoolean(false);
    /**
     * Held for the one show in progress, from requestShow until the show is refused, its load
     * fails or the ad closes.
     */
    public final RequesterLock adRequesterLock = new RequesterLock();
    /**
     * Requesters that found the lock held, served oldest first by executeNextRequester.
     */
    public final ArrayDeque<BaseAdRequester> waitingRequesters = new ArrayDeque<>();
    /**
     * The number of loaded ads that preload fills the cache up to, unless a requester sets
     * extendCache.
     */
    public int maxAdsCaches = 1;
    public boolean autoPreload;

    public TopOnAdAdapter(Context context, String placementId, String tag) {
        mContext = context;
        mPlacementId = placementId;
        mTag = tag;
    }

    public abstract void loadAd(BaseAdRequester requester);

    public abstract boolean showAd(BaseAdRequester requester);

    public abstract BaseAdRequester getAutoPreloadRequester(BaseAdRequester origin);

    /**
     * Maps the SDK's ad info to AdInfo and passes null through.
     */
    public static AdInfo toAdInfo(ATAdInfo info) {
        return info == null ? null : new AdInfo(info.getPlacementId(), info.getEcpm());
    }

    /**
     * Lists only the eCPMs: two infos at 1.5 and 0.8 give "eCPM[1.5, 0.8]", and a null or empty
     * list gives "eCPM[]".
     */
    public static String formatCaches(List<ATAdInfo> infos) {
        List<Double> ecpms = new ArrayList<>();
        if (infos != null) {
            for (ATAdInfo info : infos) {
                ecpms.add(info.getEcpm());
            }
        }
        return "eCPM" + ecpms;
    }

    @Override
    public String getPlacementId() {
        return mPlacementId;
    }

    @Override
    public String formatLogMsg(String msg) {
        // With tag Topon-Native and placement p1, a message m reads "Topon-Native(p1): m".
        return mTag + "(" + mPlacementId + "): " + msg;
    }

    @Override
    public void setMaxAdsCaches(int maxAdsCaches) {
        this.maxAdsCaches = maxAdsCaches;
    }

    @Override
    public void setAutoPreload(boolean autoPreload) {
        this.autoPreload = autoPreload;
    }

    @Override
    public boolean isReady() {
        // Ready as soon as one loaded ad is cached; a load in progress does not count.
        return !caches.isEmpty();
    }

    @Override
    public boolean isLoading() {
        return loadingFlag.get();
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    public int getAdCachesSize(BaseAdRequester requester, int placementId) {
        // Zero for an empty cache, otherwise its entry count; taking the max with 1 never changes
        // the size of a non-empty cache.
        return isReady() ? Math.max(1, caches.size()) : 0;
    }

    @Override
    public void preload(BaseAdRequester requester) {
        // Skips when a load is already running, or when the cache is full and the requester did
        // not ask to extend it: with maxAdsCaches 1 and one cached ad, a plain preload returns
        // here, while an extendCache preload loads a second ad.
        if (isLoading() || (!requester.extendCache && getAdCachesSize(requester, 0) >= maxAdsCaches)) {
            Logger.d(formatLogMsg("preload skipped, loading=" + isLoading()));
            return;
        }
        loadAd(requester);
    }

    @Override
    public void requestShow(BaseAdRequester requester) {
        // A requester that finds another show in progress waits in the queue; executeNextRequester
        // calls requestShow for it later.
        if (!adRequesterLock.tryLock()) {
            waitingRequesters.add(requester);
            return;
        }
        // With a cached ad the show is immediate; otherwise the lock stays held through the load,
        // and onAdLoaded shows the ad if the requester's showFlag is set.
        if (isReady()) {
            show(requester);
        } else {
            loadAd(requester);
        }
    }

    /** A refused show gives up its turn; the requester may still show later (a parked splash). */
    private void show(BaseAdRequester requester) {
        // A refused show must free the lock and pass the turn on, or every later requester would
        // wait in the queue forever.
        if (!showAd(requester)) {
            adRequesterLock.unlock();
            executeNextRequester(requester);
        }
    }

    public void executeNextRequester(BaseAdRequester requester) {
        // Drops the finished requester if it is still queued, so it gets no second turn, then lets
        // the oldest waiter try again; requestShow takes the lock again for it.
        waitingRequesters.remove(requester);
        BaseAdRequester next = waitingRequesters.poll();
        if (next != null) {
            requestShow(next);
        }
    }

    public void onAdLoaded(BaseAdRequester requester) {
        // Clears the flag first, whether or not this load ends in a show, so the next preload can
        // run.
        loadingFlag.set(false);
        // Only a requester waiting to show gets the ad now; after a plain preload the ad waits for
        // a later show.
        if (requester.showFlag) {
            show(requester);
        }
    }

    @Override
    public void onAdLoaded(IAdRequester requester) {
        // Casts the requester, so any requester that is not a BaseAdRequester throws
        // ClassCastException here; the same holds for the other IAdRequester overloads.
        onAdLoaded((BaseAdRequester) requester);
    }

    @Override
    public void onAdFailed(IAdRequester requester) {
        BaseAdRequester adReq = (BaseAdRequester) requester;
        loadingFlag.set(false);
        // A failed preload only clears the flag. A failed show also frees the lock, moves the
        // queue on and then reports onAdShowFailed, in that order, so a listener that asks for
        // another show finds the lock free.
        if (adReq.showFlag) {
            adReq.showFlag = false;
            adRequesterLock.unlock();
            executeNextRequester(adReq);
            if (adReq.showCallback != null) {
                adReq.showCallback.onAdShowFailed();
            }
        }
    }

    public void onAdShowed(BaseAdRequester requester) {
        // Each shown ad starts a load on a fresh requester from the subclass, which refills the
        // cache.
        if (autoPreload) {
            getAutoPreloadRequester(requester).preload();
        }
    }

    @Override
    public void onAdShowed(IAdRequester requester) {
        onAdShowed((BaseAdRequester) requester);
    }

    public void onAdCloseed(BaseAdRequester requester) {
        // Frees the lock and serves the queue before telling the listener, so a show requested
        // from onAdClosed is not queued.
        adRequesterLock.unlock();
        executeNextRequester(requester);
        if (requester.showCallback != null) {
            requester.showCallback.onAdClosed(requester.adInfo);
        }
    }

    @Override
    public void onAdCloseed(IAdRequester requester) {
        onAdCloseed((BaseAdRequester) requester);
    }
}
