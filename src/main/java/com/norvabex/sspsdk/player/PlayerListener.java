package com.norvabex.sspsdk.player;

/** What a PlayerEngine reports its media player's events to. */
public interface PlayerListener {
}
