package rxhttp.wrapper.utils;

import timber.log.Timber;

/**
 * Replacement for the RxHttp library's LogUtil: logs a failed request.
 */
public class LogUtil {
    public static void log(String url, Throwable throwable) {
        Timber.tag("RxHttp").e(throwable, "Request failed: %s", url);
    }
}
