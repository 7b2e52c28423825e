/*
 * Gson serializes the public fields ekey, val and ts by name into each post's log list.
 */
package com.hy.lib_statistics.entity;

/**
 * 一条上报事件：事件名、数值与发生时间（秒）
 */
public class LogEvent {
    public String ekey;
    public long val;
    public long ts;

    public LogEvent(String ekey, long val, long ts) {
        this.ekey = ekey;
        this.val = val;
        this.ts = ts;
    }
}
