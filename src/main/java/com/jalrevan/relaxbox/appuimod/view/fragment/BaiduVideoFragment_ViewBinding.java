/*
 * ButterKnife binding for BaiduVideoFragment. The constructor finds the required
 * cpu_video_container view in source and assigns it to the fragment. unbind clears that field and
 * the held fragment reference, and it throws IllegalStateException if it is called a second time.
 */
package com.jalrevan.relaxbox.appuimod.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevan.relaxbox.appuimod.R;

public class BaiduVideoFragment_ViewBinding implements Unbinder {
  private BaiduVideoFragment target;

  @UiThread
  public BaiduVideoFragment_ViewBinding(BaiduVideoFragment target, View source) {
    this.target = target;

    target.cpu_video_container = Utils.findRequiredViewAsType(source, R.id.cpu_video_container, "field 'cpu_video_container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cpu_video_container = null;
  }
}
