package com.jalrevan.relaxbox.appuimod.core.base;

/**
 * The presenter side of a contract, bound to its view.
 */
public interface IBasePresenter<V extends BaseView> {
    /** Drops the view and stops pending work; called when the view is destroyed. */
    void detachView();
}
