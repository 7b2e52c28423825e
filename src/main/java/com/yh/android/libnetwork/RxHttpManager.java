/*
 * Process-wide network settings held in static fields: init stores the application context and the
 * OkHttp client that every RxHttp call uses, and a listener for response strings with their
 * decrypted form can be set and read. init should run before the first request, because
 * getOkHttpClient otherwise creates a default client on first use.
 */
package com.yh.android.libnetwork;

import android.content.Context;

import app.network.LoggingInterceptor;
import okhttp3.OkHttpClient;

/**
 * 网络库配置：上下文、OkHttpClient 与解密后响应的监听
 */
public class RxHttpManager {
    private static Context context;
    private static OkHttpClient okHttpClient;
    private static OnCheckApiDecryptResponseListener onCheckApiDecryptResponseListener;

    /**
     * @param client 请求所用的客户端（如指向本机后端的客户端），为空时用默认客户端
     */
    public static void init(Context context, OkHttpClient client) {
        // Keeps the application context, so no activity is held statically.
        RxHttpManager.context = context.getApplicationContext();
        // newBuilder copies the given client's settings into a new client with the logging
        // interceptor added, leaving the caller's client unchanged; null starts from defaults.
        okHttpClient = (client != null ? client.newBuilder() : new OkHttpClient.Builder())
                .addInterceptor(new LoggingInterceptor()).build();
    }

    public static Context getContext() {
        // Null until init runs.
        return context;
    }

    public static OkHttpClient getOkHttpClient() {
        // A lazy default for calls made before init; a later init replaces it.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor()).build();
        }
        return okHttpClient;
    }

    public static OnCheckApiDecryptResponseListener getOnCheckApiDecryptResponseListener() {
        return onCheckApiDecryptResponseListener;
    }

    public static void setOnCheckApiDecryptResponseListener(OnCheckApiDecryptResponseListener listener) {
        onCheckApiDecryptResponseListener = listener;
    }

    public interface OnCheckApiDecryptResponseListener {
        void onResponseString(String response, String decryptResponse);
    }
}
