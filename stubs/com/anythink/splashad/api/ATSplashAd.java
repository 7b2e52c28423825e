package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandIn;
import com.anythink.core.api.StandInAd;

import java.util.Map;

/**
 * Stand-in for the TopOn SDK's splash (not rebuilt): loads into the placement's cache; a show takes
 * one ad into the container as a plain view, which a tap on it (or on the skip view) or the end of
 * its time dismisses. The dismiss hands on an eye ad: the same view, which the app shrinks into a
 * corner, and which a tap then closes.
 */
public class ATSplashAd extends StandInAd {
    public ATSplashExListener listener;
    public Map<String, Object> localExtra;

    /**
     * fetchAdTimeout and defaultAdSourceConfig are ignored here, so onAdLoadTimeout and
     * onAdLoaded(true) never come, unlike the SDK, which bounds its fetch by that timeout.
     */
    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout, String defaultAdSourceConfig) {
        super(placementId);
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void setAdListener(ATSplashExListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.load(placementId, new StandIn.LoadListener() {
            @Override
            public void onLoaded(ATAdInfo info) {
                listener.onAdLoaded(false);
            }

            @Override
            public void onFailed(AdError error) {
                listener.onNoAdError(error);
            }
        });
    }

    public void show(Activity activity, ViewGroup container, ATSplashSkipInfo skipInfo) {
        final ATAdInfo info = StandIn.take(placementId);
        final ATSplashExListener shown = listener;
        if (info == null) {
            shown.onNoAdError(new AdError("no ad ready: " + placementId));
            return;
        }
        final View view = StandIn.plainView(activity, Color.rgb(204, 0, 102), "AD", null);
        final boolean[] dismissed = {false};
        // A tap dismisses instead of reporting onAdClick, which this stub never calls, whereas the
        // SDK reports taps on the ad through it.
        final View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dismissed[0]) {
                    dismissed[0] = true;
                    shown.onAdDismiss(info, new ATSplashAdExtraInfo(new EyeAd(view)));
                }
            }
        };
        view.setOnClickListener(dismiss);
        container.addView(view);
        if (skipInfo != null && skipInfo.skipView != null) {
            skipInfo.skipView.setOnClickListener(dismiss);
            skipInfo.listener.isSupportCustomSkipView(true);
        }
        // skipDelayTimeInMili is unused and onAdTick never fires here, though the SDK ticks the
        // custom skip view's countdown through it.
        long total = skipInfo != null && skipInfo.totalTimeInMili > 0 ? skipInfo.totalTimeInMili : 5000;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss.onClick(view);
            }
        }, total);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                shown.onAdShow(info);
            }
        });
    }

    static class EyeAd implements IATSplashEyeAd {
        final View view;
        ATSplashEyeAdListener listener;

        EyeAd(View view) {
            this.view = view;
        }

        @Override
        public int[] getSuggestedSize(Context context) {
            int width = context.getResources().getDisplayMetrics().widthPixels / 3;
            return new int[]{width, width * 16 / 9};
        }

        @Override
        public void show(Context context, Rect rect, ATSplashEyeAdListener listener) {
            this.listener = listener;
            listener.onAnimationStart(view);
        }

        @Override
        public void onFinished() {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdDismiss(true, "closed");
                }
            });
        }

        @Override
        public void destroy() {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
