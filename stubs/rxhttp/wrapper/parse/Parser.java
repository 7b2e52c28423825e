package rxhttp.wrapper.parse;

import java.io.IOException;

import okhttp3.Response;

/**
 * Replacement for the RxHttp library's Parser: turns a response into the call's result.
 */
public interface Parser<T> {
    T onParse(Response response) throws IOException;
}
