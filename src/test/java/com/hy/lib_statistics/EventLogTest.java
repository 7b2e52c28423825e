/*
 * Checks that EventLog retries its install event until the server accepts it, reports each step
 * through IFinishPostCallback, and does not post it again on a later init. The server is started
 * in the constructor and stopped after the test, and calls records callback strings in arrival
 * order from whichever thread delivers them.
 */
package com.hy.lib_statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yh.android.libnetwork.RxHttpManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EventLogTest {
    private final BackendServer server;
    /**
     * Copy-on-write because callbacks may come from background threads while the test reads the
     * list.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    public EventLogTest() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Keeps only posts to the event endpoint, so other requests do not affect the counts.
     */
    private List<BackendServer.Received> eventPosts() {
        List<BackendServer.Received> posts = new CopyOnWriteArrayList<>();
        for (BackendServer.Received r : server.received()) {
            if (r.path.equals("/event_log/index")) posts.add(r);
        }
        return posts;
    }

    private void init(Application app) {
        // The channel ch1 and device id dev1 passed here are read back from the posted body.
        EventLog.init(app, "https://stats.example", "ch1", "aid", "", "", "", "dev1", "1.2.77",
                new IFinishPostCallback() {
                    @Override
                    public void onInitResult(boolean success, String msg) {
                        calls.add("init:" + success);
                    }

                    @Override
                    public void onPostSuccess(String key, long value) {
                        calls.add(key + "=" + value);
                    }

                    @Override
                    public void onAdConfigChange(String s) {
                    }
                });
    }

    private void waitForCalls(int count) throws InterruptedException {
        // Polls up to 200 times 20 ms, about four seconds, and returns without failing; the
        // assertions after it catch a timeout.
        for (int i = 0; i < 200 && calls.size() < count; i++) Thread.sleep(20);
    }

    @Test
    public void installEventIsRetriedUntilPostedThenPostedOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RxHttpManager.init(app, server.client());
        // A null answer makes the first event post fail, so the first init reports false.
        server.answer("/event_log/index", null);

        init(app);
        waitForCalls(1);
        assertEquals(List.of("init:false"), calls);
        assertFalse(EventLog.isInstallPostSuccess());

        server.answer("/event_log/index", "{\"code\": 0, \"msg\": \"ok\"}");
        // Advancing the main looper by 60 seconds lets the delayed retry run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitForCalls(3);
        // The retry's success is reported first as pb_app_install=1 and only then as init:true.
        assertEquals(List.of("init:false", "pb_app_install=1", "init:true"), calls);
        assertTrue(EventLog.isInstallPostSuccess());

        List<BackendServer.Received> posts = eventPosts();
        // Exactly two event posts: the failed one and the successful retry.
        assertEquals(2, posts.size());
        JsonObject body = JsonParser.parseString(posts.get(1).body).getAsJsonObject();
        assertEquals(EventLog.getMonitorKey(), body.get("mkey").getAsString());
        assertEquals("ch1", body.get("channel").getAsString());
        assertEquals("dev1", body.get("deviceid").getAsString());
        assertEquals(app.getPackageName(), body.get("host_pkg").getAsString());
        assertEquals("pb_app_install", body.getAsJsonArray("log").get(0).getAsJsonObject().get("ekey").getAsString());

        // A second init reports true at once and, after a short wait, sends no further event post.
        init(app);
        assertEquals("init:true", calls.get(3));
        Thread.sleep(100);
        assertEquals(2, eventPosts().size());
    }
}
