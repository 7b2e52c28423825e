package com.hy.gamebox.libcommon.network.entity;

/**
 * 搜索结果的分页列表
 */
public class PageSearchList<T> extends PageList<T> {
}
