package com.hy.gamebox.libcommon.network.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表（ResponseParser 的包装类型之一）
 */
public class PageList<T> {
    private List<T> list = new ArrayList<>();

    public List<T> getList() {
        return list;
    }
}
