/*
 * Butter Knife binding that sets ImagePagerFragment's pager and counter fields from the inflated
 * layout and nulls them on unbind; a missing view or a view of the wrong type throws during
 * binding.
 */
package com.jalrevan.relaxbox.appuimod.view.activity.index;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevan.relaxbox.appuimod.R;

public class ImagePagerFragment_ViewBinding implements Unbinder {
  private ImagePagerFragment target;

  @UiThread
  public ImagePagerFragment_ViewBinding(ImagePagerFragment target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.tv_pager = Utils.findRequiredViewAsType(source, R.id.tv_pager, "field 'tv_pager'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePagerFragment target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.tv_pager = null;
  }
}
