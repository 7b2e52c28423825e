package com.jalrevan.relaxbox.appuimod.model.event;

import com.hy.gamebox.libcommon.db.entity.Game;

/**
 * Posted on EventBus to add a game to the open detail pager (or select it there).
 */
public class GameAddEvent {
    private final Game game;

    public GameAddEvent(Game game) {
        this.game = game;
    }

    public Game getGame() {
        return game;
    }
}
