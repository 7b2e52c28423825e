package com.norvabex.sspsdk.player;

/** The engine's listener: the engine turns its events into its controller's states. */
class PlayerCallback implements PlayerListener {
    final PlayerController controller;

    PlayerCallback(PlayerController controller) {
        this.controller = controller;
    }
}
