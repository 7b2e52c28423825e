package com.jalrevan.relaxbox.appuimod.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalrevan.relaxbox.appuimod.utils.ImageLoader;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * The detail page's video player: a cover image under the video and a mute switch shared by all
 * players.
 */
public class DetailVideoPlayer extends GSYVideoView {
    private final ImageView coverView;

    public DetailVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadCoverImage(String url, int placeholder) {
        ImageLoader.load(getContext(), url, coverView, placeholder);
    }

    /** Mutes (true) or unmutes every player. */
    public void controlVol(boolean mute) {
        GSYVideoManager.instance().setNeedMute(mute);
    }
}
