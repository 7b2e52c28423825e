/*
 * One process-wide instance, made on the first getInstance, holds the application context and the
 * geometry that attach reads from its public fields: the splash view, where it sat and its size,
 * the screen size and the window's suggested size, all to be set before attach. attach moves the
 * view into a DraggableView, scales the window to cover the splash frame, animates it to the
 * corner and reports the end through Callback.
 */
package com.sydevik.lib_ads.topon.builder.splash;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sydevik.lib_ads.topon.util.ScreenUtil;

/**
 * Moves the closed splash's view (anchorView) into a small draggable window: it starts at the
 * splash's place and size and shrinks into the lower right corner of the screen.
 */
public class SplashEyeContainer {
    private static SplashEyeContainer instance;

    public interface Callback {
        void onEyeFinished();

        void onEyeProgress(int progress);
    }

    public final Context context;
    public android.view.View anchorView;
    /**
     * X then y of where the splash view sat; attach starts the window there.
     */
    public final int[] anchorLocation = new int[2];
    public int anchorWidth, anchorHeight;
    public int screenWidth, screenHeight;
    public int suggestedWidth, suggestedHeight;

    private SplashEyeContainer(Context context) {
        // Keeps the application context, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static SplashEyeContainer getInstance(Context context) {
        if (instance == null) {
            instance = new SplashEyeContainer(context);
        }
        return instance;
    }

    public void attach(ViewGroup decorView, ViewGroup parent, final Callback callback) {
        // A view can have only one parent, and addView below would throw IllegalStateException if
        // the view were still attached elsewhere.
        if (anchorView.getParent() != null) {
            ((ViewGroup) anchorView.getParent()).removeView(anchorView);
        }
        int margin = ScreenUtil.dpToPx(context, 16);
        DraggableView eye = new DraggableView(parent.getContext(), margin);
        eye.addView(anchorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Laid out at the suggested size in the top start corner; its position and size on screen
        // come from the translation and scale set next.
        parent.addView(eye, new FrameLayout.LayoutParams(suggestedWidth, suggestedHeight, Gravity.TOP | Gravity.START));
        // From the splash's frame to the corner.
        eye.setPivotX(0);
        // With the pivot at the top left, scaling keeps that corner fixed, so x and y stay the
        // visible top left throughout the animation.
        eye.setPivotY(0);
        eye.setX(anchorLocation[0]);
        eye.setY(anchorLocation[1]);
        // Scales the window up to the splash frame: a 1080 by 1920 splash with a 270 by 480
        // suggested size starts at 4 times on both axes.
        eye.setScaleX(anchorWidth / (float) suggestedWidth);
        eye.setScaleY(anchorHeight / (float) suggestedHeight);
        // Over 300 ms the window moves to one margin in from the bottom and right edges and
        // returns to its real size.
        eye.animate()
                .x(screenWidth - suggestedWidth - margin)
                .y(screenHeight - suggestedHeight - margin)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(300)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is reported only once, at 100, just before onEyeFinished.
                        callback.onEyeProgress(100);
                        callback.onEyeFinished();
                    }
                })
                .start();
    }
}
