/*
 * Adapts the OnError callback by passing each request failure, with the activity and message given
 * at construction, to DialogManager.onError.
 */
package com.jalrevan.manager;

import android.app.Activity;

import com.jalrevan.version.OnError;
import com.yh.android.libnetwork.entity.ErrorInfo;

public final class DialogErrorHandler implements OnError {

    public final Activity activity;
    public final String message;

    public DialogErrorHandler(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onError(ErrorInfo error) {
        DialogManager.onError(activity, message, error);
    }
}
