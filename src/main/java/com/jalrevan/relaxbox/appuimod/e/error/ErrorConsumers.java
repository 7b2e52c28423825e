/*
 * Static helpers route errors between an ErrorConsumer's overloads: an Object is cast to
 * Throwable, and a Throwable is wrapped in an ErrorInfo for onError.
 */
package com.jalrevan.relaxbox.appuimod.e.error;

import com.yh.android.libnetwork.entity.ErrorInfo;

// Shared implementations backing the ErrorConsumer callbacks.
public final class ErrorConsumers {

    public static void acceptObject(ErrorConsumer consumer, Object error) throws Throwable {
        // A non-Throwable argument fails this cast with a ClassCastException.
        consumer.accept((Throwable) error);
    }

    public static void handleError(ErrorConsumer consumer, Throwable throwable) throws Exception {
        consumer.onError(new ErrorInfo(throwable));
    }
}
