package com.iab.omid.library.mmadbridge.walking.async;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Task queue that runs its tasks one after another on a single thread.
 */
public class AsyncTaskQueue implements OmidAsyncTask.AsyncTaskListener {
    /**
     * Pending tasks in order. currentTask is the one running and is null when idle.
     */
    private final ArrayDeque<OmidAsyncTask> pendingTasks = new ArrayDeque<OmidAsyncTask>();

    private OmidAsyncTask currentTask = null;

    private final BlockingQueue<Runnable> workQueue;
    private final ThreadPoolExecutor executor;

    public AsyncTaskQueue() {
        super();

        workQueue = new LinkedBlockingQueue<Runnable>();
        // One core thread and one max thread, so tasks queued here never run in parallel.
        executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, workQueue);
    }

    private void startNextTask() {
        currentTask = pendingTasks.poll();
        if (currentTask != null) {
            currentTask.start(executor);
        }
    }

    @Override
    public void onTaskCompleted(OmidAsyncTask task) {
        currentTask = null;
        startNextTask();
    }

    public void submitTask(final OmidAsyncTask task) {
        task.setListener(this);

        pendingTasks.add(task);

        // Starts right away only when idle. Otherwise the task waits for the running one to
        // finish.
        if (null == currentTask) {
            startNextTask();
        }
    }
}
