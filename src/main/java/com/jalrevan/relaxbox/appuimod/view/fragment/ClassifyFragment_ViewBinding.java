/*
 * ButterKnife binding for ClassifyFragment. The constructor assigns the required tabLayout and
 * viewpager views to the fragment and sends clicks on layout_search to the fragment's onClick
 * through a debouncing listener. unbind sets the fragment's two view fields to null, removes that
 * click listener and drops both held references; a second unbind throws IllegalStateException.
 */
package com.jalrevan.relaxbox.appuimod.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalrevan.relaxbox.appuimod.R;

public class ClassifyFragment_ViewBinding implements Unbinder {
  private ClassifyFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View searchClickView;

  @UiThread
  public ClassifyFragment_ViewBinding(final ClassifyFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'onClick'");
    searchClickView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap starts
    // only one SearchFragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyFragment target = this.target;
    // The target is set to null below, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
