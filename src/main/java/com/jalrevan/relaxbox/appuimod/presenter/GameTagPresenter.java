/*
 * Loads the tag list and the games under one tag, and passes each answer to the view on the main
 * thread; failures go to showError.
 */
package com.jalrevan.relaxbox.appuimod.presenter;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.jalrevan.relaxbox.appuimod.e.contract.GameTagContract;
import com.jalrevan.relaxbox.appuimod.model.bean.GameTagInfo;

/**
 * The game tags and the games of one.
 */
public class GameTagPresenter extends BasePresenter<GameTagContract.View> {

    public GameTagPresenter(GameTagContract.View view) {
        super(view);
    }

    public void loadTags() {
        request(api("tags").asResponse(GameTagInfo.class), info -> {
            if (info.getTags().isEmpty()) {
                view.showEmptyTags();
            } else {
                view.showTags(info.getTags());
            }
        }, error -> view.showError());
    }

    public void loadTagGames(boolean islatest, String tag) {
        // The keyword is always sent empty, so the list is filtered only by tag and ordered by the
        // latest flag.
        request(api("tagGames").add("tags", tag).add("latest", islatest).add("keyword", "")
                .asResponseList(Game.class), view::showList, error -> view.showError());
    }
}
