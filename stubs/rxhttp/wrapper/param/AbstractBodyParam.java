package rxhttp.wrapper.param;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import rxhttp.wrapper.callback.ProgressCallback;
import rxhttp.wrapper.entity.Progress;

/**
 * Replacement for the RxHttp library's AbstractBodyParam: url, method, headers and a body whose
 * upload progress goes to the progress callback.
 */
public abstract class AbstractBodyParam<P extends AbstractBodyParam<P>> {
    private final String url;
    private final Method method;
    private final Headers.Builder headers = new Headers.Builder();
    private ProgressCallback callback;

    public AbstractBodyParam(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public Method getMethod() {
        return method;
    }

    @SuppressWarnings("unchecked")
    public P addHeader(String key, String value) {
        // addHeader here replaces any earlier value for the same key, unlike RxHttp, whose
        // addHeader adds another value and whose setHeader is the one that replaces.
        headers.set(key, value);
        return (P) this;
    }

    @SuppressWarnings("unchecked")
    public P setProgressCallback(ProgressCallback callback) {
        this.callback = callback;
        return (P) this;
    }

    public abstract RequestBody getRequestBody();

    public Request buildRequest() {
        RequestBody body = method == Method.GET ? null : getRequestBody();
        if (body != null && callback != null) {
            body = new ProgressRequestBody(body, callback);
        }
        return new Request.Builder().url(getUrl()).headers(headers.build()).method(method.name(), body).build();
    }

    /**
     * Counts the bytes written and reports each change of percent.
     */
    static final class ProgressRequestBody extends RequestBody {
        private final RequestBody body;
        private final ProgressCallback callback;

        ProgressRequestBody(RequestBody body, ProgressCallback callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                int lastProgress = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    int progress = total > 0 ? (int) (written * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        callback.onProgress(new Progress(progress, written, total));
                    }
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
