/*
 * Extends RxJava's Consumer of Object with overloads for a Throwable and for an ErrorInfo, giving
 * callers three entry points for errors.
 */
package com.jalrevan.relaxbox.appuimod.e.error;

import com.yh.android.libnetwork.entity.ErrorInfo;

import io.reactivex.rxjava3.functions.Consumer;

public interface ErrorConsumer extends Consumer<Object> {

    @Override
    void accept(Object error) throws Throwable;

    void accept(Throwable throwable) throws Exception;

    void onError(ErrorInfo errorInfo) throws Exception;
}
