/*
 * Declares a generic BaseView that receives PageSearchList results and the paging position, plus
 * int constants 0 to 6 shared by implementers.
 */
package com.jalrevan.relaxbox.appuimod.e.contract;

import com.hy.gamebox.libcommon.network.entity.PageSearchList;
import com.jalrevan.relaxbox.appuimod.core.base.BaseView;

public interface PagedListView<T> extends BaseView {
         /**
          * Interface fields are implicitly public static final, so these are compile-time
          * constants visible to every implementer.
          */
         int PAGE_STATE_0 = 0;
     int PAGE_STATE_1 = 1;
     int PAGE_STATE_2 = 2;
     int PAGE_STATE_3 = 3;
     int PAGE_STATE_4 = 4;
     int PAGE_STATE_5 = 5;
     int PAGE_STATE_6 = 6;

    /**
     * 展示搜索结果
     *
     * @param gameList 搜索结果
     */
    void showSearchResult(PageSearchList<T> gameList);

    /**
     * 加载分页
     */
    void showPage(int page, int pageSize);
}
