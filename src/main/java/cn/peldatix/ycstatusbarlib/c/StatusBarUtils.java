/*
 * Draws a colored bar behind a translucent status bar by adding a tagged View to the DecorView,
 * and moves content or toolbars down by the status bar height. setTranslucent pushes the content
 * view down with a top margin; the two app-bar variants instead grow the toolbar and fade the bar
 * in and out as the AppBarLayout collapses, the light-mode one also toggling dark status icons
 * through StatusBarCompat. Tags keep the steps repeatable: the bar is found by STATUS_BAR_VIEW_TAG
 * and removed before a new one is added, the content view's tag records an applied margin, and a
 * non-null toolbar tag marks added height and padding.
 */
package cn.peldatix.ycstatusbarlib.c;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.peldatix.ycstatusbarlib.R;
import cn.peldatix.ycstatusbarlib.StatusBarHeight;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * 半透明状态栏处理
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
class StatusBarUtils {

    private static final String STATUS_BAR_VIEW_TAG = "statusBarView";
    private static final String MARGIN_ADDED_TAG = "marginAdded";

    /**
     * 在DecorView顶部添加一个给定颜色、高度为状态栏高度的视图。
     */
    private static View addStatusBarView(Activity activity, @ColorInt int color, int statusBarHeight) {
        // The tag lets removeStatusBarView find this view later; callers remove any previous bar
        // first so only one is present.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View statusBarView = new View(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        layoutParams.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(color);
        statusBarView.setTag(STATUS_BAR_VIEW_TAG);
        decorView.addView(statusBarView);
        return statusBarView;
    }

    /**
     * The tag check makes the margin go on at most once however often this runs; it uses the
     * view's one tag slot and needs FrameLayout.LayoutParams, as for a direct child of the content
     * frame.
     */
    private static void addTopMargin(@Nullable View view, int topMargin) {
        if (view == null) {
            return;
        }
        if (!MARGIN_ADDED_TAG.equals(view.getTag())) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.topMargin += topMargin;
            view.setLayoutParams(layoutParams);
            view.setTag(MARGIN_ADDED_TAG);
        }
    }

    private static void removeStatusBarView(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // findViewWithTag returns only the first match, so each call removes one bar.
        View fakeStatusBarView = decorView.findViewWithTag(STATUS_BAR_VIEW_TAG);
        if (fakeStatusBarView != null) {
            decorView.removeView(fakeStatusBarView);
        }
    }

    private static void removeTopMargin(@Nullable View view, int topMargin) {
        if (view == null) {
            return;
        }
        // Only undoes a margin that addTopMargin recorded, then clears the tag, so removing twice
        // subtracts the height once.
        if (MARGIN_ADDED_TAG.equals(view.getTag())) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.topMargin -= topMargin;
            view.setLayoutParams(layoutParams);
            view.setTag(null);
        }
    }







    /**
     * 设置透明状态栏
     * @param activity activity
     * @param statusBarColor statusBarColor
     */
    static void setTranslucent(Activity activity, @ColorInt int statusBarColor) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Despite its name this holds the android.R.id.content frame; its first child is the app's
        // layout and may be null.
        ViewGroup decorView = (ViewGroup) window.findViewById(android.R.id.content);
        View contentView = decorView.getChildAt(0);
        int statusBarHeight = StatusBarHeight.getStatusBarHeight(activity);
        // Removing before adding keeps a single bar when this is called again with a new color;
        // the margin step is guarded by its tag instead.
        removeStatusBarView(activity);
        addStatusBarView(activity, statusBarColor, statusBarHeight);
        addTopMargin(contentView, statusBarHeight);
        if (contentView != null) {
            contentView.setFitsSystemWindows(false);
        }
        //存在action_bar时，按actionBarSize设置偏移
        if (activity.findViewById(activity.getResources().getIdentifier("action_bar", "id",activity.getPackageName())) != null) {
            // Reached only when a view with id action_bar exists in the app package; the offset is
            // the theme's actionBarSize in pixels and is skipped if that attribute does not
            // resolve.
            TypedValue typedValue = new TypedValue();
            if (activity.getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
                int actionBarSize = TypedValue.complexToDimensionPixelSize(typedValue.data, activity.getResources().getDisplayMetrics());
                StatusBarCompat.setActionBarOffset(activity,actionBarSize);
            }
        }
    }

    static void setTranslucentWithAppBar(final Activity activity, final AppBarLayout appBarLayout, final CollapsingToolbarLayout collapsingToolbar, Toolbar toolbar, @ColorInt int statusBarColor) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup decorView = (ViewGroup) window.findViewById(android.R.id.content);
        View contentView = decorView.getChildAt(0);
        // Unlike setTranslucent there is no null check: the content frame must have a child, the
        // app bar a parent, and the collapsing toolbar at least one child.
        contentView.setFitsSystemWindows(false);
        ((View) appBarLayout.getParent()).setFitsSystemWindows(false);
        appBarLayout.setFitsSystemWindows(false);
        collapsingToolbar.setFitsSystemWindows(false);
        collapsingToolbar.getChildAt(0).setFitsSystemWindows(false);
        toolbar.setFitsSystemWindows(false);
        // Height and top padding grow by the status bar height only on the first call for a
        // toolbar; the Boolean tag marks it done.
        if (toolbar.getTag() == null) {
            FrameLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            int statusBarHeight = StatusBarHeight.getStatusBarHeight(activity);
            layoutParams.height += statusBarHeight;
            toolbar.setLayoutParams(layoutParams);
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            toolbar.setTag(true);
        }
        int statusBarHeight = StatusBarHeight.getStatusBarHeight(activity);
        removeStatusBarView(activity);
        // The toolbar now takes up the status bar height, so any margin setTranslucent left on the
        // content view is taken off.
        removeTopMargin(contentView, statusBarHeight);
        final View statusBarView = addStatusBarView(activity, statusBarColor, statusBarHeight);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        // The starting alpha follows the current scroll: the bar is opaque once the app bar has
        // scrolled past its height minus the scrim trigger, so height 600 and trigger 200 make it
        // visible beyond 400 pixels. Without an AppBarLayout.Behavior it starts hidden.
        if (behavior != null && behavior instanceof AppBarLayout.Behavior) {
            int verticalOffset = Math.abs(((AppBarLayout.Behavior) behavior).getTopAndBottomOffset());
            if (verticalOffset > appBarLayout.getHeight() - collapsingToolbar.getScrimVisibleHeightTrigger()) {
                statusBarView.setAlpha(1);
            } else {
                statusBarView.setAlpha(0);
            }
        } else {
            statusBarView.setAlpha(0);
        }

        // Each call registers another listener; it fades only from exactly 0 or 1, so offset
        // changes during a fade do not restart it, and each fade uses the scrim animation
        // duration.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @SuppressWarnings({"AlwaysShowAction", "ConstantConditions"})
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset) > appBarLayout.getHeight() - collapsingToolbar.getScrimVisibleHeightTrigger()) {
                    if (statusBarView.getAlpha() == 0) {
                        statusBarView.animate().cancel();
                        statusBarView.animate().alpha(1).setDuration(collapsingToolbar.getScrimAnimationDuration()).start();
                    }
                } else if (statusBarView.getAlpha() == 1) {
                    statusBarView.animate().cancel();
                    statusBarView.animate().alpha(0).setDuration(collapsingToolbar.getScrimAnimationDuration()).start();
                }
            }
        });
    }

    static void setTranslucentWithAppBarLightMode(final Activity activity, final AppBarLayout appBarLayout, final CollapsingToolbarLayout collapsingToolbar, Toolbar toolbar, @ColorInt int statusBarColor) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup decorView = (ViewGroup) window.findViewById(android.R.id.content);
        View contentView = decorView.getChildAt(0);
        contentView.setFitsSystemWindows(false);
        ((View) appBarLayout.getParent()).setFitsSystemWindows(false);
        appBarLayout.setFitsSystemWindows(false);
        collapsingToolbar.setFitsSystemWindows(false);
        collapsingToolbar.getChildAt(0).setFitsSystemWindows(false);
        toolbar.setFitsSystemWindows(false);
        if (toolbar.getTag() == null) {
            FrameLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            int statusBarHeight = StatusBarHeight.getStatusBarHeight(activity);
            layoutParams.height += statusBarHeight;
            toolbar.setLayoutParams(layoutParams);
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            //防止重复添加margin、重复添加padding 导致间距越来越大
            toolbar.setTag(true);
        }
        int statusBarHeight = StatusBarHeight.getStatusBarHeight(activity);
        int fallbackColor = Color.BLACK;
        try {
            // fallbackColor is the given color when the MiuiWindowManager class loads and black
            // otherwise; it replaces statusBarColor only when the MEIZU_FLAG_DARK_STATUS_BAR_ICON
            // field is absent.
            Class.forName("android.view.MiuiWindowManager$LayoutParams");
            fallbackColor = statusBarColor;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        //既不是MIUI也不是Flyme时，状态栏背景用黑色
        try {
            WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            statusBarColor = fallbackColor;
        }
        removeStatusBarView(activity);
        final View statusBarView = addStatusBarView(activity, statusBarColor, statusBarHeight);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior != null && behavior instanceof AppBarLayout.Behavior) {
            //noinspection unchecked
            int verticalOffset = Math.abs(((AppBarLayout.Behavior) behavior).getTopAndBottomOffset());
            if (verticalOffset > appBarLayout.getHeight() - collapsingToolbar.getScrimVisibleHeightTrigger()) {
                statusBarView.setAlpha(1);
            } else {
                statusBarView.setAlpha(0);
            }
        } else {
            statusBarView.setAlpha(0);
        }

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // scrimState starts at 0, STATE_EXPANDED, so an expanded offset does nothing until a
            // collapse has happened; each branch runs once per change of state.
            private int scrimState;

            private static final int STATE_EXPANDED = 0;
            private static final int STATE_COLLAPSED = 1;

            @SuppressWarnings({"AlwaysShowAction", "ConstantConditions"})
            @SuppressLint("NewApi")
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapsed once the remaining scroll is within 56 dp: with a total range of 500
                // and dpToPx returning 168, that is from an absolute offset of 332.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() - StatusBarCompat.dpToPx(activity, 56)) {
                    if (scrimState != STATE_COLLAPSED) {
                        scrimState = STATE_COLLAPSED;
                        // setMiuiDarkStatusIcon is tried first; setMeizuDarkStatusIcon runs only
                        // when it returns false.
                        if (!StatusBarCompat.setMiuiDarkStatusIcon(activity, true)) {
                            StatusBarCompat.setMeizuDarkStatusIcon(activity, true);
                        }
                        // Expanding removed the bar (setTranslucentCompat): it comes back here.
                        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                        if (decorView.findViewWithTag(STATUS_BAR_VIEW_TAG) == null) {
                            // The same view object is added back, keeping its layout params and
                            // color.
                            decorView.addView(statusBarView);
                        }
                        if (statusBarView.getAlpha() == 0) {
                            statusBarView.animate().cancel();
                            statusBarView.animate().alpha(1).setDuration(collapsingToolbar.getScrimAnimationDuration()).start();
                        }
                    }
                } else {
                    if (scrimState != STATE_EXPANDED) {
                        scrimState = STATE_EXPANDED;
                        if (!StatusBarCompat.setMiuiDarkStatusIcon(activity, false)) {
                            StatusBarCompat.setMeizuDarkStatusIcon(activity, false);
                        }
                        if (statusBarView.getAlpha() == 1) {
                            statusBarView.animate().cancel();
                            statusBarView.animate().alpha(0).setDuration(collapsingToolbar.getScrimAnimationDuration()).start();
                        }
                        // Runs right after the fade starts, so the bar leaves the DecorView at
                        // once; it also takes off any content margin.
                        setTranslucentCompat(activity);
                    }
                }
            }
        });
    }


    /**
     * 移除状态栏View和已添加的TopMargin
     */
    static void setTranslucentCompat(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Finds the content frame through the activity rather than the window; its child may be
        // null, which removeTopMargin and the check below allow.
        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        View contentView = decorView.getChildAt(0);
        int statusBarHeight = StatusBarHeight.getStatusBarHeight(activity);
        removeStatusBarView(activity);
        removeTopMargin(contentView, statusBarHeight);
        if (contentView != null) {
            contentView.setFitsSystemWindows(false);
        }
    }

}
