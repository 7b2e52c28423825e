package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * Replacement for GSYVideoPlayer's video view (no registry here serves it). This stand-in decodes
 * no video: it keeps the url and the player states (normal, playing, paused) that the calls move it
 * through, calls the callback when play starts, and opens a full-window copy of itself over the
 * activity's content whose back button returns to this one.
 */
public class GSYVideoView extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    protected String url;
    protected int currentState = CURRENT_STATE_NORMAL;
    private GSYSampleCallBack callBack;
    private final ImageView backButton;
    private GSYVideoView fullWindowPlayer;
    private GSYVideoView smallPlayer;

    public GSYVideoView(Context context) {
        this(context, null);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backButton = new ImageView(context);
        backButton.setVisibility(GONE);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    /**
     * Keeps only the url, ignoring cacheWithPlay and title, which GSYVideoPlayer applies.
     */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
    }

    /**
     * Looping is ignored here, unlike GSYVideoPlayer, which replays the video when it completes.
     */
    public void setLooping(boolean looping) {
    }

    public void setShrinkImageRes(int shrinkImageRes) {
        backButton.setImageResource(shrinkImageRes);
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Jumps straight to playing and calls onPrepared at once; GSYVideoPlayer first prepares the
     * source and calls it later.
     */
    public void startPlayLogic() {
        currentState = CURRENT_STATE_PLAYING;
        if (callBack != null) {
            callBack.onPrepared(url);
        }
    }

    public void onVideoPause() {
        if (currentState == CURRENT_STATE_PLAYING) currentState = CURRENT_STATE_PAUSE;
    }

    public void onVideoResume() {
        if (currentState == CURRENT_STATE_PAUSE) currentState = CURRENT_STATE_PLAYING;
    }

    public void release() {
        currentState = CURRENT_STATE_NORMAL;
    }

    public int getCurrentState() {
        return currentState;
    }

    /** The full-window player while one is open, else this one. */
    public GSYVideoView getCurrentPlayer() {
        return fullWindowPlayer != null ? fullWindowPlayer : this;
    }

    public GSYVideoView getFullWindowPlayer() {
        return fullWindowPlayer;
    }

    public boolean isIfCurrentIsFullscreen() {
        return smallPlayer != null;
    }

    public View getBackButton() {
        return backButton;
    }

    /**
     * actionBar and statusBar are ignored here, unlike GSYVideoPlayer, which hides those bars.
     */
    public GSYVideoView startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        final GSYVideoView full = new GSYVideoView(context);
        full.url = url;
        full.currentState = currentState;
        full.smallPlayer = this;
        full.backButton.setImageDrawable(backButton.getDrawable());
        full.backButton.setVisibility(VISIBLE);
        full.backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) full.getParent()).removeView(full);
                currentState = full.currentState;
                fullWindowPlayer = null;
            }
        });
        full.setBackgroundColor(Color.BLACK);
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullWindowPlayer = full;
        return full;
    }
}
