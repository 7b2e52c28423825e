/*
 * Only declares VolumeListener, the callback that PlayerView's mute button reports a volume to.
 */
package com.norvabex.sspsdk.player;

public class MuteController {
    public interface VolumeListener {
        void onVolumeChanged(float volume);
    }
}
