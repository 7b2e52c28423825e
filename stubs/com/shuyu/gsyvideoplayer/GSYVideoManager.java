package com.shuyu.gsyvideoplayer;

/**
 * Replacement for GSYVideoPlayer's video manager (no registry here serves it): instance() is the
 * shared manager, isNeedMute() its mute flag, which the players follow.
 */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private boolean needMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }
}
