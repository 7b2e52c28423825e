package com.jalrevan.relaxbox.appuimod.presenter;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.jalrevan.relaxbox.appuimod.e.contract.GameSearchContract;

/**
 * More games for the detail pager, by the package name of the game on show.
 */
public class GameDetailVideoPresenter extends BasePresenter<GameSearchContract.View> {

    public GameDetailVideoPresenter(GameSearchContract.View view) {
        super(view);
    }

    /** No games, or a failed request, shows the empty result. */
    public void loadGames(String packName) {
        request(api("gamesByPackage").add("pack_name", packName).asResponseList(Game.class),
                games -> {
                    if (games.isEmpty()) {
                        view.showSearchEmpty();
                    } else {
                        view.showSearchResults(games);
                    }
                },
                error -> view.showSearchEmpty());
    }
}
