package com.anythink.core.api;

import java.util.List;

/**
 * Stand-in for what the TopOn SDK's full-screen and native ad objects share (not rebuilt): their
 * placement, whose cache and loading state they report.
 */
public abstract class StandInAd {
    public final String placementId;

    protected StandInAd(String placementId) {
        this.placementId = placementId;
    }

    public static void entryAdScenario(String placementId, String scenario) {
    }

    public void setAdSourceStatusListener(Object listener) {
    }

    public List<ATAdInfo> checkValidAdCaches() {
        return StandIn.valid(placementId);
    }

    public boolean isAdReady() {
        return !StandIn.valid(placementId).isEmpty();
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(StandIn.loading(placementId) > 0);
    }
}
