package com.norvabex.sspsdk.player;

import android.content.Context;

import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.model.AdInfo;
import com.norvabex.sspsdk.util.ContextHolder;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Plays one ad's video on a PlayerEngine and keeps its state: 1 preparing, 2 prepared, 3 started,
 * 4 playing, 5 paused, 6 buffering while playing, 7 buffering while paused, 8 completed, 9 looping,
 * 11 ended, -1 error. Each state is dispatched to the state listener.
 */
public class PlayerController {
    public interface StateListener {
        void onStateChanged(int state);
    }

    public interface VideoSizeListener {
        void onSizeChanged(int width, int height);
    }

    /** Retries a failed play up to maxRetries times, and counts the failures. */
    public static class RetryPolicy {
        public final int maxRetries;
        public int failures;

        public RetryPolicy(int maxRetries) {
            this.maxRetries = maxRetries;
        }

        public void onFailure() {
            failures++;
        }
    }

    private static final AtomicInteger playerIds = new AtomicInteger();

    final PlayerEngine engine;
    final int playerId = playerIds.incrementAndGet();
    public final AdInfo adInfo;
    public volatile int state;
    public int loopCount;
    public int retryCount;
    public int videoWidth, videoHeight;
    public RetryPolicy retryPolicy;
    public StateListener stateListener;
    public VideoSizeListener videoSizeListener;
    public final AtomicBoolean prepared = new AtomicBoolean(false);
    public final AtomicBoolean startRequested = new AtomicBoolean(false);
    private String url;

    public PlayerController(Context context, AdInfo adInfo) {
        ContextHolder.setContext(context);
        this.adInfo = adInfo;
        this.engine = new PlayerEngine(new PlayerCallback(this));
    }

    static boolean shouldRetry(PlayerController controller, int retryCount, AdEvent event) {
        return retryCount < controller.retryPolicy.maxRetries;
    }

    /** Sets the video and prepares it. */
    public void setDataSource(String url) {
        this.url = url;
        prepared.set(false);
        state = 1;
        dispatchState(state);
        engine.setDataSource(playerId, url);
    }

    /** Plays once prepared. */
    public void start() {
        startRequested.set(true);
        if (prepared.get()) {
            state = 3;
            dispatchState(state);
        }
    }

    public void pause() {
        startRequested.set(false);
        engine.pause();
        state = 5;
        dispatchState(state);
    }

    public void retry() {
        retryCount++;
        engine.reset();
        setDataSource(url);
    }

    public void setVolume(float left, float right) {
        engine.setVolume(Math.max(left, right));
    }

    public void release() {
        engine.release();
        state = 0;
        dispatchState(state);
    }

    /** Starting and looping drive the engine; every state goes to the listener. */
    public void dispatchState(int state) {
        if (state == 3) {
            engine.start();
        } else if (state == 9) {
            loopCount--;
            engine.seekTo(0);
            engine.start();
        }
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }
}
