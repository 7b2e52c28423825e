/*
 * Reports statistics events to a server: init stores the device and app settings, then posts a
 * one-time install event unless an earlier success was recorded. Each post builds a JSON body
 * holding the device identity and a one-item log list, sends it on the shared OkHttp client
 * without blocking, and passes the outcome to onPostResult. A success stores the send time under
 * the event's key and notifies the callback. A failure re-posts the same event on the main looper
 * after the configured interval. The callback saved by init is static state that post relies on,
 * so init must run first.
 */
package com.hy.lib_statistics;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.hy.lib_statistics.entity.BaseResponse;
import com.hy.lib_statistics.entity.LogEvent;
import com.hy.lib_statistics.utils.LibSetting;
import com.hy.lib_statistics.utils.SPUtils;
import com.yh.android.libnetwork.RxHttpManager;

import java.io.IOException;
import java.util.Collections;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 事件统计：把事件随设备信息（PostLogData）发往 LibSetting.getEventUrl()。
 * 安装事件成功上报一次后记下，之后不再上报；失败时隔 LibSetting.getAutoPostInterval() 秒重发。
 */
public class EventLog {
    public static final String EVENT_APP_INSTALL = "pb_app_install";
    static final String KEY_MONITOR = "mkey";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static IFinishPostCallback finishPostCallback;

    /**
     * The callback is invoked without a null check, both here and in onPostResult, so it must not
     * be null.
     */
    public static void init(Context context, String logUrl, String channel, String androidId, String imei,
                            String mac, String oaid, String deviceId, String appVersion, IFinishPostCallback callback) {
        // LibSetting and SPUtils are set up before anything else because isInstallPostSuccess and
        // post read from them.
        LibSetting.init(context, logUrl, channel, androidId, imei, mac, oaid, deviceId, appVersion, null);
        SPUtils.Init(context);
        finishPostCallback = callback;
        if (isInstallPostSuccess()) {
            callback.onInitResult(true, "");
        } else {
            // The timestamp is whole seconds; for example, 12345 ms becomes 12.
            post(new LogEvent(EVENT_APP_INSTALL, 1, System.currentTimeMillis() / 1000));
        }
    }

    public static boolean isInstallPostSuccess() {
        // onPostResult stores the current millis on success, so any value above 0 means the
        // install event has already been sent.
        return SPUtils.GetDataLong(EVENT_APP_INSTALL) > 0;
    }

    /**
     * 本机的监测key：首次取时生成并保存，随每次上报发出
     */
    public static String getMonitorKey() {
        String mkey = SPUtils.GetDataString(KEY_MONITOR);
        // The key is created once and then reused, so every post from this install carries the
        // same value.
        if (mkey.isEmpty()) {
            // A random UUID has 36 characters; removing its four hyphens leaves 32 hex characters.
            mkey = UUID.randomUUID().toString().replace("-", "");
            SPUtils.SaveDataString(KEY_MONITOR, mkey);
        }
        return mkey;
    }

    static void post(LogEvent event) {
        PostLogData data = new PostLogData();
        data.setMkey(getMonitorKey());
        data.setOaid(LibSetting.getOaid());
        data.setAndroidid(LibSetting.getAndroidId());
        data.setHost_pkg(LibSetting.getPackageName());
        data.setModel(Build.MODEL);
        data.setBrand(Build.BRAND);
        data.setImei(LibSetting.getIMEI());
        data.setMac(LibSetting.getMAC());
        data.setChannel(LibSetting.getAppChannel());
        data.setUa(LibSetting.getUa());
        data.setDeviceid(LibSetting.getDeviceId());
        // Each request carries exactly one event.
        data.setLog(Collections.singletonList(event));
        Request request = new Request.Builder().url(LibSetting.getEventUrl())
                .post(RequestBody.create(new Gson().toJson(data), JSON)).build();
        RxHttpManager.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onPostResult(event, false, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BaseResponse<?> result = null;
                try {
                    // A body that fails to parse leaves result null, and the post is then handled
                    // as a failure.
                    result = new Gson().fromJson(response.body().string(), BaseResponse.class);
                } catch (RuntimeException ignored) {
                }
                // A post succeeds only with an HTTP 2xx status and a body code of 0; for example,
                // HTTP 200 with code 1 is retried.
                boolean success = response.isSuccessful() && result != null && result.getCode() == 0;
                // When the body did not parse, the HTTP reason phrase is passed on as the message.
                onPostResult(event, success, result == null ? response.message() : result.getMsg());
            }
        });
    }

    private static void onPostResult(LogEvent event, boolean success, String msg) {
        boolean install = EVENT_APP_INSTALL.equals(event.ekey);
        if (success) {
            SPUtils.SaveDataLong(event.ekey, System.currentTimeMillis());
            finishPostCallback.onPostSuccess(event.ekey, event.val);
        } else {
            // OkHttp calls back on a background thread, so the retry is scheduled on the main
            // looper. For example, an interval of 30 gives 30000 ms. Each failure schedules one
            // more attempt, with no limit.
            new Handler(Looper.getMainLooper()).postDelayed(() -> post(event), LibSetting.getAutoPostInterval() * 1000L);
        }
        // For the install event this fires after every attempt, including each failed retry, so
        // onInitResult can be called many times.
        if (install) {
            finishPostCallback.onInitResult(success, msg);
        }
    }
}
