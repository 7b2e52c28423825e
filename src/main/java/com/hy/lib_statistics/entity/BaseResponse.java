/*
 * Generic wrapper for a server reply: an int code, numeric ts and time fields, a message, a
 * boolean flag, a detail string and a payload of type T. Every field is public and also has a
 * getter and setter.
 */
package com.hy.lib_statistics.entity;

/**
 * 功能：响应内容
 */
public class BaseResponse<T> {
    public int code;
    public long ts;
    public int time;
    /**
     * T is fixed by whoever declares the response type; data stays null unless it is set.
     */
    public T data;
    public String msg;
    public boolean e;
    public String log_detail;

    public int getCode() {
        return code;
    }

    public long getTs() {
        return ts;
    }

    public int getTime() {
        return time;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Uses the boolean is-prefix naming; e defaults to false.
     */
    public boolean isE() {
        return e;
    }

    public String getLog_detail() {
        return log_detail;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setE(boolean e) {
        this.e = e;
    }

    public void setLog_detail(String log_detail) {
        this.log_detail = log_detail;
    }
}
