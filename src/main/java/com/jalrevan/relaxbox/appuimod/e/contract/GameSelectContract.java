/*
 * Declares a game-picker contract. Its presenter refreshes the list and takes the chosen game, and
 * its view receives the list of games to show.
 */
package com.jalrevan.relaxbox.appuimod.e.contract;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.jalrevan.relaxbox.appuimod.core.base.IBasePresenter;
import com.jalrevan.relaxbox.appuimod.core.base.BaseView;

import java.util.List;

public interface GameSelectContract {

    interface View extends BaseView {
        void showGames(List<Game> gameList);
    }

    interface Presenter extends IBasePresenter<View> {
        void refresh();

        void selectGame(Game item);
    }
}
