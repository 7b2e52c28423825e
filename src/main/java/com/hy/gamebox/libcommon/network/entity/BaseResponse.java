package com.hy.gamebox.libcommon.network.entity;

/**
 * 接口响应外层 {code, msg, time, ts, e, data, log_detail}：与统计库的响应为同一结构
 */
public class BaseResponse<T> extends com.hy.lib_statistics.entity.BaseResponse<T> {
}
