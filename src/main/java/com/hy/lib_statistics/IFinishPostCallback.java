/*
 * Receives EventLog's outcomes: the init result after each install attempt, and each successful
 * post.
 */
package com.hy.lib_statistics;

/**
 * 统计上报的结果回调
 */
public interface IFinishPostCallback {
    void onInitResult(boolean success, String msg);

    void onPostSuccess(String key, long value);

    void onAdConfigChange(String s);
}
