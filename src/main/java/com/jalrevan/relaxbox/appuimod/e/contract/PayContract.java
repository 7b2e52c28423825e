/*
 * Declares a payment contract. The presenter loads a GoodsPayConfig and starts a payment for a
 * goods id on a channel id. It is also told when a payment finishes, with a success flag and a
 * message. The view shows or hides loading, and shows the pay config, the created PayOrderInfo
 * with its vip type, the order query result and the pay result.
 */
package com.jalrevan.relaxbox.appuimod.e.contract;

import com.jalrevan.relaxbox.appuimod.core.base.IBasePresenter;
import com.jalrevan.relaxbox.appuimod.core.base.BaseView;
import com.jalrevan.relaxbox.appuimod.model.bean.GoodsPayConfig;
import com.jalrevan.relaxbox.appuimod.model.bean.PayOrderInfo;
import com.jalrevan.relaxbox.appuimod.model.bean.QueryOrderInfo;

public interface PayContract {

    interface View extends BaseView {

        void showLoading();

        void hideLoading();

        void showPayOrder(String vipType, PayOrderInfo payOrderInfo);

        void showQueryResult(boolean isSuccess, String msg, QueryOrderInfo queryOrderInfo);

        void showPayResult(boolean isSuccess, String msg);

        void showPayConfig(GoodsPayConfig goodsPayConfig);
    }

    interface Presenter extends IBasePresenter<View> {

        void loadPayConfig();

        void payGoods(int goodsId, String channelId);

        void onPayFinished(boolean isSuccess, String msg);
    }
}
