/*
 * Base class for response data whose protected fields hold the envelope values: code, message,
 * time, timestamp, common_e, log detail and original data. Only setters are exposed, and
 * subclasses read the fields directly.
 */
package com.yh.android.libnetwork.entity;

/**
 * 响应数据的公共部分：ResponseParser 把外层的 code、msg、time 等写进继承它的数据类
 */
public class CommonResponseInfo {
    protected int common_code;
    protected String common_msg;
    protected int common_time;
    protected long common_ts;
    protected boolean common_e;
    protected String common_log_detail;
    protected String common_original_data;

    public void setCommon_code(int common_code) {
        this.common_code = common_code;
    }

    public void setCommon_msg(String common_msg) {
        this.common_msg = common_msg;
    }

    public void setCommon_time(int common_time) {
        this.common_time = common_time;
    }

    public void setCommon_ts(long common_ts) {
        this.common_ts = common_ts;
    }

    public void setCommon_e(boolean common_e) {
        this.common_e = common_e;
    }

    public void setCommon_log_detail(String common_log_detail) {
        this.common_log_detail = common_log_detail;
    }

    public void setCommon_original_data(String common_original_data) {
        this.common_original_data = common_original_data;
    }
}
