package com.shuyu.gsyvideoplayer.listener;

/**
 * Replacement for GSYVideoPlayer's sample callback: onPrepared(url, objects) is called when a player has
 * prepared its url and starts playing.
 */
public class GSYSampleCallBack {
    public void onPrepared(String url, Object... objects) {
    }
}
