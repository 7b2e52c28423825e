/*
 * Wraps a popup layout with two buttons whose handlers are attached in beforeShow, before the
 * popup appears. The confirm listener passed at construction runs only for the exit button.
 */
package com.jalrevan.relaxbox.appuimod.view.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalrevan.relaxbox.appuimod.R;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Asks whether to leave the app: "exit" goes to the confirm listener, "cancel" closes the popup.
 */
public class ExitPopup2 extends BasePopupView {
    private final OnConfirmListener confirmListener;

    public ExitPopup2(@NonNull Context context, OnConfirmListener confirmListener) {
        super(context);
        this.confirmListener = confirmListener;
    }

    @Override
    protected int getInnerLayoutId() {
        return R.layout.popup_exit;
    }

    @Override
    protected void beforeShow() {
        super.beforeShow();
        findViewById(R.id.yes).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the listener runs, and confirmListener must not be
                // null.
                dismiss();
                confirmListener.onConfirm();
            }
        });
        findViewById(R.id.no).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
