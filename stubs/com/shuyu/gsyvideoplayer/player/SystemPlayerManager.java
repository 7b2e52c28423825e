package com.shuyu.gsyvideoplayer.player;

/**
 * Replacement for GSYVideoPlayer's system player manager. This stand-in decodes nothing: the
 * players only keep their states (see video.base.GSYVideoView).
 */
public class SystemPlayerManager {
}
