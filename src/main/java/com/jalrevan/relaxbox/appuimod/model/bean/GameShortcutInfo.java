package com.jalrevan.relaxbox.appuimod.model.bean;

import com.hy.gamebox.libcommon.db.entity.Game;

/**
 * Asks for a home screen shortcut to the game.
 */
public class GameShortcutInfo {
    private final Game game;

    public GameShortcutInfo(Game game) {
        this.game = game;
    }

    public Game getGame() {
        return game;
    }
}
