/*
 * Declares a game-category screen contract. The presenter loads the categories, then loads a
 * chosen category's games with a publish-order flag and a keyword. The view is a BaseListView of
 * Game that also shows category info, a single game or an empty-category state.
 */
package com.jalrevan.relaxbox.appuimod.e.contract;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.jalrevan.relaxbox.appuimod.core.base.BaseListView;
import com.jalrevan.relaxbox.appuimod.core.base.IBasePresenter;
import com.jalrevan.relaxbox.appuimod.model.bean.GameCategory;
import com.jalrevan.relaxbox.appuimod.model.bean.GameCategoryInfo;

public interface GameCategoryContract {
    interface View extends BaseListView<Game> {

        void showCategoryEmpty();

        void showGame(Game game);

        void showCategoryInfo(GameCategoryInfo categoryInfo);
    }

    interface Presenter extends IBasePresenter<View> {
        void loadCategories();

        void loadCategoryGames(GameCategory category, boolean isOrderByPublish, String keyword);
    }
}
