/*
 * Gives the host app an entry point into the uimod module. It stores the Application, routes
 * key/param messages to the UIModMessageHandler singleton, and starts MainActivity with given
 * extras.
 */
package com.jalrevan.relaxbox.appuimod;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.hy.gamebox.libcommon.downloader.DownloadManager;
import com.jalrevan.relaxbox.appuimod.model.UIModMessageHandler;
import com.jalrevan.relaxbox.appuimod.view.activity.MainActivity;

import java.util.Map;

public class UimodHost {

    private static Application application;

    public static Application getApplication() {
        return application;
    }

    /**
     * Also points the downloader at the app's own directory, so this should run before any
     * download in this module.
     */
    public static void initApplication(Application application) {
        UimodHost.application = application;

        //初始化下载器指定的安装路径
        DownloadManager.UseAppDir(application);
    }

    public static Map<String, Object> sendMessage2(String key, Map<String, Object> params) {
        return UIModMessageHandler.getInstance().sendMessage(key, params);
    }

    public static void openMainActivity(Activity context, Bundle extras) {
        Intent intent = new Intent(context, MainActivity.class);
        // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(extras);
        context.startActivity(intent);
        // The calling activity finishes right after the start, so it is removed from the back
        // stack.
        context.finish();
    }
}
