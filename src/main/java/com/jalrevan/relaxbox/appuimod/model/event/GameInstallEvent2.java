package com.jalrevan.relaxbox.appuimod.model.event;

import com.hy.gamebox.libcommon.db.entity.Game;

/**
 * Posted on EventBus when a game's load state or progress changes.
 */
public class GameInstallEvent2 {
    private final Game game;

    public GameInstallEvent2(Game game) {
        this.game = game;
    }

    public Game getGame() {
        return game;
    }
}
