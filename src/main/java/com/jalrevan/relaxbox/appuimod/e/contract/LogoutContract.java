package com.jalrevan.relaxbox.appuimod.e.contract;

import com.jalrevan.relaxbox.appuimod.core.base.BasePresenter2;
import com.jalrevan.relaxbox.appuimod.core.base.BaseView;

/**
 * A class, so both nested interfaces are marked public explicitly.
 */
public class LogoutContract {
    public interface Presenter extends BasePresenter2<View2> {
        void logout();
    }

    public interface View2 extends BaseView {
        void showLogout();
    }
}
