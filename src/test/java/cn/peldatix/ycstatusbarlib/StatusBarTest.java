package cn.peldatix.ycstatusbarlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalrevan.relaxbox.appuimod.widget.StatusBarUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J26: the screens' status bar calls and the translucent status bar of StatusBarCompat. */
@RunWith(RobolectricTestRunner.class)
public class StatusBarTest {

    @Test
    public void translucentStatusBarAddsOneColouredBarAndOneMargin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        int height = StatusBarUtils.getStatusBarHeight(activity);
        assertNotEquals(0, height);
        StatusBarUtils.setStatusBarColorCompat(activity, 0xFF112233);
        StatusBarUtils.setStatusBarColorCompat(activity, 0xFF445566);

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View bar = decor.findViewWithTag("statusBarView");
        assertEquals(0xFF445566, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(height, bar.getLayoutParams().height);
        int barViews = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            if ("statusBarView".equals(decor.getChildAt(i).getTag())) barViews++;
        }
        assertEquals(1, barViews);
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(height, ((ViewGroup.MarginLayoutParams) content.getLayoutParams()).topMargin);
    }

    @Test
    public void colourAndLightModeGoToTheWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StatusBarUtils.setColor(activity, 0xFFFFFFFF);
        StatusBarUtils.setLightStatusBar(activity, true);
        assertEquals(0xFFFFFFFF, activity.getWindow().getStatusBarColor());
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
                activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtils.setStatusBarLightMode(activity, false);
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
