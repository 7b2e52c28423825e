/*
 * Groups the local-games contract in a class rather than an interface, so the nested interfaces
 * are marked public; as class members they would otherwise be package-private. The presenter
 * loads, refreshes and deletes games, and the view shows GameWithStorage entries, loading or an
 * empty state.
 */
package com.jalrevan.relaxbox.appuimod.e.contract;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.jalrevan.relaxbox.appuimod.core.base.IBasePresenter;
import com.jalrevan.relaxbox.appuimod.core.base.BaseView;
import com.jalrevan.relaxbox.appuimod.model.bean.GameWithStorage;

import java.util.List;

public class LocalGameContract {

    public interface View extends BaseView {
        void showEmpty();

        void showGames(List<GameWithStorage> list);

        void showLoading();
    }

    public interface Presenter extends IBasePresenter<View> {
        void loadLocalGames();

        void refresh();

        void deleteGame(Game item);
    }
}
