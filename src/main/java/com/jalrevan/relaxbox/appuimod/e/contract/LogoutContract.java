/*
 * Holds a logout presenter and a view told of the logout. Both are explicitly public, because
 * class members default to package access.
 */
package com.jalrevan.relaxbox.appuimod.e.contract;

import com.jalrevan.relaxbox.appuimod.core.base.IBasePresenter;
import com.jalrevan.relaxbox.appuimod.core.base.BaseView;

public class LogoutContract {
    public interface Presenter extends IBasePresenter<View> {
        void logout();
    }

    public interface View extends BaseView {
        void showLogout();
    }
}
