/*
 * Sets up the shared libraries once per process at app start: logging, utilcode, the statistics
 * preferences, the network client and the UI module, all before any activity is created.
 */
package com.jalrevan;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.hy.lib_statistics.utils.SPUtils;
import com.jalrevan.relaxbox.appuimod.UimodHost;
import com.yh.android.libnetwork.RxHttpManager;

import timber.log.Timber;

/**
 * 宿主应用：为各库设好上下文
 */
public class HostApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Checking treeCount avoids planting a second DebugTree, which would log every message
        // twice.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        Utils.init(this);
        SPUtils.Init(this);
        RxHttpManager.init(this, null);
        UimodHost.initApplication(this);
    }
}
