/*
 * Groups the task-index contract in a class, so the nested interfaces are explicitly public. The
 * presenter loads or refreshes the index, and the view shows a TaskIndexInfo, a game list or a
 * message.
 */
package com.jalrevan.relaxbox.appuimod.e.contract;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.jalrevan.relaxbox.appuimod.core.base.IBasePresenter;
import com.jalrevan.relaxbox.appuimod.core.base.BaseView;
import com.jalrevan.relaxbox.appuimod.model.bean.TaskIndexInfo;

import java.util.List;

public class TaskIndexContract {
    public interface View extends BaseView {
        void showMessage(String message);

        void showTaskIndex(TaskIndexInfo taskIndexInfo);

        void showGames(List<Game> hotLabelGames);
    }

    public interface Presenter extends IBasePresenter<View> {
        void loadTaskIndex();

        void refresh();
    }
}
