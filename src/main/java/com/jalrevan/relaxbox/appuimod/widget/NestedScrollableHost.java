package com.jalrevan.relaxbox.appuimod.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds a scrollable child inside a ViewPager2: while a touch goes on, the pager is asked not to
 * take it, so the child scrolls.
 */
public class NestedScrollableHost extends FrameLayout {
    public NestedScrollableHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        return super.onInterceptTouchEvent(e);
    }
}
