/*
 * Declares an order-detail contract. Its presenter loads one order by its id string, and its view
 * shows that OrderDetail or an empty state.
 */
package com.jalrevan.relaxbox.appuimod.e.contract;

import com.jalrevan.relaxbox.appuimod.core.base.IBasePresenter;
import com.jalrevan.relaxbox.appuimod.core.base.BaseView;
import com.jalrevan.relaxbox.appuimod.model.bean.OrderDetail;

public interface OrderDetailContract {
    interface View extends BaseView {
        void showOrderDetail(OrderDetail orderInfo);

        void showEmpty();
    }

    interface Presenter extends IBasePresenter<View> {
        void loadOrder(String orderId);
    }
}
