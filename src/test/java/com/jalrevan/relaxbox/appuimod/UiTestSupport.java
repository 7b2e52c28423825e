package com.jalrevan.relaxbox.appuimod;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hy.gamebox.libcommon.CommonLibSetting;
import com.hy.gamebox.libcommon.downloader.DownloadManager;
import com.blankj.utilcode.util.Utils;
import com.jalrevan.relaxbox.appuimod.view.activity.MainActivity;
import com.yh.android.libnetwork.RxHttpManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * Base of the UI module's tests: starts the backend stand-in before each test and points the app's
 * network and downloads at it, as the host does; stops it after the test.
 */
public abstract class UiTestSupport {
    protected BackendServer backend;

    @Before
    public void startBackend() throws IOException {
        backend = BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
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
        CommonLibSetting.setLogUrl("https://backend.example/eventlog.html");
        DownloadManager.UseAppDir(app);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** MainActivity started as the host starts it, with its root screen in place. */
    public static MainActivity startMain(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The screen on top of the activity's stack. */
    public static Fragment top(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        return fm.findFragmentByTag(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName());
    }

    /** Lays the activity's views out on a phone-sized screen, as drawing would. */
    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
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
