package rxhttp.wrapper.param;

/**
 * Replacement for the RxHttp library's Method: the HTTP methods the app uses.
 */
public enum Method {
    GET, POST
}
