/*
 * A plain dialog in the app's dialog style whose buttons are wired when it is created. Cancel
 * dismisses it, and the settings button only calls the listener.
 */
package com.jalrevan.relaxbox.appuimod.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jalrevan.relaxbox.appuimod.R;

/**
 * Asks the user to allow shortcuts in the system settings; "go to settings" goes to the listener.
 */
public class PermissionDialog extends Dialog {

    public interface OnGoSettingListener {
        void onGoSetting();
    }

    /**
     * May stay null, in which case the settings tap does nothing. It is read at tap time, so it
     * can be set after the dialog is shown.
     */
    private OnGoSettingListener goSettingListener;

    public PermissionDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public void setOnGoSettingListener(OnGoSettingListener goSettingListener) {
        this.goSettingListener = goSettingListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button leaves the dialog open; closing it is up to the listener.
                if (goSettingListener != null) {
                    goSettingListener.onGoSetting();
                }
            }
        });
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
