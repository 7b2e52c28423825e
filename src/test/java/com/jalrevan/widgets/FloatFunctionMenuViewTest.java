/*
 * Drives the floating function menu under Robolectric. It first builds the right-side variant only
 * to check its window x. It then shows the left variant, taps its icon area, clicks exit, drags it
 * and hides it, checking visibility, widths, window position and listener callbacks after each
 * step. Animations finish because the main looper is idled for a second after each show or hide.
 */
package com.jalrevan.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.yuewanw.leyuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatFunctionMenuViewTest {

    /**
     * Builds a single-pointer event with equal down and event times and meta state 0, and hands it
     * straight to the view's dispatch, not through a window.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
    }

    /**
     * Advances the main looper's clock by one second, running every task posted or due within it,
     * so animation frames and end callbacks have run before the next assertion.
     */
    private static void runAnimations() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void showHideClicksAndVerticalDrag() {
        FloatWindowHelper helper = new FloatWindowHelper(RuntimeEnvironment.getApplication());
        BaseFloatFunctionMenuView right = new FloatFunctionMenuRightView(RuntimeEnvironment.getApplication(), helper);
        WindowManager.LayoutParams rightParams = right.getWindowLayoutParams();
        // Expected x is the screen's right bound minus dp2px(116), for example 1080 minus the
        // pixel value of 116dp on a 1080-wide screen.
        assertEquals(helper.getScreenInfo().screenRect.right - helper.dp2px(116), rightParams.x);

        BaseFloatFunctionMenuView menu = new FloatFunctionMenuLeftView(RuntimeEnvironment.getApplication(), helper);
        List<Integer> clicks = new ArrayList<>();
        List<Integer> hides = new ArrayList<>();
        menu.setOnFunctionButtonClickListener(clicks::add);
        menu.setOnHideListener((params, sizeMode) -> hides.add(sizeMode));
        View exit = menu.findViewById(R.id.llExitGame);
        // A newly built menu stays hidden until show is called.
        assertEquals(View.GONE, menu.getVisibility());

        // The size mode 2 passed to show is the value the hide listener must report back at the
        // end.
        WindowManager.LayoutParams showParams = FloatWindowHelper.createLayoutParams(10, 10);
        showParams.y = 300;
        menu.show(showParams, 2);
        runAnimations();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.vIconBgLeft).getVisibility());
        assertEquals(View.VISIBLE, exit.getVisibility());
        assertEquals(1f, exit.getAlpha(), 0f);
        // The function area's width is expected to be dp2px(116) minus dp2px(40).
        assertEquals(helper.dp2px(116) - helper.dp2px(40), menu.findViewById(R.id.llFunctionArea).getLayoutParams().width);
        // The left menu ends at x 0, while the y of 300 set on the params is kept.
        assertEquals(0, menu.getWindowLayoutParams().x);
        assertEquals(300, menu.getWindowLayoutParams().y);

        // Touches reach the menu's root, in window coordinates, as its window delivers them.
        touch(menu, MotionEvent.ACTION_DOWN, 20, 20);
        // A down and up at the same point count as a tap and report button 0; the exit click then
        // reports 1, giving [0, 1].
        touch(menu, MotionEvent.ACTION_UP, 20, 20);
        exit.performClick();
        assertEquals(List.of(0, 1), clicks);

        touch(menu, MotionEvent.ACTION_DOWN, 20, 20);
        // A move of 200 right and 100 down turns the gesture into a drag: y grows by exactly the
        // 100 moved (300 to 400), x stays 0, and no click is reported.
        touch(menu, MotionEvent.ACTION_MOVE, 220, 120);
        touch(menu, MotionEvent.ACTION_UP, 220, 120);
        assertEquals(0, menu.getWindowLayoutParams().x);
        assertEquals(400, menu.getWindowLayoutParams().y);
        assertEquals(List.of(0, 1), clicks);

        menu.hide();
        runAnimations();
        assertEquals(View.GONE, menu.getVisibility());
        // Any number of hide callbacks above zero is accepted; only the last is checked, and it
        // must carry the size mode 2 given to show.
        assertTrue(!hides.isEmpty());
        assertEquals(List.of(2), hides.subList(hides.size() - 1, hides.size()));
    }
}
