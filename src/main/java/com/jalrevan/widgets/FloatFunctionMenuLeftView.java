/*
 * The left-edge variant of BaseFloatFunctionMenuView: it hands the helper to the base class and
 * reports location type 0, where the right variant reports 1.
 */
package com.jalrevan.widgets;

import android.content.Context;

/**
 * 贴在屏幕左侧的功能菜单
 */
public class FloatFunctionMenuLeftView extends BaseFloatFunctionMenuView {

    public FloatFunctionMenuLeftView(Context context, FloatWindowHelper floatManager) {
        super(context, floatManager);
    }

    @Override
    protected int getLocationType() {
        return 0;
    }
}
