/*
 * Drives the splash activity under Robolectric against a local BackendServer that RxHttpManager is
 * pointed at before each test. The tests cover consent, each version-check outcome and a push
 * payload. Each one checks which activity was started, which dialog is showing and which requests
 * the server received. Background work is awaited by runUntil, which advances the paused main
 * looper's clock and also sleeps in real time, so both posted tasks and network threads make
 * progress. Agreement is kept in StartupSplashActivity's static state, so a second launch skips
 * consent and later tests call setAgreed to start past it.
 */
package com.jalrevan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.hy.gamebox.libcommon.CommonLibSetting;
import com.hy.gamebox.libcommon.apk.ApkManager;
import com.hy.gamebox.libcommon.utils.sp.SPStaticUtils;
import com.jalrevan.dialog.ConfirmDialog;
import com.jalrevan.manager.RepluginManager;
import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.utils.PushHelper;
import com.jalrevan.relaxbox.appuimod.view.activity.MainActivity;
import com.mob.pushsdk.MobPushUtils;
import com.qihoo360.replugin.RePlugin;
import com.yh.android.libnetwork.RxHttpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartupSplashActivityTest {
    /**
     * Template for the checkVersion answer. The four %s slots take app_ver, review, need_update
     * and auto_ud in that order, so format(VERSION, "1.2.77", true, true, false) is a review
     * answer that also asks for an update.
     */
    private static final String VERSION = "{\"code\": 0, \"data\": {\"api_url\": \"https://api.backend.example/open.html\","
            + " \"log_url\": \"https://log.backend.example/eventlog.html\", \"apk_url\": \"https://backend.example/files/app.apk\","
            + " \"app_ver\": \"%s\", \"notice\": \"n\", \"review\": %s, \"need_update\": %s, \"auto_ud\": %s}}";
    private BackendServer server;
    private Application app;

    /**
     * A new server per test, so served() sees only the requests of the running test.
     */
    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        RxHttpManager.init(app, server.client());
    }

    @After
    public void stopServer() {
        server.stop();
        // The start marks the device as ascribed and the update as installing, process-wide.
        CommonLibSetting.setAscribeDevice(false);
        CommonLibSetting.setReviewVersion(false);
        ApkManager.setIntalling(false);
    }

    /**
     * Calls the supplier up to 600 times and returns its first non-null value. Each round advances
     * the main looper by 100 ms and sleeps 10 ms of real time. After about 60 simulated seconds it
     * returns null, which callers then assert against as their timeout.
     */
    private <T> T runUntil(Supplier<T> result) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            T value = result.get();
            if (value != null) return value;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return null;
    }

    /**
     * getNextStartedActivity removes each intent it returns, so intents for other activities that
     * come up while polling are dropped on the way to the main activity's intent.
     */
    private Intent mainStarted() throws InterruptedException {
        return runUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(RepluginManager.UIMOD_MAIN_ACTIVITY_NAME) ? next : null;
        });
    }

    /**
     * Matches only when the latest dialog is of the given type and is showing. A dismissed dialog
     * does not count, and neither does an older one covered by a newer dialog of another type.
     */
    private Dialog dialogShown(Class<?> type) throws InterruptedException {
        return runUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return type.isInstance(dialog) && dialog.isShowing() ? dialog : null;
        });
    }

    /** The requests served, but the statistics logs (the UI tests run before may leave some queued). */
    private List<String> served() {
        List<String> served = new ArrayList<>();
        for (BackendServer.Received received : server.received()) {
            // Requests that name an api are listed by that name and the rest by their path, giving
            // entries such as "checkVersion" and "/event_log/index".
            if (!received.path.equals("/eventlog.html")) served.add(received.api.isEmpty() ? received.path : received.api);
        }
        return served;
    }

    private StartupSplashActivity launch(Intent intent) {
        // A null intent lets Robolectric build the default launch intent. setup() runs create,
        // start and resume.
        return Robolectric.buildActivity(StartupSplashActivity.class, intent).setup().get();
    }

    @Test
    public void firstStartAgreesThenOpensMainWithServerUrlsAndSecondStartSkipsDialog() throws Exception {
        StartupSplashActivity activity = launch(null);
        Dialog consent = dialogShown(ConfirmDialog.class);
        consent.findViewById(R.id.yes).performClick();

        // The yes click sends the event-log request and then the version check, and only after
        // that is main started with the server's URLs.
        Intent main = mainStarted();
        assertNotNull(main);
        assertEquals("https://api.backend.example/open.html", main.getStringExtra("baseUrl"));
        assertEquals("https://log.backend.example/eventlog.html", main.getStringExtra("logUrl"));
        assertEquals("official", main.getStringExtra("app_channel"));
        assertTrue(activity.isFinishing());
        // The event-log request belongs to the consenting start only. The second start below adds
        // just another checkVersion.
        assertEquals(List.of("/event_log/index", "checkVersion"), served());
        assertEquals("https://api.backend.example/open.html", CommonLibSetting.getBaseUrl());
        assertEquals(600, SPStaticUtils.getInt("FLUSH_AD_INTERVAL", 0));
        assertTrue(RePlugin.isPluginInstalled("hookmod"));

        // Clears the recorded dialogs so that the assertNull below proves the second start showed
        // none.
        ShadowDialog.reset();
        launch(null);
        assertNotNull(mainStarted());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of("/event_log/index", "checkVersion", "checkVersion"), served());
    }

    @Test
    public void declinedConsentFinishes() throws Exception {
        StartupSplashActivity activity = launch(null);
        View no = dialogShown(ConfirmDialog.class).findViewById(R.id.no);
        // Asserts the decline button has a background drawable before clicking it.
        assertNotNull("the decline button has a shape", no.getBackground());
        no.performClick();
        assertTrue(activity.isFinishing());
        assertFalse(StartupSplashActivity.isAgreed());
        // Declining finishes before any request reaches the server and leaves agreement
        // unrecorded.
        assertTrue(served().isEmpty());
    }

    @Test
    public void versionOutcomes() throws Exception {
        StartupSplashActivity.setAgreed();
        // review=true, need_update=true, auto_ud=false: review takes precedence and main starts
        // without a dialog.
        server.answer("checkVersion", String.format(VERSION, "1.2.77", true, true, false));
        launch(null);
        assertNotNull("review launches", mainStarted());

        // The same answer outside review shows the update alert. Its positive button both launches
        // main and installs the downloaded apk.
        server.answer("checkVersion", String.format(VERSION, "1.2.77", false, true, false));
        launch(null);
        ((AlertDialog) dialogShown(AlertDialog.class)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull("forced update's confirm launches", mainStarted());
        assertTrue("and installs the downloaded apk", runUntil(() -> ApkManager.isInstall() ? true : null));

        while (shadowOf(app).getNextStartedActivity() != null) ;
        // The queue of started intents was drained just above, so the next one read is the
        // installer. This answer has need_update false and auto_ud true, and the start still
        // reopens the package installer with the apk MIME type.
        server.answer("checkVersion", String.format(VERSION, "9.9.9", false, false, true));
        launch(null);
        assertEquals("installing resumes the installer", "application/vnd.android.package-archive",
                shadowOf(app).getNextStartedActivity().getType());
        ((AlertDialog) dialogShown(AlertDialog.class)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Declining the update alert brings up a second alert whose message holds the apk's URL.
        AlertDialog browser = (AlertDialog) dialogShown(AlertDialog.class);
        assertTrue(((TextView) browser.findViewById(android.R.id.message)).getText().toString().contains("files/app.apk"));
        browser.dismiss();

        // A null answer fails the version check and shows an error alert. The answer set before
        // the retry click is the one the retry receives.
        server.answer("checkVersion", null);
        launch(null);
        AlertDialog networkError = (AlertDialog) dialogShown(AlertDialog.class);
        server.answer("checkVersion", String.format(VERSION, "1.2.77", false, false, false));
        networkError.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull("retry after a network error launches", mainStarted());
    }

    @Test
    public void pushPayloadOpensTheLabelPage() throws Exception {
        StartupSplashActivity.setAgreed();
        // The push extra is a JSON array whose first entry names the label target, and it is
        // parsed into PushHelper during the splash start.
        launch(new Intent(app, StartupSplashActivity.class).putExtra(MobPushUtils.EXTRA_PUSH_DATA, "[{\"target\": \"label\"}]"));
        assertEquals(PushHelper.TARGET_LABEL, PushHelper.getPushData().getTarget());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainStarted()).setup().get();
        // One simulated second lets main apply the push target: it moves its pager to page 1 and
        // clears the stored payload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertFalse(PushHelper.hasPushData());
    }
}
