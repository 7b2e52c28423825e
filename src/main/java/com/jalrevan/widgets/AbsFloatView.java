/*
 * Abstract FrameLayout base that stores the FloatWindowHelper passed to its constructor in a
 * private field and adds no views or behaviour of its own.
 */
package com.jalrevan.widgets;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * 使用 {@link android.view.WindowManager} 浮窗的View基类
 */
public abstract class AbsFloatView extends FrameLayout {

    private FloatWindowHelper floatManager;

    public AbsFloatView(@NonNull Context context, FloatWindowHelper floatWindowHelper) {
        super(context);
        this.floatManager = floatWindowHelper;
    }
}
