package com.shuyu.gsyvideoplayer.listener;

/**
 * Replacement for GSYVideoPlayer's sample callback: H(url, objects) is called when a player has
 * prepared its url and starts playing.
 */
public class GSYSampleCallBack {
    public void H(String url, Object... objects) {
    }
}
