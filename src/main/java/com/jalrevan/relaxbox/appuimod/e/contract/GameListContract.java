/*
 * Declares a game-list contract. Its presenter loads games with a more flag, and its view shows or
 * hides loading, replaces or appends the game list, or shows an empty state.
 */
package com.jalrevan.relaxbox.appuimod.e.contract;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.jalrevan.relaxbox.appuimod.core.base.IBasePresenter;
import com.jalrevan.relaxbox.appuimod.core.base.BaseView;

import java.util.List;

public interface GameListContract {

    interface View extends BaseView {

        void showLoading();

        void showGames(List<Game> list);

        void hideLoading();

        void appendGames(List<Game> list);

        void showEmpty();
    }

    interface Presenter extends IBasePresenter<View> {

        void loadGames(boolean more);
    }
}
