/*
 * Game category screen with two tabs, classify and label, each backed by a child fragment in a
 * ViewPager. The tabs and pages are built in onLazyInitView, not in initViews. When a page is
 * selected, its child gets an exposure report and a direct onResume call while the other child
 * gets onPause; when this fragment resumes, only the current child is reported and resumed.
 * onResume also handles pending push data by switching to the label or classify page after 500 ms
 * through a SafeHandler. Tapping the search bar starts a SearchFragment through the enclosing
 * MainFragment.
 */
package com.jalrevan.relaxbox.appuimod.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.base.ui.BaseFragment;
import com.jalrevan.relaxbox.appuimod.support.handler.SafeHandler;
import com.jalrevan.relaxbox.appuimod.model.GameExposureStatisticsManager;
import com.jalrevan.relaxbox.appuimod.model.bean.PushData;
import com.jalrevan.relaxbox.appuimod.utils.PushHelper;
import com.jalrevan.relaxbox.appuimod.view.activity.classify.ClassifyMainFragment;
import com.jalrevan.relaxbox.appuimod.view.activity.classify.LabelFragment;
import com.jalrevan.relaxbox.appuimod.view.activity.index.SearchFragment;
import com.jalrevan.relaxbox.appuimod.view.adapter.TabLayoutFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import timber.log.Timber;

/**
 * 游戏分类页面
 */
public class ClassifyFragment extends BaseFragment {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private ArrayList<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private TabLayoutFragmentAdapter pagerAdapter;
    /**
     * Used here only to post the delayed tab switch from onResume. Its callback returns false for
     * every message.
     */
    private final SafeHandler handlerQueue;

    {
        handlerQueue = new SafeHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                return false;
            }
        });
    }

    /**
     * Clearing both lists first means a repeated call rebuilds them instead of appending
     * duplicates.
     */
    private void initTabs() {
        if (titles.size() != 0)
            titles.clear();
        if (fragments.size() != 0)
            fragments.clear();
        // Title and fragment indices must match: 0 is classify and 1 is label. The push handling
        // in onResume relies on these two page numbers.
        titles.add(getString(R.string.classify));
        titles.add(getString(R.string.label));
        for (int i = 0; i < titles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
        }
        fragments.add(ClassifyMainFragment.newInstance());
        fragments.add(LabelFragment.newInstance());
        // The pages are children of this fragment, so they go through the child fragment manager.
        pagerAdapter = new TabLayoutFragmentAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (2), so both pages stay alive while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Links the two widgets so that selecting a tab changes the page and swiping a page moves
        // the tab.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Timber.i("onPageSelected()==>position=" + String.valueOf(position));
                //当前item曝光
                if (fragments != null && fragments.size() > 0) {
                    // For example, position 1 pauses fragment 0, then reports and resumes fragment
                    // 1. These lifecycle methods are called directly, on top of the fragment
                    // manager's own calls.
                    for (int i = 0; i < fragments.size(); i++) {
                        Fragment fragment = fragments.get(i);
                        if (i == position) {
                            GameExposureStatisticsManager.reportExposure(fragment);
                            fragment.onResume();
                        } else {
                            fragment.onPause();
                        }
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public static ClassifyFragment newInstance() {
        Bundle args = new Bundle();
        ClassifyFragment fragment = new ClassifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Until this runs, fragments is empty. The size checks in onResume and onPageSelected cover
     * that window.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        initTabs();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify;
    }

    @Override
    protected void initViews(View view) {
    }

    @OnClick(R.id.layout_search)
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_search) {
            // findFragment returns null when MainFragment isn't in the stack, and the click then
            // does nothing.
            MainFragment mainFragment = findFragment(MainFragment.class);
            if (mainFragment != null) {
                mainFragment.start(SearchFragment.newInstance(1));
                setFragmentAnimator(new FragmentAnimator(R.anim.activity_open_in_anim, R.anim.activity_open_out_anim));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        //当前item曝光
        if (fragments != null && fragments.size() > 0) {
            Fragment fragment = fragments.get(viewPager.getCurrentItem());
            if (fragment != null && fragment.isAdded()) {
                GameExposureStatisticsManager.reportExposure(fragment);
                fragment.onResume();
            }
        }
        if (PushHelper.hasPushData()) {
            PushData pushData = PushHelper.getPushData();
            // Push data with no object or an empty target is dropped at once, so it isn't read
            // again on the next resume.
            if (pushData == null) {
                PushHelper.clearPushData();
                return;
            }
            String target = pushData.getTarget();
            if (target == null || target.isEmpty()) {
                PushHelper.clearPushData();
                return;
            }
            // After 500 ms, TARGET_LABEL selects page 1 and TARGET_CLASSIFY selects page 0, and
            // each clears the push data. Any other target leaves the push data in place.
            handlerQueue.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (target.equals(PushHelper.TARGET_LABEL)) {
                        //标签
                        viewPager.setCurrentItem(1, true);
                        PushHelper.clearPushData();
                    } else if (target.equals(PushHelper.TARGET_CLASSIFY)) {
                        //分类
                        viewPager.setCurrentItem(0, true);
                        PushHelper.clearPushData();
                    }
                }
            }, 500);
        }
    }
}
