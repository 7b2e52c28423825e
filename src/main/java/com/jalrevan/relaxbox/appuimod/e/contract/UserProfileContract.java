/*
 * Declares a user-profile contract with a single presenter call, loadUserData. Its view shows user
 * info, a single game or a game list.
 */
package com.jalrevan.relaxbox.appuimod.e.contract;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.jalrevan.relaxbox.appuimod.core.base.IBasePresenter;
import com.jalrevan.relaxbox.appuimod.core.base.BaseView;
import com.jalrevan.relaxbox.appuimod.model.bean.UserInfo;

import java.util.List;

public interface UserProfileContract {

    interface View extends BaseView {

        void showUserInfo(UserInfo userInfo);

        void showGame(Game game);

        void showGames(List<Game> listData);
    }

    interface Presenter extends IBasePresenter<View> {

        void loadUserData();

    }
}
