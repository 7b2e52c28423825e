package com.sydevik.lib_ads.core.callbacks;

/** The ad that a callback is about. */
public class AdInfo {
    public final String placementId;
    public final double ecpm;

    public AdInfo(String placementId, double ecpm) {
        this.placementId = placementId;
        this.ecpm = ecpm;
    }
}
