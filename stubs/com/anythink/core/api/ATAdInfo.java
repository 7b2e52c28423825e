package com.anythink.core.api;

/** Stand-in for the TopOn SDK's ad info (not rebuilt): the placement and eCPM of one loaded ad. */
public class ATAdInfo {
    public final String placementId;
    public final double ecpm;

    public ATAdInfo(String placementId, double ecpm) {
        this.placementId = placementId;
        this.ecpm = ecpm;
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getPlacementId() {
        return placementId;
    }
}
