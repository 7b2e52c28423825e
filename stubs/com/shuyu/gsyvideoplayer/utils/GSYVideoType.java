package com.shuyu.gsyvideoplayer.n;

/**
 * Replacement for GSYVideoPlayer's video type settings, under the name the app calls: l(type)
 * sets how videos are fitted into their view.
 */
public class f_2 {
    private static int showType;

    public static void l(int type) {
        showType = type;
    }
}
