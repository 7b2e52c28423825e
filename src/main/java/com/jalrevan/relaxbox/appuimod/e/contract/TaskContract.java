/*
 * Declares a task contract. Its presenter loads tasks, and its view is told, with no data passed,
 * to show the task list or an error.
 */
package com.jalrevan.relaxbox.appuimod.e.contract;

import com.jalrevan.relaxbox.appuimod.core.base.IBasePresenter;
import com.jalrevan.relaxbox.appuimod.core.base.BaseView;

public interface TaskContract {

    interface View extends BaseView {

        void showTaskList();

        void showTaskError();
    }

    interface Presenter extends IBasePresenter<View> {

        void loadTasks();
    }
}
