/*
 * Pairs an empty Presenter and View, binding the presenter's view type to this contract's View
 * through IBasePresenter.
 */
package com.jalrevan.relaxbox.appuimod.e.contract;

import com.jalrevan.relaxbox.appuimod.core.base.IBasePresenter;
import com.jalrevan.relaxbox.appuimod.core.base.BaseView;

public interface BaseContract {

    interface Presenter extends IBasePresenter<View> {
    }

    interface View extends BaseView {
    }

}
