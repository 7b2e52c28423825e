package com.jalrevan.relaxbox.appuimod.e.contract;

import com.jalrevan.relaxbox.appuimod.core.base.BasePresenter2;
import com.jalrevan.relaxbox.appuimod.core.base.BaseView;
import com.jalrevan.relaxbox.appuimod.model.bean.OrderDetail;

public interface OrderDetailContract {
    interface View2 extends BaseView {
        void showOrderDetail(OrderDetail orderInfo);

        /**
         * Lets the view show that there is no order without receiving a null OrderDetail.
         */
        void showEmpty();
    }

    interface Presenter extends BasePresenter2<View2> {
        void loadOrder(String orderId);
    }
}
