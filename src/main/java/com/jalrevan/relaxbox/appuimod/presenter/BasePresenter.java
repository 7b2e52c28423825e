package com.jalrevan.relaxbox.appuimod.presenter;

import com.hy.gamebox.libcommon.CommonLibSetting;
import com.jalrevan.relaxbox.appuimod.core.base.IBasePresenter;
import com.jalrevan.relaxbox.appuimod.core.base.BaseView;
import com.yh.android.libnetwork.RxHttp;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * A presenter that asks the backend's apis and answers its view on the main thread until the
 * view is detached.
 */
public abstract class BasePresenter<V extends BaseView> implements IBasePresenter<V> {
    protected final V view;
    private final CompositeDisposable requests = new CompositeDisposable();

    protected BasePresenter(V view) {
        this.view = view;
    }

    /** An encrypted request to the backend's api of that name. */
    protected static RxHttp api(String api) {
        return RxHttp.postEncryptForm(CommonLibSetting.getBaseUrl()).add("api", api);
    }

    protected <T> void request(Observable<T> answer, Consumer<T> onAnswer, Consumer<Throwable> onError) {
        requests.add(answer.observeOn(AndroidSchedulers.mainThread()).subscribe(onAnswer, onError));
    }

    @Override
    public void detachView() {
        requests.clear();
    }
}
