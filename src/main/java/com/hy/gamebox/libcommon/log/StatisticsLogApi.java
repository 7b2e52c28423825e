package com.hy.gamebox.libcommon.log;

import com.hy.gamebox.libcommon.CommonLibSetting;
import com.yh.android.libnetwork.RxHttp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.utils.GsonUtil;
import timber.log.Timber;

/**
 * 服务器统计日志：先排队，manualPost 时一并发往日志地址，失败的放回队列
 */
public class StatisticsLogApi {
    private static final List<Map<String, Object>> QUEUE = new ArrayList<>();

    public static synchronized void add(Map<String, Object> log) {
        QUEUE.add(log);
    }

    public static synchronized void manualPost() {
        if (QUEUE.isEmpty()) return;
        List<Map<String, Object>> logs = new ArrayList<>(QUEUE);
        QUEUE.clear();
        RxHttp.postStatisticsLog(CommonLibSetting.getLogUrl())
                .add("logs", GsonUtil.toJson(logs))
                .asResponse(String.class)
                .subscribe(msg -> Timber.d("统计日志已发送：%s", msg), error -> {
                    Timber.e(error, "统计日志发送失败");
                    synchronized (StatisticsLogApi.class) {
                        QUEUE.addAll(0, logs);
                    }
                });
    }
}
