/*
 * Butter Knife binding for GameDetailVideoContentFragment. Its constructor looks up every
 * annotated view in the inflated layout, assigns each to the fragment's field, and attaches
 * debounced click listeners to the start, VIP and no-ascribe views, all forwarding to the
 * fragment's onClick. unbind must run once after the view is gone: it nulls the fragment's fields,
 * removes the listeners and marks the binding cleared.
 */
package com.jalrevan.relaxbox.appuimod.view.activity.index;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.itheima.roundedimageview.RoundedImageView;
import com.minminaya.widget.GeneralRoundRelativeLayout;
import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.widget.IndicateProgressView;
import com.jalrevan.relaxbox.appuimod.widget.MediumBoldTextView;
import com.jalrevan.relaxbox.appuimod.widget.NestedScrollableHost;

public class GameDetailVideoContentFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private GameDetailVideoContentFragment target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View layoutStartView;
    private View layoutVipView;
    private View rlNoAscribeView;

    @UiThread
    public GameDetailVideoContentFragment_ViewBinding(final GameDetailVideoContentFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.game_icon = Utils.findRequiredViewAsType(source, R.id.iv_game_avatar, "field 'game_icon'", RoundedImageView.class);
        target.game_name = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'game_name'", MediumBoldTextView.class);
        target.game_size = Utils.findRequiredViewAsType(source, R.id.tv_pack_size, "field 'game_size'", TextView.class);
        target.game_score = Utils.findRequiredViewAsType(source, R.id.tv_game_score, "field 'game_score'", MediumBoldTextView.class);
        target.game_score_text = Utils.findRequiredViewAsType(source, R.id.tv_score_text, "field 'game_score_text'", TextView.class);

        // The assignment inside the call stores the found view in layoutStartView and, after the
        // cast, in the fragment's field.
        target.layout_start = Utils.castView(
                layoutStartView = Utils.findRequiredView(source, R.id.layout_start, "field 'layout_start' and method 'onClick'"),
                R.id.layout_start,
                "field 'layout_start'",
                GeneralRoundRelativeLayout.class
        );
        // The debouncing listener drops further clicks until it re-enables itself after the
        // current one, so a quick double tap calls onClick once.
        layoutStartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.layout_vip = Utils.castView(
                layoutVipView = Utils.findRequiredView(source, R.id.layout_vip, "field 'layout_vip' and method 'onClick'"),
                R.id.layout_vip,
                "field 'layout_vip'",
                GeneralRoundRelativeLayout.class
        );
        layoutVipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        
        target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", IndicateProgressView.class);

        target.rv_game_detail = Utils.findRequiredViewAsType(source, R.id.rv_game_detail, "field 'rv_game_detail'", RecyclerView.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'adContainer'", FrameLayout.class);

        // The layout must contain both the normal and ad containers, since both are required even
        // though only one shows.
        target.rlNormal = Utils.findRequiredViewAsType(source, R.id.rl_normal, "field 'rlNormal'", NestedScrollableHost.class);
        target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);

        target.rlAscribe = Utils.findRequiredViewAsType(source, R.id.rl_ascribe, "field 'rlAscribe'", LinearLayout.class);
        target.rlNoAscribe = Utils.castView(
                rlNoAscribeView = Utils.findRequiredView(source, R.id.rl_no_ascribe, "field 'rlNoAscribe' and method 'onClick'"),
                R.id.rl_no_ascribe,
                "field 'rlNoAscribe'",
                RelativeLayout.class
        );
        // This view forwards to the same onClick as the start and VIP buttons.
        rlNoAscribeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is copied locally before the field is cleared so its view fields can still be
        // nulled.
        GameDetailVideoContentFragment target = this.target;
        if (target == null) {
            // A second unbind call fails here instead of clearing again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        target.game_icon = null;
        target.game_name = null;
        target.game_size = null;
        target.game_score = null;
        target.game_score_text = null;

        target.layout_start = null;
        target.layout_vip = null;
        target.tv_start = null;
        target.progress_bar = null;
        target.rv_game_detail = null;
        target.adContainer = null;

        target.rlNormal = null;
        target.rlAd = null;
        target.rlAscribe = null;
        target.rlNoAscribe = null;

        // Removing the listeners stops the views from keeping the fragment reachable through the
        // click callbacks.
        layoutStartView.setOnClickListener(null);
        layoutStartView = null;
        layoutVipView.setOnClickListener(null);
        layoutVipView = null;
        rlNoAscribeView.setOnClickListener(null);
        rlNoAscribeView = null;
    }
}
