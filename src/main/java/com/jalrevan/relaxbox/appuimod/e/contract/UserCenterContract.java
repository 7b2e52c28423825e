package com.jalrevan.relaxbox.appuimod.e.contract;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.jalrevan.relaxbox.appuimod.core.base.IBasePresenter;
import com.jalrevan.relaxbox.appuimod.core.base.BaseView;
import com.jalrevan.relaxbox.appuimod.model.bean.GameDetail;
import com.jalrevan.relaxbox.appuimod.model.bean.UserInfo;

import java.util.List;

public interface UserCenterContract {

    /**
     * Shows both a game list and a single GameDetail, unlike UserProfileContract.View, which
     * shows single games as Game.
     */
    interface View extends BaseView {

        void showUserInfo(UserInfo userInfo);

        void showGames(List<Game> listData);

        void showGameDetail(GameDetail gameDetail);
    }

    interface Presenter extends IBasePresenter<View> {

        void loadUserInfo();

        void updateNickname(String nickname);

        void updateAvatar(String avatarUrl);
    }
}
