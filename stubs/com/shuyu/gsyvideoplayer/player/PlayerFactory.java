package com.shuyu.gsyvideoplayer.l;

/**
 * Replacement for GSYVideoPlayer's player factory, under the name the app calls: b(class) picks
 * the player manager that plays the videos.
 */
public class e_2 {
    private static Class<?> playManager = f_2.class;

    public static void b(Class<?> playManagerClass) {
        playManager = playManagerClass;
    }
}
