package com.shuyu.gsyvideoplayer.utils;

/**
 * Replacement for GSYVideoPlayer's video type settings: setShowType(type) sets how videos are
 * fitted into their view.
 */
public class GSYVideoType {
    public static final int SCREEN_TYPE_FULL = 4;

    private static int showType;

    public static void setShowType(int type) {
        showType = type;
    }
}
