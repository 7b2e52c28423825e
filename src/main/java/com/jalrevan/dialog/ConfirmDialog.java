/*
 * Adapts the UI module's confirm dialog to host code that uses Positive and Negative listener
 * types, mapping negative to setNoButton and positive to setYesButton.
 */
package com.jalrevan.dialog;

import android.content.Context;

/**
 * 宿主的确认弹窗：界面模块的 ConfirmDialog，按钮以 Positive / Negative 命名
 */
public class ConfirmDialog extends com.jalrevan.relaxbox.appuimod.view.dialog.ConfirmDialog {

    public interface OnNegativeListener {
        void onNegativeClick();
    }

    public interface OnPositiveListener {
        void onPositiveClick();
    }

    public ConfirmDialog(Context context) {
        super(context);
    }

    public void setNegativeButton(String text, OnNegativeListener listener) {
        // A null listener throws right here, because a bound method reference checks its receiver
        // when it is created.
        setNoButton(text, listener::onNegativeClick);
    }

    public void setPositiveButton(String text, OnPositiveListener listener) {
        setYesButton(text, listener::onPositiveClick);
    }
}
