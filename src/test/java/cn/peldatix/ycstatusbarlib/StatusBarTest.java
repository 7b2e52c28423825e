/*
 * Checks status bar helpers on Robolectric activities: the UI module's StatusBarUtils for the
 * added bar view, the window colour and the light flag, and, through reflection, this package's
 * own StatusBarUtils for a collapsing app bar in light mode. The added bar is found by its
 * statusBarView tag in the decor view, and each test builds its own activity, so no state is
 * shared between tests.
 */
package cn.peldatix.ycstatusbarlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jalrevan.relaxbox.appuimod.widget.StatusBarUtils;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens' status bar calls and the translucent status bar of StatusBarCompat. */
@RunWith(RobolectricTestRunner.class)
public class StatusBarTest {

    @Test
    public void translucentStatusBarAddsOneColouredBarAndOneMargin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        // A non-zero height is required; otherwise the bar height and margin checks below would
        // pass trivially.
        int height = StatusBarUtils.getStatusBarHeight(activity);
        assertNotEquals(0, height);
        StatusBarUtils.setStatusBarColorCompat(activity, 0xFF112233);
        // A second call must recolour the existing bar rather than add another view.
        StatusBarUtils.setStatusBarColorCompat(activity, 0xFF445566);

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View bar = decor.findViewWithTag("statusBarView");
        assertEquals(0xFF445566, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(height, bar.getLayoutParams().height);
        // Tagged children are counted by hand because findViewWithTag stops at the first match.
        int barViews = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            if ("statusBarView".equals(decor.getChildAt(i).getTag())) barViews++;
        }
        assertEquals(1, barViews);
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The content's first child is pushed down by exactly the bar height so it is not covered
        // by the bar.
        assertEquals(height, ((ViewGroup.MarginLayoutParams) content.getLayoutParams()).topMargin);
    }

    @Test
    public void colourAndLightModeGoToTheWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // setColor writes the window's status bar colour, and setLightStatusBar sets the light
        // flag on the decor view, checked by masking that one bit.
        StatusBarUtils.setColor(activity, 0xFFFFFFFF);
        StatusBarUtils.setLightStatusBar(activity, true);
        assertEquals(0xFFFFFFFF, activity.getWindow().getStatusBarColor());
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
                activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // false clears the same bit again.
        StatusBarUtils.setStatusBarLightMode(activity, false);
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Test
    public void lightModeAppBarShowsItsBarWhenCollapsedAgainAfterExpanding() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<AppBarLayout.OnOffsetChangedListener> listeners = new ArrayList<>();
        // The subclass records each listener so the test can drive offset changes by hand instead
        // of scrolling.
        AppBarLayout appBar = new AppBarLayout(activity) {
            @Override
            public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
                super.addOnOffsetChangedListener(listener);
                listeners.add(listener);
            }
        };
        CollapsingToolbarLayout collapsing = new CollapsingToolbarLayout(activity);
        Toolbar toolbar = new Toolbar(activity);
        // A toolbar 100 high sits in an app bar 600 high, so an offset of -600 matches the app
        // bar's full height.
        collapsing.addView(toolbar, new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        appBar.addView(collapsing, new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        CoordinatorLayout coordinator = new CoordinatorLayout(activity);
        coordinator.addView(appBar, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Measured and laid out at 320 by 480 so the views have real sizes.
        coordinator.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        coordinator.layout(0, 0, 320, 480);
        activity.setContentView(new FrameLayout(activity));
        // The method is not reachable from this package, so it is looked up by name with its exact
        // parameter types and made accessible.
        Method lightMode = Class.forName("cn.peldatix.ycstatusbarlib.c.StatusBarUtils").getDeclaredMethod(
                "setTranslucentWithAppBarLightMode", Activity.class, AppBarLayout.class, CollapsingToolbarLayout.class, Toolbar.class, int.class);
        lightMode.setAccessible(true);
        lightMode.invoke(null, activity, appBar, collapsing, toolbar, 0xFF112233);

        // The last listener added is taken as the one registered by the reflected call.
        AppBarLayout.OnOffsetChangedListener listener = listeners.get(listeners.size() - 1);
        // Collapse, expand, then collapse again, idling the main looper a second after each step
        // so pending work can finish.
        for (int offset : new int[]{-600, 0, -600}) {
            listener.onOffsetChanged(appBar, offset);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        View bar = activity.getWindow().getDecorView().findViewWithTag("statusBarView");
        // After the second collapse the bar must be fully opaque again.
        assertEquals(1f, bar.getAlpha(), 0f);
    }
}
