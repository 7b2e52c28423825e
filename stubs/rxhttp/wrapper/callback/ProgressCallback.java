package rxhttp.wrapper.callback;

import rxhttp.wrapper.entity.Progress;

/**
 * Replacement for the RxHttp library's ProgressCallback: told as a request body is written.
 */
public interface ProgressCallback {
    void onProgress(Progress progress);
}
