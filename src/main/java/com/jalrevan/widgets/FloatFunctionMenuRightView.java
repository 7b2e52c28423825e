/*
 * The right-edge variant of BaseFloatFunctionMenuView: it hands the helper to the base class and
 * reports location type 1, where the left variant reports 0.
 */
package com.jalrevan.widgets;

import android.content.Context;

/**
 * 贴在屏幕右侧的功能菜单
 */
public class FloatFunctionMenuRightView extends BaseFloatFunctionMenuView {

    public FloatFunctionMenuRightView(Context context, FloatWindowHelper floatManager) {
        super(context, floatManager);
    }

    @Override
    protected int getLocationType() {
        return 1;
    }
}
