/*
 * An OkHttp interceptor that logs each request's method and URL and passes the request down the
 * chain. It then logs a copy of the response body and the elapsed time, and returns the response
 * unchanged.
 */
package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import timber.log.Timber;

/**
 * 网络请求与响应日志拦截器
 */
public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Timing starts before proceed, so the logged duration covers the rest of the chain,
        // network included. Dividing the nanosecond difference by 1e6 gives milliseconds:
        // 12,345,678 ns prints as 12.3ms.
        long t1 = System.nanoTime();
        Timber.i(String.format("%s请求(%s)---->", request.method(), request.url()));

        Response response = chain.proceed(request);
        long t2 = System.nanoTime();
        // 最多读取 1MB 的响应内容用于日志，不消耗原响应体
        ResponseBody responseBody = response.peekBody(1024 * 1024);
        Timber.i(String.format("%s响应(%s)---->%n数据------%s %n用时--------%.1fms", response.request().method(),
                response.request().url(), responseBody.string(), (t2 - t1) / 1e6d));
        return response;
    }
}
