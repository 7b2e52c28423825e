package com.jalrevan.relaxbox.appuimod.core.base;

import java.util.List;

/**
 * A view that shows a list of items.
 */
public interface BaseListView<T> extends BaseView {
    void showList(List<T> list);

    void showError();
}
