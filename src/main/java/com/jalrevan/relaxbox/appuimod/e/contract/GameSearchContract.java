package com.jalrevan.relaxbox.appuimod.e.contract;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.jalrevan.relaxbox.appuimod.core.base.BasePresenter2;
import com.jalrevan.relaxbox.appuimod.core.base.BaseView;

import java.util.List;

public interface GameSearchContract {

    interface View2 extends BaseView {

        /**
         * Separate from showSearchResults, so an empty result can be shown without passing a list.
         */
        void showSearchEmpty();

        void showSearchResults(List<Game> list);
    }

    interface Presenter extends BasePresenter2<View2> {

        void searchGames(String keyword);
    }
}
