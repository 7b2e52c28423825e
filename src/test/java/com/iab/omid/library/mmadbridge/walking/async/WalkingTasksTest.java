/*
 * Checks that AsyncTaskQueue runs OmidAsyncTask instances strictly one after another, and that the
 * publish, update and clear-state tasks deliver state only to sessions named in the filter and
 * skip an update whose JSON equals the last one. All tasks share one JsonHolder carrying the last
 * JSON between them, and since the queue is an instance field, each test starts with an empty
 * queue.
 */
package com.iab.omid.library.mmadbridge.walking.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.iab.omid.library.mmadbridge.adsession.AdSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WalkingTasksTest {
    private final AsyncTaskQueue queue = new AsyncTaskQueue();
    /**
     * Plain holder for the last published JSON; tasks read and write it through these two methods.
     */
    private final OmidAsyncTask.JsonHolder holder = new OmidAsyncTask.JsonHolder() {
        JSONObject json;

        @Override
        public JSONObject getJson() {
            return json;
        }

        @Override
        public void setJson(JSONObject json) {
            this.json = json;
        }
    };

    /** Runs the main looper until the task has finished. */
    private static void await(OmidAsyncTask task) throws InterruptedException {
        // Up to 500 rounds of 5 ms, idling the main looper each round so onPostExecute runs and
        // the queue can start the next task.
        for (int i = 0; i < 500 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(AsyncTask.Status.FINISHED, task.getStatus());
    }

    private static JSONObject json(String text) throws Exception {
        return new JSONObject(text);
    }

    @Test
    public void queueStartsEachTaskOnlyAfterTheOneBeforeHasFinished() throws Exception {
        final List<String> order = Collections.synchronizedList(new ArrayList<String>());
        OmidAsyncTask first = new OmidAsyncTask(holder) {
            @Override
            protected String doInBackground(Object... params) {
                order.add("first");
                return null;
            }
        };
        OmidAsyncTask second = new OmidAsyncTask(holder) {
            @Override
            protected String doInBackground(Object... params) {
                order.add("second");
                return null;
            }
        };
        queue.submitTask(first);
        queue.submitTask(second);
        // The second task stays pending while the first has not finished.
        assertEquals(AsyncTask.Status.PENDING, second.getStatus());
        await(first);
        await(second);
        assertEquals(Arrays.asList("first", "second"), order);
    }

    @Test
    public void stateReachesOnlyFilteredSessionsAndRepeatsOnlyWhenChanged() throws Exception {
        // Both sessions are started so they can receive state, but only a is in the filter.
        AdSession inFilter = new AdSession("a"), outside = new AdSession("b");
        inFilter.start();
        outside.start();
        HashSet<String> filter = new HashSet<>(Collections.singletonList("a"));
        // Update 12 repeats 11's JSON and is skipped; 13 differs in the nested w and is sent;
        // after the clear, 14 with the same JSON as 13 is sent again because the stored state was
        // dropped.
        OmidAsyncTask[] tasks = {
                new PublishAsyncTask(holder, filter, json("{\"v\":1}"), 10),
                new UpdatePublishAsyncTask(holder, filter, json("{\"v\":[1,{\"w\":2}]}"), 11),
                new UpdatePublishAsyncTask(holder, filter, json("{\"v\":[1,{\"w\":2}]}"), 12),
                new UpdatePublishAsyncTask(holder, filter, json("{\"v\":[1,{\"w\":3}]}"), 13),
                new ClearStateAsyncTask(holder),
                new UpdatePublishAsyncTask(holder, filter, json("{\"v\":[1,{\"w\":3}]}"), 14)};
        for (OmidAsyncTask task : tasks) {
            queue.submitTask(task);
        }
        // Waiting for the last task suffices because the queue runs them in order.
        await(tasks[tasks.length - 1]);
        inFilter.finish();
        outside.finish();
        assertEquals(Arrays.asList("publish 10 {\"v\":1}", "update 11 {\"v\":[1,{\"w\":2}]}", "update 13 {\"v\":[1,{\"w\":3}]}",
                "update 14 {\"v\":[1,{\"w\":3}]}"), inFilter.getAdSessionStatePublisher().received);
        // Session b, outside the filter, receives nothing.
        assertTrue(outside.getAdSessionStatePublisher().received.isEmpty());
    }
}
