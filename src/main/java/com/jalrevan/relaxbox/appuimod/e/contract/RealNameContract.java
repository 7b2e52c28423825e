package com.jalrevan.relaxbox.appuimod.e.contract;

import com.jalrevan.relaxbox.appuimod.core.base.IBasePresenter;
import com.jalrevan.relaxbox.appuimod.core.base.BaseView;
import com.jalrevan.relaxbox.appuimod.model.bean.AuthRealNameResponse;

/**
 * desc   : 实名认证 Contract
 */
public interface RealNameContract {

    /**
     * Typed to this contract's View, so the presenter can only drive the view calls declared
     * below.
     */
    interface Presenter extends IBasePresenter<View> {

        /**
         * 提交实名认证
         *
         * @param realName 姓名
         * @param cardNo   身份证号
         */
        void submitRealName(String realName, String cardNo);
    }

    interface View extends BaseView {

        /**
         * 展示实名认证结果
         *
         * @param authRealNameResponse 响应数据
         */
        void showAuthResult(AuthRealNameResponse authRealNameResponse);

        /**
         * Plain-text message, separate from the structured response passed to showAuthResult.
         */
        void showMessage(String message);
    }
}
