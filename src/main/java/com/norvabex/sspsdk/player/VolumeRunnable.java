/*
 * Runs on the player looper to apply a volume to the engine's MediaPlayer as all or nothing: zero
 * stays 0.0 and any other value, such as 0.3, becomes 1.0. Failures are reported as onError(-1,
 * 0).
 */
package com.norvabex.sspsdk.player;

import com.norvabex.sspsdk.util.LogUtils;

class VolumeRunnable implements Runnable {
    final PlayerEngine engine;

    final float volume;

    VolumeRunnable(PlayerEngine playerEngine, float volume) {
        this.engine = playerEngine;
        this.volume = volume;
    }

    @Override
    public void run() {
        try {
            float level = this.volume != 0.0f ? 1.0f : 0.0f;
            this.engine.mediaPlayer.setVolume(level, level);
        } catch (Exception e) {
            LogUtils.log("ssp_media", this.engine.playerId + ", start: ", e);
            this.engine.onError(this.engine.mediaPlayer, -1, 0);
        }
    }
}
