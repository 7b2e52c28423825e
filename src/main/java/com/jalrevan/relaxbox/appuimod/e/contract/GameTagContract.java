/*
 * Declares a tag-browsing contract. The presenter loads and saves tags, and refreshes. It loads
 * games either for a list of checked tags with a keyword or for one tag string, each with a
 * latest-order flag. The view is a BaseListView of Game that also shows tags, tag info, a single
 * game or an empty-tags state.
 */
package com.jalrevan.relaxbox.appuimod.e.contract;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.jalrevan.relaxbox.appuimod.core.base.BaseListView;
import com.jalrevan.relaxbox.appuimod.core.base.IBasePresenter;
import com.jalrevan.relaxbox.appuimod.model.bean.GameTag;
import com.jalrevan.relaxbox.appuimod.model.bean.GameTagInfo;

import java.util.List;

public interface GameTagContract {
    interface View extends BaseListView<Game> {

        void showEmptyTags();

        void showTags(List<GameTag> gameTagList);

        void showGame(Game game);

        void showTagInfo(GameTagInfo gameTagInfo);
    }

    interface Presenter extends IBasePresenter<View> {
        void loadTags();

        void loadGamesByTags(List<GameTag> checkedTags, boolean isLatest, String keyWord);

        void saveTags(List<GameTag> tagList);

        void loadTagGames(boolean islatest, String tag);

        void refresh();
    }
}
