package com.jalrevan.relaxbox.appuimod.e.contract;

import com.jalrevan.relaxbox.appuimod.core.base.BasePresenter2;
import com.jalrevan.relaxbox.appuimod.core.base.BaseView;

/**
 * Empty presenter and view pair for screens that need only the base calls.
 */
public interface BaseContract {

    interface Presenter extends BasePresenter2<View2> {
    }

    interface View2 extends BaseView {
    }

}
