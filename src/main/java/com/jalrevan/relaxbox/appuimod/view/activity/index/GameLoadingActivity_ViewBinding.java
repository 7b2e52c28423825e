/*
 * Butter Knife binding for GameLoadingActivity: the constructor finds each annotated view in the
 * given root, assigns it to the activity's field and routes clicks on layout_back to onClick.
 * unbind nulls those fields and detaches the listener, and it can run only once.
 */
package com.jalrevan.relaxbox.appuimod.view.activity.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.itheima.roundedimageview.RoundedImageView;
import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.widget.IndicateProgressView;

public class GameLoadingActivity_ViewBinding implements Unbinder {
    private GameLoadingActivity target;

    private View layoutBackView;

    @UiThread
    public GameLoadingActivity_ViewBinding(GameLoadingActivity target) {
        // The one-argument form binds against the window's decor view, so the layout must already
        // be set on the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameLoadingActivity_ViewBinding(final GameLoadingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type; the quoted text names the field in that error.
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", IndicateProgressView.class);
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", RoundedImageView.class);
        target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_download_des_static, "field 'tv_des'", TextView.class);
        target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
        View view;
        // layout_back is found once, cast for the field and kept as layoutBackView so unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.layout_back, "field 'layout_back' and method 'onClick'");
        target.layout_back = Utils.castView(view, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
        layoutBackView = view;
        // The debouncing listener guards against a quick double tap calling onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv_gif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'iv_gif'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameLoadingActivity target = this.target;
        // A second unbind throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progress_bar = null;
        target.iv_icon = null;
        target.tv_progress = null;
        target.tv_title = null;
        target.tv_des = null;
        target.tv_speed = null;
        target.layout_back = null;
        target.iv_gif = null;

        // Removing the listener drops the click path's reference to the activity.
        layoutBackView.setOnClickListener(null);
        layoutBackView = null;
    }
}
