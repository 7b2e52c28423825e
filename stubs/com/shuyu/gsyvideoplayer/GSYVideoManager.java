package com.shuyu.gsyvideoplayer;

/**
 * Replacement for GSYVideoPlayer's video manager (no registry here serves it), under the name the
 * app calls: f0() is the shared manager, T() its mute flag, which the players follow.
 */
public class c_2 {
    private static final c_2 INSTANCE = new c_2();
    private boolean needMute;

    public static c_2 f0() {
        return INSTANCE;
    }

    public boolean T() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }
}
