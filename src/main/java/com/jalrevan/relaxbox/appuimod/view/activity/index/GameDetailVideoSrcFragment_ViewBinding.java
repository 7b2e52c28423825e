/*
 * Binds GameDetailVideoSrcFragment's four views. The constructor finds each view by id, checks its
 * type and assigns it to the matching fragment field, failing if a view is missing or of another
 * type. unbind nulls those fields, and because target is cleared on the first call, a second call
 * throws IllegalStateException.
 */
package com.jalrevan.relaxbox.appuimod.view.activity.index;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.itheima.roundedimageview.RoundedImageView;
import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.video.DetailVideoPlayer;

public class GameDetailVideoSrcFragment_ViewBinding implements Unbinder {
  private GameDetailVideoSrcFragment target;

  @UiThread
  public GameDetailVideoSrcFragment_ViewBinding(GameDetailVideoSrcFragment target, View source) {
    this.target = target;

    // Each lookup is required: an absent id or a view of the wrong class throws, naming the field
    // in its message.
    target.ivBigImage = Utils.findRequiredViewAsType(source, R.id.iv_game_big_url, "field 'ivBigImage'", RoundedImageView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.dp_game_detail, "field 'videoPlayer'", DetailVideoPlayer.class);
    target.iv_fullScreen = Utils.findRequiredViewAsType(source, R.id.iv_full_screen, "field 'iv_fullScreen'", ImageView.class);
    target.iv_soundSwitch = Utils.findRequiredViewAsType(source, R.id.iv_sound_switch, "field 'iv_soundSwitch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDetailVideoSrcFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared; this binding attaches no listeners, so there is nothing else to
    // detach.
    target.ivBigImage = null;
    target.videoPlayer = null;
    target.iv_fullScreen = null;
    target.iv_soundSwitch = null;
  }
}
