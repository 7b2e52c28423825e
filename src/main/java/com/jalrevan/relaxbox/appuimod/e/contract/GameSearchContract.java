/*
 * Declares a game-search contract. Its presenter takes a keyword through searchGames, and its view
 * receives either a result list of games or an empty-result call.
 */
package com.jalrevan.relaxbox.appuimod.e.contract;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.jalrevan.relaxbox.appuimod.core.base.IBasePresenter;
import com.jalrevan.relaxbox.appuimod.core.base.BaseView;

import java.util.List;

public interface GameSearchContract {

    interface View extends BaseView {

        void showSearchEmpty();

        void showSearchResults(List<Game> list);
    }

    interface Presenter extends IBasePresenter<View> {

        void searchGames(String keyword);
    }
}
