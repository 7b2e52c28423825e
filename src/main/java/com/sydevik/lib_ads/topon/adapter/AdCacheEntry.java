package com.sydevik.lib_ads.topon.adapter;

/** A loaded ad waiting in an adapter's cache. */
public class AdCacheEntry {
    private final long sortKey = System.nanoTime();
    public final String key;
    public final Object ad;

    /** A null key is made from the entry's sort key. */
    public AdCacheEntry(String key, Object ad) {
        this.key = key != null ? key : String.valueOf(sortKey);
        this.ad = ad;
    }

    /** The later an ad was cached, the greater its sort key. */
    public long sortKey() {
        return sortKey;
    }
}
