/*
 * Checks the content ad page at index 1 of the main fragment's children. Its content text names
 * the outer id stored under OUTER_ID, and the text becomes visible only while its pager page is
 * current. Failed requests are retried until one succeeds, and that request uses a newly made id.
 * OUTER_ID is preference state, so tearDown resets it after each test.
 */
package com.jalrevan.relaxbox.appuimod.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.mobads.sdk.api.CpuAdView;
import com.hy.gamebox.libcommon.utils.sp.SPStaticUtils;
import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.UiTestSupport;
import com.jalrevan.relaxbox.appuimod.view.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The content ad page. */
@RunWith(RobolectricTestRunner.class)
public class BaiduVideoFragmentTest extends UiTestSupport {

    @After
    public void tearDown() {
        // Resets the stored id so the value from one test does not reach the next.
        SPStaticUtils.put("OUTER_ID", "");
    }

    /**
     * Reads the first child of the first child of the ad container, the view the tests treat as
     * the content text.
     */
    private static TextView content(MainActivity activity) {
        ViewGroup container = MainFragment.getInstance().getChildFragmentManager().getFragments().get(1).requireView().findViewById(R.id.cpu_video_container);
        return (TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void contentForTheStoredOuterIdPlaysOnlyWhileItsPageShows() {
        SPStaticUtils.put("OUTER_ID", "outer-7");
        MainActivity activity = startMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(content(activity).getText().toString().endsWith("for outer-7"));
        // Page 0 is current after start, so the content stays invisible until page 1 is chosen,
        // and it hides again on the way back.
        assertEquals(View.INVISIBLE, content(activity).getVisibility());
        ViewPager pager = activity.findViewById(R.id.main_viewpager);
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, content(activity).getVisibility());
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, content(activity).getVisibility());
    }

    @Test
    public void failedRequestsAreRetriedWithAFreshSixteenCharacterId() {
        // The next two requests fail.
        CpuAdView.failNextRequests(2);
        MainActivity activity = startMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        // After the retries, the text carries a fresh 16-character lowercase hex id.
        assertTrue(content(activity).getText().toString().matches("channel 1094 for [0-9a-f]{16}"));
    }
}
