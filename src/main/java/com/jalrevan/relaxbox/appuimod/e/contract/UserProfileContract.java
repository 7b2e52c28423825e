package com.jalrevan.relaxbox.appuimod.e.contract;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.jalrevan.relaxbox.appuimod.core.base.BasePresenter2;
import com.jalrevan.relaxbox.appuimod.core.base.BaseView;
import com.jalrevan.relaxbox.appuimod.model.bean.UserInfo;

import java.util.List;

public interface UserProfileContract {

    interface View2 extends BaseView {

        void showUserInfo(UserInfo userInfo);

        void showGame(Game game);

        void showGames(List<Game> listData);
    }

    interface Presenter extends BasePresenter2<View2> {

        /**
         * Only one load call; the view declares no error or empty-state method beyond what
         * BaseView gives.
         */
        void loadUserData();

    }
}
