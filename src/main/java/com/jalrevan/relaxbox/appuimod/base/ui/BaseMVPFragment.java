package com.jalrevan.relaxbox.appuimod.base.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jalrevan.relaxbox.appuimod.core.base.IBasePresenter;

/**
 * A fragment with a presenter, made by createPresenter before the views are set up.
 */
public abstract class BaseMVPFragment<P extends IBasePresenter> extends BaseFragment {

    protected P presenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
