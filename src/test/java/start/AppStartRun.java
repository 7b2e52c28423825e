/*
 * Everything runs in one test method. It reads key=value input, clears the output folder, points
 * the app's HTTP client at the in-process backend, and launches the launcher activity. It then
 * polls for 150 rounds, answering each newly shown dialog and launching each explicit intent the
 * app starts. Shots are numbered as they are taken. A finally block writes the request log and
 * start.log, so they are kept even when the run fails.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.mob.pushsdk.MobPushUtils;
import com.yh.android.libnetwork.RxHttpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import server.BackendServer;

/**
 * The README's start command (stubs/start.sh): starts the backend stand-in, launches the app from its
 * launcher under Robolectric with the stand-in's client, answers the consent dialog from the input
 * file, follows the activities the app starts, and leaves a PNG of each screen and dialog plus
 * start.log in target/start. Its name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartRun {
    private final File dir = new File("target/start");
    /**
     * Lines for start.log in the order they happen: resumed activities, consent answers, intents
     * without a component, screenshots, and finally the requests the server received.
     */
    private final List<String> log = new ArrayList<>();
    /**
     * Count of saved PNGs, which gives each file its two-digit order prefix.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        Properties input = new Properties();
        String inputFile = System.getProperty("start.input");
        // Without start.input the properties stay empty, so no push extra is added and consent
        // defaults to accept.
        if (inputFile != null) {
            try (Reader reader = new InputStreamReader(new FileInputStream(inputFile), StandardCharsets.UTF_8)) {
                input.load(reader);
            }
        }
        dir.mkdirs();
        // Deletes files left by an earlier run, so only this run's shots and log remain.
        for (File old : dir.listFiles()) old.delete();

        BackendServer server = BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The HTTP layer uses the backend server's client, so the app's requests reach that server
        // and appear in its received list.
        RxHttpManager.init(app, server.client());
        // Only resumes are logged, which gives start.log the order in which activities came to the
        // front.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) {
                log.add("resumed " + activity.getClass().getName());
            }
            public void onActivityCreated(Activity activity, Bundle state) {}
            public void onActivityStarted(Activity activity) {}
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            public void onActivityDestroyed(Activity activity) {}
        });

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String push = input.getProperty("push", "");
        if (!push.isEmpty()) {
            // A push target goes in as a one-element JSON array, for example push=home gives
            // [{"target":"home"}].
            intent.putExtra(MobPushUtils.EXTRA_PUSH_DATA, "[{\"target\":\"" + push + "\"}]");
        }
        try {
            follow(launch(intent), input, app);
        } finally {
            for (BackendServer.Received received : server.received()) {
                log.add("served " + received.method + " " + received.path + (received.api.isEmpty() ? "" : " api=" + received.api));
            }
            server.stop();
            Files.write(new File(dir, "start.log").toPath(), log, StandardCharsets.UTF_8);
        }
    }

    private void follow(Activity activity, Properties input, Application app) throws Exception {
        // The last dialog answered, so a dialog that stays showing across rounds is shot and
        // clicked only once.
        Dialog answered = null;
        // 150 rounds of 100 ms of looper time give the app about 15 s of simulated time to move
        // on.
        for (int step = 0; step < 150; step++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != answered && dialog.isShowing()) {
                answered = dialog;
                shot(dialog.getWindow().getDecorView(), "dialog");
                // Any consent value other than decline accepts.
                boolean accept = !"decline".equals(input.getProperty("consent", "accept"));
                View button = dialog.findViewById(accept ? com.jalrevan.relaxbox.appuimod.R.id.yes : com.jalrevan.relaxbox.appuimod.R.id.no);
                // A dialog without the chosen button is still shot but left unanswered.
                if (button != null) {
                    log.add((accept ? "accepted " : "declined ") + dialog.getClass().getName());
                    button.performClick();
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Gives other threads real time between rounds, since idleFor moves only simulated
            // time.
            Thread.sleep(10);
            Intent next = shadowOf(app).getNextStartedActivity();
            // An intent with a component is launched and becomes the activity shot at the end; one
            // without a component is only logged.
            if (next != null && next.getComponent() != null) {
                activity = launch(next);
            } else if (next != null) {
                log.add("started " + next);
            }
        }
        // An activity that has finished gets -finished added to its shot name.
        shot(activity.getWindow().getDecorView(), activity.getClass().getSimpleName() + (activity.isFinishing() ? "-finished" : ""));
    }

    private Activity launch(Intent intent) throws Exception {
        // asSubclass throws ClassCastException when the component names a class that is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, so the window is laid out
        // before the shot.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shot(activity.getWindow().getDecorView(), type.getSimpleName());
        return activity;
    }

    private void shot(View view, String name) throws Exception {
        // A view with no size is skipped, since Bitmap.createBitmap rejects a zero width or
        // height.
        if (view.getWidth() == 0 || view.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // For example, the third shot, if it is a dialog, is 03-dialog.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        log.add("screen " + file.getName());
    }
}
