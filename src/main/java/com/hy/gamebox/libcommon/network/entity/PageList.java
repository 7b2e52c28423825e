package com.hy.gamebox.libcommon.network.entity;

/**
 * 分页列表（ResponseParser 的包装类型之一）
 */
public class PageList<T> {
}
