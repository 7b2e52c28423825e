/*
 * Declares a game-info screen contract. Its presenter adds or removes a game as a favorite, and
 * its view shows loading, the favorite state, a game list and a GameDetail.
 * GameDetailContract.View declares these same calls plus showDailyTask.
 */
package com.jalrevan.relaxbox.appuimod.e.contract;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.jalrevan.relaxbox.appuimod.core.base.IBasePresenter;
import com.jalrevan.relaxbox.appuimod.core.base.BaseView;
import com.jalrevan.relaxbox.appuimod.model.bean.GameDetail;

import java.util.List;

public interface GameInfoContract {
    interface View extends BaseView {
        void showLoading();

        void showFavoriteState(Game game);

        void showGames(List<Game> list);

        void showGameDetail(GameDetail game);
    }

    interface Presenter extends IBasePresenter<View> {
        void addFavorite(Game game);

        void removeFavorite(Game data);
    }
}
