/*
 * Declares the purchase-record screen contract. The presenter loads pages of records by limit and
 * page, and loads one order's detail by id. The view receives a record page with its count and
 * page number, an empty state, an OrderDetail, or the paging position.
 */
package com.jalrevan.relaxbox.appuimod.e.contract;

import com.hy.gamebox.libcommon.network.entity.PageList;
import com.jalrevan.relaxbox.appuimod.core.base.IBasePresenter;
import com.jalrevan.relaxbox.appuimod.core.base.BaseView;
import com.jalrevan.relaxbox.appuimod.model.bean.BuyRecordInfo;
import com.jalrevan.relaxbox.appuimod.model.bean.OrderDetail;

public interface BuyRecordContract {

    interface View extends BaseView {
        void showRecordPage(int count, int pageNumber, PageList<BuyRecordInfo> search_list);

        void showEmpty();

        void showOrderDetail(OrderDetail orderInfo);

        void showPageInfo(int limit, int page);
    }

    interface Presenter extends IBasePresenter<View> {
        void loadPage(int limit, int page);

        void loadOrderDetail(String id);

        /**
         * Returns the page number the presenter currently holds.
         */
        int getCurrentPage();
    }
}
