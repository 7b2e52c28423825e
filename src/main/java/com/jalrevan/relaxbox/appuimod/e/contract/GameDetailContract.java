package com.jalrevan.relaxbox.appuimod.e.contract;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.jalrevan.relaxbox.appuimod.core.base.IBasePresenter;
import com.jalrevan.relaxbox.appuimod.core.base.BaseView;
import com.jalrevan.relaxbox.appuimod.model.bean.GameDetail;
import com.jalrevan.relaxbox.appuimod.model.bean.TaskDaily;
import com.jalrevan.relaxbox.appuimod.model.bean.TaskDailyProgress;

import java.util.List;

public interface GameDetailContract {
    /**
     * Same calls as GameInfoContract.View plus showDailyTask; the two are separate types, so a
     * shared change must be made in both.
     */
    interface View extends BaseView {
        void showLoading();

        void showFavoriteState(Game game);

        void showGames(List<Game> list);

        void showGameDetail(GameDetail game);

        void showDailyTask(TaskDailyProgress taskDailyProgress, TaskDaily taskDaily);
    }

    interface Presenter extends IBasePresenter<View> {
        void addFavorite(Game game);

        void removeFavorite(Game data);
    }
}
