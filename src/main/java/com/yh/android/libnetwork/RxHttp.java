/*
 * Builds one HTTP request on a FormParam. The static factories pick a plain GET or one of the
 * encrypted-form and statistics-log POST params, and add and setRangeHeader fill it in. newCall
 * turns it into an OkHttp Call on RxHttpManager's shared client. asParser and the asResponse
 * helpers wrap that call in an async or sync observable and parse its body, so a request is
 * configured first and turned into an observable last.
 */
package com.yh.android.libnetwork;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.network.AsyncCallObservable;
import app.network.EncryptFormParam;
import app.network.ParsedObservable;
import app.network.ResponseParser;
import app.network.StatisticsLogParam;
import app.network.SyncCallObservable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import okhttp3.Call;
import rxhttp.IRxHttp;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.param.FormParam;
import rxhttp.wrapper.param.Method;
import rxhttp.wrapper.parse.Parser;

/**
 * 请求入口：由 @Param 类（EncryptFormParam、StatisticsLogParam）与 @Parser 类（ResponseParser）得出的请求构建器
 */
public class RxHttp extends IRxHttp {
    protected final FormParam param;
    /**
     * Selects AsyncCallObservable while true; only setSync clears it.
     */
    private boolean isAsync = true;

    protected RxHttp(FormParam param) {
        this.param = param;
    }

    public static RxHttp get(String url) {
        return new RxHttp(new FormParam(url, Method.GET));
    }

    public static RxHttpAbstractBodyParam postEncryptForm(String url) {
        return new RxHttpAbstractBodyParam(new EncryptFormParam(url));
    }

    public static RxHttpAbstractBodyParam postStatisticsLog(String url) {
        return new RxHttpAbstractBodyParam(new StatisticsLogParam(url));
    }

    public FormParam getParam() {
        return param;
    }

    public RxHttp add(String key, Object value) {
        param.add(key, value);
        return this;
    }

    /**
     * 断点下载：只请求 startIndex 起（endIndex 小于 0 时到文件末尾）的字节
     */
    public RxHttp setRangeHeader(long startIndex, long endIndex, boolean connectLastProgress) {
        // An end below zero leaves the range open: start 100 and end -1 give bytes=100-, while
        // start 0 and end 499 give bytes=0-499.
        param.addHeader("Range", "bytes=" + startIndex + "-" + (endIndex < 0 ? "" : String.valueOf(endIndex)));
        return this;
    }

    /**
     * 在订阅线程上同步执行请求
     */
    public RxHttp setSync() {
        isAsync = false;
        return this;
    }

    @Override
    public Call newCall() {
        // Built fresh from the param on each call, on RxHttpManager's client, which is made with
        // defaults if init was never called.
        return RxHttpManager.getOkHttpClient().newCall(param.buildRequest());
    }

    public <T> Observable<T> asParser(Parser<T> parser) {
        return asParser(parser, null, null);
    }

    public <T> Observable<T> asParser(Parser<T> parser, Scheduler scheduler, Consumer<Progress> progressConsumer) {
        // Progress is tracked only when a consumer is given; the one-argument form passes none.
        boolean withProgress = progressConsumer != null;
        // isAsync picks the observable type, so setSync must be called before this for a
        // synchronous request.
        ParsedObservable observable = isAsync ? new AsyncCallObservable(this, withProgress) : new SyncCallObservable(this, withProgress);
        return observable.parseWith(parser, scheduler, progressConsumer);
    }

    public <T> Observable<T> asResponse(Class<T> type) {
        return asParser(new ResponseParser<>(type));
    }

    public <T> Observable<List<T>> asResponseList(Class<T> type) {
        // Builds the runtime type List<T> so the parser can read each element as T, for example
        // List<User> for User.class.
        return asParser(new ResponseParser<>(TypeToken.getParameterized(List.class, type).getType()));
    }
}
