package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

/**
 * Replacement for the RxHttp library's ParseException: a response that was received but refused,
 * with the server's code and the request's url.
 */
public class ParseException extends IOException {
    private final String errorCode;
    private final String requestUrl;

    public ParseException(String errorCode, String message, Response response) {
        super(message);
        this.errorCode = errorCode;
        this.requestUrl = response.request().url().toString();
    }

    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return getClass().getName() + ": " + requestUrl + " code=" + errorCode + " " + getMessage();
    }
}
