/*
 * Butter Knife binding for SearchFragment: the constructor assigns the fragment's fields from
 * views found in the given root, throwing if any is missing or of the wrong type, and routes
 * clicks on four views to the fragment's single onClick. The four clicked views are kept in fields
 * so unbind can detach their listeners after it nulls the fragment's view fields.
 */
package com.jalrevan.relaxbox.appuimod.view.activity.index;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.widget.ZFlowLayout;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Kept only for unbind; iv_del_edit is both a fragment field and a click target.
   */
  private View delEditView;

  /**
   * tv_back, iv_del and tv_reload have no field on the fragment, so these references are the only
   * way unbind can reach their listeners.
   */
  private View backView;

  private View clearView;

  private View reloadView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.mZFlowLayout = Utils.findRequiredViewAsType(source, R.id.zFlowLayout, "field 'mZFlowLayout'", ZFlowLayout.class);
    target.rv_today = Utils.findRequiredViewAsType(source, R.id.rv_today, "field 'rv_today'", RecyclerView.class);
    target.rv_hottag = Utils.findRequiredViewAsType(source, R.id.rv_hottag, "field 'rv_hottag'", RecyclerView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", LinearLayout.class);
    target.layout_his = Utils.findRequiredViewAsType(source, R.id.layout_his, "field 'layout_his'", LinearLayout.class);
    target.layout_hottag = Utils.findRequiredViewAsType(source, R.id.layout_hottag, "field 'layout_hottag'", LinearLayout.class);
    target.layout_today = Utils.findRequiredViewAsType(source, R.id.layout_today, "field 'layout_today'", LinearLayout.class);
    target.rv_game_list = Utils.findRequiredViewAsType(source, R.id.rv_game_list, "field 'rv_game_list'", RecyclerView.class);
    target.et_search_work = Utils.findRequiredViewAsType(source, R.id.et_search_work, "field 'et_search_work'", EditText.class);
    target.tv_nulldata = Utils.findRequiredViewAsType(source, R.id.tv_nulldata, "field 'tv_nulldata'", TextView.class);
    target.tv_recommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
    View view;
    // The message names both the field and the method, so a missing view reports why it was
    // needed.
    view = Utils.findRequiredView(source, R.id.iv_del_edit, "field 'iv_del_edit' and method 'onClick'");
    target.iv_del_edit = Utils.castView(view, R.id.iv_del_edit, "field 'iv_del_edit'", ImageView.class);
    delEditView = view;
    // All four listeners call the same onClick with the clicked view, so the fragment tells them
    // apart only by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View with no cast, so a view of any type with this id is accepted.
    target.layout_big_network_error = Utils.findRequiredView(source, R.id.layout_big_network_error, "field 'layout_big_network_error'");
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del, "method 'onClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reload, "method 'onClick'");
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_layout = null;
    target.mZFlowLayout = null;
    target.rv_today = null;
    target.rv_hottag = null;
    target.layout = null;
    target.layout_empty = null;
    target.layout_his = null;
    target.layout_hottag = null;
    target.layout_today = null;
    target.rv_game_list = null;
    target.et_search_work = null;
    target.tv_nulldata = null;
    target.tv_recommend = null;
    target.iv_del_edit = null;
    target.layout_big_network_error = null;

    // Listeners are removed through the kept views, not through the fragment fields nulled above,
    // because three of the four clicked views have no field.
    delEditView.setOnClickListener(null);
    delEditView = null;
    backView.setOnClickListener(null);
    backView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
