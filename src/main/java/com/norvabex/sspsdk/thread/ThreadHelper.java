/*
 * Creates four shared execution contexts on first request and reuses them afterwards: two
 * HandlerThreads whose loopers are returned, a Handler on the main looper, and a single-thread
 * executor. Every getter is synchronized on the class, so concurrent first calls still create only
 * one instance of each. Nothing here quits or shuts them down.
 */
package com.norvabex.sspsdk.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The player's threads: one looper runs the media player's calls, one the timeouts; callbacks
 * run on the main thread, other work on a worker thread.
 */
public class ThreadHelper {
    private static HandlerThread playerThread, timerThread;
    private static Handler callbackExecutor;
    private static ExecutorService workerExecutor;

    public static synchronized Looper getPlayerLooper() {
        if (playerThread == null) {
            playerThread = new HandlerThread("ssp_player");
            playerThread.start();
        }
        // getLooper waits until the started thread has prepared its looper, so callers can post to
        // it right away.
        return playerThread.getLooper();
    }

    public static synchronized Looper getTimerLooper() {
        if (timerThread == null) {
            timerThread = new HandlerThread("ssp_timer");
            timerThread.start();
        }
        return timerThread.getLooper();
    }

    public static synchronized Handler getCallbackExecutor() {
        if (callbackExecutor == null) {
            callbackExecutor = new Handler(Looper.getMainLooper());
        }
        return callbackExecutor;
    }

    public static synchronized Executor getWorkerExecutor() {
        if (workerExecutor == null) {
            workerExecutor = Executors.newSingleThreadExecutor();
        }
        return workerExecutor;
    }
}
