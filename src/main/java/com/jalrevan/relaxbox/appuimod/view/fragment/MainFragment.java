/*
 * The app's root fragment: its fragment_main layout holds a ViewPager and a TabLayout, which
 * initViews fills with a classify page and a video page. onCreate stores the fragment in a static
 * field that getInstance returns, so other code can reach the root screen without holding a
 * reference.
 */
package com.jalrevan.relaxbox.appuimod.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.base.ui.BaseFragment;
import com.jalrevan.relaxbox.appuimod.view.adapter.TabLayoutFragmentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The root screen: tab pages for classify and the video feed. Other screens are started over it.
 */
public class MainFragment extends BaseFragment {
    /**
     * Overwritten on each onCreate, so it holds the newest instance; getInstance returns null
     * until the first one is created.
     */
    private static MainFragment instance;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    /** The root screen last created. */
    public static MainFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initViews(View view) {
        // Page order must match the title list below: position 0 is classify, position 1 is video.
        List<Fragment> pages = Arrays.asList(ClassifyFragment.newInstance(), BaiduVideoFragment.newInstance());
        ViewPager pager = view.findViewById(R.id.main_viewpager);
        // The child fragment manager is used because the pages live inside this fragment;
        // setupWithViewPager then makes one tab per adapter page.
        pager.setAdapter(new TabLayoutFragmentAdapter(getChildFragmentManager(), pages,
                new ArrayList<>(Arrays.asList(getString(R.string.classify), getString(R.string.video)))));
        ((TabLayout) view.findViewById(R.id.main_tabs)).setupWithViewPager(pager);
    }
}
