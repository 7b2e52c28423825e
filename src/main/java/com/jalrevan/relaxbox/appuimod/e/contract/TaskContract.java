package com.jalrevan.relaxbox.appuimod.e.contract;

import com.jalrevan.relaxbox.appuimod.core.base.BasePresenter2;
import com.jalrevan.relaxbox.appuimod.core.base.BaseView;

public interface TaskContract {

    interface View2 extends BaseView {

        /**
         * Carries no data; this contract passes nothing to the view here.
         */
        void showTaskList();

        void showTaskError();
    }

    interface Presenter extends BasePresenter2<View2> {

        void loadTasks();
    }
}
