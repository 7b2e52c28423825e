/*
 * Declares the search screen contract. Its View extends PagedListView of Game, so paged results
 * arrive through showSearchResult and showPage, alongside the history, clear-history and keyword
 * calls. The presenter saves, deletes and clears keywords, loads search data, runs a search with a
 * gotoTop flag, and hands back hot tags, hot game names and dark words.
 */
package com.jalrevan.relaxbox.appuimod.e.contract;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.hy.gamebox.libcommon.db.entity.SearchRecord;
import com.jalrevan.relaxbox.appuimod.core.base.IBasePresenter;
import com.jalrevan.relaxbox.appuimod.model.bean.DarkSearchWord;
import com.jalrevan.relaxbox.appuimod.model.bean.HotSearchGameName;
import com.jalrevan.relaxbox.appuimod.model.bean.HotSearchTag;
import com.jalrevan.relaxbox.appuimod.model.bean.Keywords;

import java.util.List;

public interface SearchContract {

    interface View extends PagedListView<Game> {

        void showSearchHistory(List<SearchRecord> records);

        void showNoHistory();

        void showClearHistory();

        void showKeywords(Keywords keywords);
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * 保存关键字
         */
        void saveKeyword(String keyword);

        /**
         * 清除搜索记录
         */
        void clearHistory();

        /**
         * Unlike the load calls, which push data to the view, these getters return their lists
         * directly to the caller.
         */
        List<HotSearchTag> getHotTags();

        List<HotSearchGameName> getHotGameNames();

        void loadSearchData();

        void search(String keyword,boolean gotoTop);

        List<DarkSearchWord> getDarkWords();

        /**
         * 删除某一条搜索记录
         */
        void deleteKeyword(String item);
    }
}
