/*
 * Connects GameDetailVideoFragment to its layout. The constructor finds the three required views
 * by id, checks their types and assigns them to the fragment's fields, then routes clicks on the
 * back and search icons to the fragment's onClick. unbind undoes all of this: it nulls the fields,
 * removes both click listeners, and refuses a second call because target is already cleared.
 */
package com.jalrevan.relaxbox.appuimod.view.activity.index;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalrevan.relaxbox.appuimod.R;

public class GameDetailVideoFragment_ViewBinding implements Unbinder {
  private GameDetailVideoFragment target;

  private View viewIvBack;

  private View viewIvSearch;

  @UiThread
  public GameDetailVideoFragment_ViewBinding(GameDetailVideoFragment target, View source) {
    this.target = target;

    View view;
    target.refresh_Layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_Layout'", SmartRefreshLayout.class);
    target.game_detail_content_vp = Utils.findRequiredViewAsType(source, R.id.game_detail_vp2, "field 'game_detail_content_vp'", ViewPager2.class);
    target.tv_net_error = Utils.findRequiredViewAsType(source, R.id.tv_net_error, "field 'tv_net_error'", TextView.class);
    // The click views are kept in fields so that unbind can detach their listeners;
    // findRequiredView fails if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDetailVideoFragment target = this.target;
    // target is cleared before the fields are touched, so a repeated unbind throws here instead of
    // acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_Layout = null;
    target.game_detail_content_vp = null;
    target.tv_net_error = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
  }
}
