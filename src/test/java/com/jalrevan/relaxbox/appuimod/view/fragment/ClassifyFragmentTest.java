/*
 * Tests the classify screen at index 0 of the main fragment's children, which has a category tab
 * and a tag tab, each a page that lists games. Pages are fetched by asking the pager adapter for
 * the item at an index, so both pages can be read without swiping. The exposure check switches to
 * the tag page and forces the statistics upload. It then looks among the requests the backend
 * recorded for an exposure entry that names LabelFragment.
 */
package com.jalrevan.relaxbox.appuimod.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hy.gamebox.libcommon.log.StatisticsLogApi;
import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.UiTestSupport;
import com.jalrevan.relaxbox.appuimod.view.activity.MainActivity;
import com.jalrevan.relaxbox.appuimod.view.activity.index.GameDetailVideoFragment;
import com.jalrevan.relaxbox.appuimod.view.activity.index.SearchFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The classify screen's category and tag pages. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyFragmentTest extends UiTestSupport {
    private MainActivity activity;

    @Before
    public void setUp() {
        // setup(), idling and layout make sure the classify page and its lists exist before any
        // test reads them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        layout(activity);
    }

    private View classify() {
        // The classify screen is the first child of the main fragment.
        return MainFragment.getInstance().getChildFragmentManager().getFragments().get(0).requireView();
    }

    private View page(int index) {
        ViewPager pager = classify().findViewById(R.id.viewpager);
        // instantiateItem is used to get the page fragment for an index without changing the
        // current page.
        return ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, index)).requireView();
    }

    @Test
    public void categoriesAndTagsListTheirGamesWhichOpenTheirDetailAndExposuresAreReported() {
        TabLayout tabs = classify().findViewById(R.id.tabLayout);
        assertEquals("分类", tabs.getTabAt(0).getText().toString());
        assertEquals("标签", tabs.getTabAt(1).getText().toString());
        RecyclerView categoryGames = page(0).findViewById(R.id.rv_games);
        // Each page's game list is filled asynchronously, so the count of three is awaited.
        waitFor(() -> categoryGames.getAdapter().getItemCount() == 3);
        // The category page also lists two category names.
        assertEquals(2, ((RecyclerView) page(0).findViewById(R.id.rv_names)).getAdapter().getItemCount());
        RecyclerView tagGames = page(1).findViewById(R.id.rv_games);
        waitFor(() -> tagGames.getAdapter().getItemCount() == 3);

        ((ViewPager) classify().findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // manualPost sends the gathered statistics at once, so the exposure report for the tag
        // page can be awaited instead of waiting on a timer.
        StatisticsLogApi.manualPost();
        waitFor(() -> backend.received().stream().anyMatch(r -> r.body.contains("exposure") && r.body.contains("LabelFragment")));

        layout(activity);
        // Clicking a tag game opens its detail screen. After going back, the search bar pushes the
        // search screen.
        tagGames.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(activity) instanceof GameDetailVideoFragment);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        classify().findViewById(R.id.layout_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(activity) instanceof SearchFragment);
    }

    @Test
    public void aSecondClassifyScreenShowsPagesOfItsOwn() {
        // A second classify screen pushed on the stack builds pages of its own. A child count of 2
        // shows both of its pages are attached to its own pager.
        MainFragment.getInstance().start(ClassifyFragment.newInstance());
        shadowOf(Looper.getMainLooper()).idle();
        layout(activity);
        ViewPager pager = top(activity).requireView().findViewById(R.id.viewpager);
        assertEquals(2, pager.getChildCount());
    }
}
