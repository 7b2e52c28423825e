package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the TopOn SDK's banner view (not rebuilt): a load fills it with a plain view, it
 * reports its show once it is loaded and on screen; a tap reports a click.
 */
public class ATBannerView extends FrameLayout {
    public String placementId;
    public String scenario;
    public Map<String, Object> localExtra;
    public ATBannerListener listener;
    public ATAdInfo adInfo;
    public boolean destroyed;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Ignores the listener in this stub, unlike TopOn, which reports ad-source status to it.
     */
    public void setAdSourceStatusListener(Object listener) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public void loadAd() {
        StandIn.load(placementId, new StandIn.LoadListener() {
            @Override
            public void onLoaded(ATAdInfo info) {
                // The banner holds its ad itself; the placement's shared cache does not keep it.
                StandIn.take(placementId);
                adInfo = info;
                addView(StandIn.plainView(getContext(), Color.rgb(0, 102, 204), "AD", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onBannerClicked(adInfo);
                    }
                }));
                listener.onBannerLoaded();
                reportShow();
            }

            @Override
            public void onFailed(AdError error) {
                listener.onBannerFailed(error);
            }
        });
    }

    public List<ATAdInfo> checkValidAdCaches() {
        List<ATAdInfo> list = new ArrayList<>();
        if (adInfo != null && !destroyed) {
            list.add(adInfo);
        }
        return list;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(StandIn.loading(placementId) > 0);
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportShow();
    }

    private void reportShow() {
        if (adInfo != null && !destroyed && isAttachedToWindow()) {
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    listener.onBannerShow(adInfo);
                }
            });
        }
    }
}
