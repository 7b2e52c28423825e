package com.anythink.nativead.api;

import android.graphics.Color;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandIn;

/**
 * Stand-in for the TopOn SDK's native ad (not rebuilt): renders a plain view into its container
 * view and reports the impression; a tap on the view reports a click, a long press the close button.
 */
public class NativeAd {
    public final ATAdInfo adInfo;
    public ATNativeEventExListener eventListener;
    public ATNativeDislikeListener dislikeListener;
    public boolean paused, destroyed;

    public NativeAd(ATAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public ATAdInfo getAdInfo() {
        return adInfo;
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    /**
     * selfRenderView is ignored here: a plain view replaces the container's children, unlike the
     * SDK, which places the app's self-render view in the container.
     */
    public void renderAdContainer(final ATNativeAdView view, View selfRenderView) {
        View ad = StandIn.plainView(view.getContext(), Color.rgb(204, 102, 0), "AD", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.onAdClicked(view, adInfo);
            }
        });
        ad.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dislikeListener.onAdCloseButtonClick(view, adInfo);
                return true;
            }
        });
        view.removeAllViews();
        view.addView(ad);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                eventListener.onAdImpressed(view, adInfo);
            }
        });
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public void destory() {
        destroyed = true;
    }

    public void clear(ATNativeAdView view) {
        view.removeAllViews();
    }
}
