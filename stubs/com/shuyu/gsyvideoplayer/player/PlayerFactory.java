package com.shuyu.gsyvideoplayer.player;

/**
 * Replacement for GSYVideoPlayer's player factory: setPlayManager(class) picks the player manager
 * that plays the videos.
 */
public class PlayerFactory {
    private static Class<?> playManager = SystemPlayerManager.class;

    public static void setPlayManager(Class<?> playManagerClass) {
        playManager = playManagerClass;
    }
}
