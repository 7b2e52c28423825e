package com.iab.omid.library.mmadbridge.walking.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.iab.omid.library.mmadbridge.adsession.h_2;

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
    private final c_2 queue = new c_2();
    private final b.b_2 holder = new b.b_2() {
        JSONObject json;

        @Override
        public JSONObject a() {
            return json;
        }

        @Override
        public void a(JSONObject json) {
            this.json = json;
        }
    };

    /** Runs the main looper until the task has finished. */
    private static void await(b task) throws InterruptedException {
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
        b first = new b(holder) {
            @Override
            protected String doInBackground(Object... params) {
                order.add("first");
                return null;
            }
        };
        b second = new b(holder) {
            @Override
            protected String doInBackground(Object... params) {
                order.add("second");
                return null;
            }
        };
        queue.c(first);
        queue.c(second);
        assertEquals(AsyncTask.Status.PENDING, second.getStatus());
        await(first);
        await(second);
        assertEquals(Arrays.asList("first", "second"), order);
    }

    @Test
    public void stateReachesOnlyFilteredSessionsAndRepeatsOnlyWhenChanged() throws Exception {
        h_2 inFilter = new h_2("a"), outside = new h_2("b");
        inFilter.start();
        outside.start();
        HashSet<String> filter = new HashSet<>(Collections.singletonList("a"));
        b[] tasks = {
                new e_2(holder, filter, json("{\"v\":1}"), 10),
                new f_2(holder, filter, json("{\"v\":[1,{\"w\":2}]}"), 11),
                new f_2(holder, filter, json("{\"v\":[1,{\"w\":2}]}"), 12),
                new f_2(holder, filter, json("{\"v\":[1,{\"w\":3}]}"), 13),
                new d_2(holder),
                new f_2(holder, filter, json("{\"v\":[1,{\"w\":3}]}"), 14)};
        for (b task : tasks) {
            queue.c(task);
        }
        await(tasks[tasks.length - 1]);
        inFilter.finish();
        outside.finish();
        assertEquals(Arrays.asList("k 10 {\"v\":1}", "q 11 {\"v\":[1,{\"w\":2}]}", "q 13 {\"v\":[1,{\"w\":3}]}",
                "q 14 {\"v\":[1,{\"w\":3}]}"), inFilter.f().received);
        assertTrue(outside.f().received.isEmpty());
    }
}
