/*
 * A rounded, outline-clipped frame that the user can drag inside its parent. After it is attached,
 * it works out the largest left and top positions it may take from the parent's size and its own
 * size. Touches are watched in onInterceptTouchEvent. DOWN records the finger offset, MOVE moves
 * the view with a clamp, and UP jumps it to the left or right edge. The bounds are set only once
 * the posted runnable runs, and until then they keep their default of 0.
 */
package com.sydevik.lib_ads.topon.builder.splash;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class DraggableView extends FrameLayout {
    /**
     * Gap in px kept from the left and top edges, also subtracted when computing rightBound and
     * bottomBound.
     */
    public int edgeMargin;

    /**
     * Largest allowed x and y for the view's top-left corner, both measured inside the parent.
     */
    public int rightBound, bottomBound;
    /**
     * View position minus raw finger position at ACTION_DOWN, so MOVE and UP can turn raw screen
     * coordinates back into a view position.
     */
    public float touchOffsetX, touchOffsetY;
    /**
     * Per-axis sum of step distances since the last ACTION_DOWN, compared with touchSlop on
     * ACTION_UP.
     */
    public float movedDistanceX, movedDistanceY;
    public final int touchSlop;

    public DraggableView(Context context, int margin) {
        super(context);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(10.0f);
        setBackgroundDrawable(gradientDrawable);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(true);
        }

        this.edgeMargin = margin;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Runs later on the UI thread rather than during attach, when the parent's and this view's
        // sizes may still be zero.
        post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) getParent();
                if (parent == null) {
                    return;
                }

                int parentWidth = parent.getWidth();
                int parentHeight = parent.getHeight();
                bottomBound = parentHeight - getHeight() - edgeMargin;
                // Example: parent 1080 wide, view 300 wide, margin 20 gives rightBound 1080 - 300
                // - 20 = 760.
                rightBound = parentWidth - getWidth() - edgeMargin;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = getX() - ev.getRawX();
                touchOffsetY = getY() - ev.getRawY();
                movedDistanceX = 0;
                movedDistanceY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float x2 = ev.getRawX() + touchOffsetX;
                float y2 = ev.getRawY() + touchOffsetY;
                // The step is measured before clamping, so pushing against a bound still counts
                // toward the drag distance.
                movedDistanceX += Math.abs(x2 - getX());
                movedDistanceY += Math.abs(y2 - getY());

                if (x2 < edgeMargin) {
                    x2 = edgeMargin;
                } else if (x2 > rightBound) {
                    x2 = rightBound;
                }

                if (y2 < edgeMargin) {
                    y2 = edgeMargin;
                } else if (y2 > bottomBound) {
                    y2 = bottomBound;
                }
                // A zero-duration animation places the view at once on both axes.
                animate()
                        .x(x2)
                        .y(y2)
                        .setDuration(0)
                        .start();
                break;
            case MotionEvent.ACTION_UP:
                // Example with rightBound 760: a release at x 400 gives 800 > 760 and snaps to
                // 760, while a release at x 300 gives 600 and snaps to edgeMargin; y stays where
                // the last MOVE left it.
                float x3 = ev.getRawX() + touchOffsetX;
                // Snap to the nearer horizontal edge
                if (x3 * 2 > rightBound) {
                    x3 = rightBound;
                } else {
                    x3 = edgeMargin;
                }
                animate()
                        .x(x3)
                        .setDuration(0)
                        .start();
                // Intercepting UP after a real drag keeps the child from getting it as a tap,
                // while a short touch falls through to super so children handle it normally.
                if (movedDistanceX > touchSlop || movedDistanceY > touchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }


}
