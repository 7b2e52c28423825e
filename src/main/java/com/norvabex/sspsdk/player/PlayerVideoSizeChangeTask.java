/*
 * When run, writes its width and height onto the videoWidth and videoHeight of the controller
 * reached through the callback. It does not notify the controller's VideoSizeListener.
 */
package com.norvabex.sspsdk.player;

/** Keeps the video's new size on the controller. */
class PlayerVideoSizeChangeTask implements Runnable {
    final PlayerCallback callback;
    final int width, height;

    PlayerVideoSizeChangeTask(PlayerCallback callback, int width, int height) {
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        callback.controller.videoWidth = width;
        callback.controller.videoHeight = height;
    }
}
