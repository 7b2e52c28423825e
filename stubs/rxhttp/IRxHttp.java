package rxhttp;

import okhttp3.Call;

/**
 * Replacement for the RxHttp library's IRxHttp (not served by any registry here): a request that
 * makes its OkHttp call.
 */
public abstract class IRxHttp {
    public abstract Call newCall();
}
