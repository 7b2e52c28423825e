/*
 * Handles the splash-eye ad's callbacks for one activity. When the animation starts, it copies the
 * ad's suggested size into the activity's SplashEyeContainer and attaches that container to the
 * decor view and the content view, so that the container's finish callback calls the ad's
 * onFinished. On dismiss it clears the container's anchor, then destroys and nulls the shared eye
 * ad. Both callbacks read SplashEyeHolder.splashEyeAd, so it must be set before the ad is shown.
 */
package com.sydevik.lib_ads.topon.builder.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.splashad.api.ATSplashEyeAdListener;

public class SplashEyeListener implements ATSplashEyeAdListener {
    public final Activity activity;

    public SplashEyeListener(SplashRequester requester, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(View view) {
        /**
         * Called when the eye animation starts.
         */
        SplashEyeContainer splashEyeContainer = SplashEyeContainer.getInstance(activity);
        int[] suggestedSize = SplashEyeHolder.splashEyeAd.getSuggestedSize(activity);
        // Index 0 is the width and index 1 the height; when null, the container keeps whatever
        // size it already had.
        if(suggestedSize != null) {
            int suggestedWidth = suggestedSize[0];
            int suggestedHeight = suggestedSize[1];
            splashEyeContainer.suggestedWidth = suggestedWidth;
            splashEyeContainer.suggestedHeight = suggestedHeight;
        }

        ViewGroup anchorView = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup splashEyeParentView = (ViewGroup) activity.findViewById(android.R.id.content);

        splashEyeContainer.attach(anchorView, splashEyeParentView, new SplashEyeContainer.Callback() {
            @Override
            public void onEyeFinished() {
                SplashEyeHolder.splashEyeAd.onFinished();
            }

            @Override
            public void onEyeProgress(int progress) {

            }
        });
    }

    @Override
    public void onAdDismiss(boolean isFullAnim, String callBackMsg) {
        /**
         * Called when the eye ad is dismissed; releases the eye ad.
         */
        SplashEyeContainer.getInstance(activity).anchorView = null;
        SplashEyeHolder.splashEyeAd.destroy();
        // Cleared after destroy so a later flow does not reach the destroyed ad through the
        // holder.
        SplashEyeHolder.splashEyeAd = null;
    }
}
