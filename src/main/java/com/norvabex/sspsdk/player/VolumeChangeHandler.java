/*
 * Handles volume changes by treating exactly zero as muted, passing the volume to the player
 * controller for both channels and switching the mute button icon to match.
 */
package com.norvabex.sspsdk.player;

import com.norvabex.sspsdk.R;

class VolumeChangeHandler implements MuteController.VolumeListener {
    final PlayerView playerView;

    VolumeChangeHandler(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public final void onVolumeChanged(float volume) {
        this.playerView.muted = volume == 0.0f;
        ((PlayerController) this.playerView.player).setVolume(volume, volume);
        this.playerView.muteButton.setImageResource(this.playerView.muted ? R.drawable.qy_ic_player_mute : R.drawable.qy_ic_player_unmute);
    }
}
