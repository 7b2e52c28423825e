/*
 * Builds the app's AlertDialogs: a non-cancelable retry dialog for network errors, an update
 * prompt that opens the apk link externally, and an error dialog whose title is the caller's
 * message.
 */
package com.jalrevan.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.yh.android.libnetwork.entity.ErrorInfo;
import com.yuewanw.leyuan.R;

public class DialogManager {

    /**
     * 网络错误弹窗，点重试时回调retryListener
     */
    public static void ShowNetworkErrDialog(Activity activity, DialogInterface.OnClickListener retryListener) {
        // A finishing activity gets no dialog, since its window is about to go away.
        if (activity.isFinishing()) {
            return;
        }
        // With cancel disabled, the retry button is the only way to dismiss the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.network_error_message)
                .setCancelable(false)
                .setPositiveButton(R.string.network_retry, retryListener)
                .show();
    }

    /**
     * 用浏览器下载安装包
     */
    public static void showUpdateDialog(Activity activity, String apkUrl) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.update_browser_message, apkUrl))
                .setPositiveButton(R.string.update_by_browser,
                        (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl))))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void onError(Activity activity, String message, ErrorInfo error) {
        if (activity.isFinishing()) {
            return;
        }
        // error is read without a null check, so it must not be null.
        new AlertDialog.Builder(activity)
                .setTitle(message)
                .setMessage(error.getErrorMsg())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
