package com.jalrevan.relaxbox.appuimod;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hy.gamebox.libcommon.CommonLibSetting;
import com.hy.gamebox.libcommon.downloader.DownloadManager;
import com.yh.android.libnetwork.RxHttpManager;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * Starts the backend stand-in and points the app's network and downloads at it, as the host does.
 */
public final class UiTestSupport {

    public static BackendServer startBackend() throws IOException {
        BackendServer backend = BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        RxHttpManager.init(app, backend.client());
        CommonLibSetting.init(app, new CommonLibSetting.IInitCallBack() {
            @Override
            public void OnInitFinish() {
            }

            @Override
            public void OnOaidSupport(boolean supported, String OAID) {
            }
        });
        CommonLibSetting.setBaseUrl("https://backend.example/open.html");
        DownloadManager.UseAppDir(app);
        return backend;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
