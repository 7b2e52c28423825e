package com.iab.omid.library.mmadbridge.walking.c;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Task queue that runs its tasks one after another on a single thread.
 */
public class c_2 implements b.a {
    /**
     * Pending tasks in order. d is the one running and is null when idle.
     */
    private final ArrayDeque<b> c = new ArrayDeque<b>();

    private b d = null;

    private final BlockingQueue<Runnable> a;
    private final ThreadPoolExecutor b;

    public c_2() {
        super();

        a = new LinkedBlockingQueue<Runnable>();
        // One core thread and one max thread, so tasks queued here never run in parallel.
        b = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, a);
    }

    private void b() {
        d = c.poll();
        if (d != null) {
            d.c(b);
        }
    }

    @Override
    public void a(b task) {
        d = null;
        b();
    }

    public void c(final b task) {
        task.a(this);

        c.add(task);

        // Starts right away only when idle. Otherwise the task waits for the running one to
        // finish.
        if (null == d) {
            b();
        }
    }
}
