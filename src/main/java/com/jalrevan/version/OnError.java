/*
 * A request-failure callback. Both default accept overloads pass this callback and the error to
 * ErrorConsumers, so an implementer only supplies ErrorConsumer's remaining handling.
 */
package com.jalrevan.version;

import com.jalrevan.relaxbox.appuimod.e.error.ErrorConsumer;
import com.jalrevan.relaxbox.appuimod.e.error.ErrorConsumers;

/**
 * 请求失败的回调：异常转成 ErrorInfo 后交给 onError
 */
public interface OnError extends ErrorConsumer {

    @Override
    default void accept(Object error) throws Throwable {
        ErrorConsumers.acceptObject(this, error);
    }

    @Override
    default void accept(Throwable throwable) throws Exception {
        ErrorConsumers.handleError(this, throwable);
    }
}
