package com.jalrevan.activity;

import com.jalrevan.version.OnError;
import com.yh.android.libnetwork.entity.ErrorInfo;

// Hands version check failures to the activity's network error dialog.
public final class NetworkErrorHandler implements OnError {
    public final StartupSplashActivity activity;

    public NetworkErrorHandler(StartupSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            activity.onNetworkError(errorInfo);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows the original exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
