/*
 * Wraps the context's WindowManager for floating views. createLayoutParams builds the window
 * parameters, and addView and updateViewLayout place and move a view with them. getScreenInfo and
 * dp2px give the screen bounds and unit conversion used to work out positions.
 */
package com.jalrevan.widgets;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.sydevik.lib_ads.topon.util.ScreenUtil;

/**
 * 通过 {@link WindowManager} 管理浮窗
 */
public class FloatWindowHelper {

    private final Context context;
    private final WindowManager windowManager;

    public FloatWindowHelper(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 浮窗参数：所在 Activity 的窗口（无需悬浮窗权限），不抢焦点，坐标从屏幕左上角算起
     */
    public static WindowManager.LayoutParams createLayoutParams(int width, int height) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // TYPE_APPLICATION windows attach to an activity's window, so the helper needs an Activity
        // context with a live window for addView to succeed.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // NOT_FOCUSABLE lets key input go on to the window below; LAYOUT_NO_LIMITS lets x and y
        // put the view partly off screen.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // A translucent format lets transparent parts of the view show what lies under it.
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = width;
        params.height = height;
        return params;
    }

    public int dp2px(float dp) {
        return ScreenUtil.dpToPx(context, dp);
    }

    /**
     * Read from the display metrics on each call rather than cached, so each call reflects the
     * current metrics.
     */
    public ScreenInfo getScreenInfo() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new ScreenInfo(metrics.widthPixels, metrics.heightPixels);
    }

    public void addView(View view, WindowManager.LayoutParams params) {
        windowManager.addView(view, params);
    }

    public void updateViewLayout(View view, WindowManager.LayoutParams params) {
        windowManager.updateViewLayout(view, params);
    }

    /**
     * The screen size is kept as a Rect from the origin for bounds checks; the width is available
     * only as screenRect.width().
     */
    public static class ScreenInfo {
        public final int screenHeight;
        public final Rect screenRect;

        ScreenInfo(int screenWidth, int screenHeight) {
            this.screenHeight = screenHeight;
            this.screenRect = new Rect(0, 0, screenWidth, screenHeight);
        }
    }
}
