/*
 * Declares the home screen contract. The presenter loads home data and banners, refreshes the home
 * screen and loads more. The view shows or hides loading, and shows banner, hot and recommended
 * game lists, home info and a single game, plus empty and error states.
 */
package com.jalrevan.relaxbox.appuimod.e.contract;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.jalrevan.relaxbox.appuimod.core.base.IBasePresenter;
import com.jalrevan.relaxbox.appuimod.core.base.BaseView;
import com.jalrevan.relaxbox.appuimod.model.bean.HomeInfo;

import java.util.List;

public interface HomeContract {

    interface View extends BaseView {

        void showLoading();

        void showRecommendGames(List<Game> list);

        void hideLoading();

        void showEmpty();

        void showGame(Game item);

        void showHomeInfo(HomeInfo homeInfo);

        void showBannerGames(List<Game> bannerGames);

        void showHotGames(List<Game> hotGames);

        void showError();
    }

    interface Presenter extends IBasePresenter<View> {

        void loadHomeData();

        void loadBanners();

        void refreshHome();

        void loadMore();
    }
}
