/*
 * Wraps one Android MediaPlayer so that commands from any thread are posted to a single player
 * looper and run there in the order they were posted. MediaPlayer callbacks are reposted to a
 * callback executor, where they drive the owning controller's numeric state and dispatch it. A
 * separate timer looper holds message 110, which is armed when a data source starts preparing and
 * at each buffering start. It is removed on prepare, buffering end, stop, reset and release; if it
 * fires first, onPrepareTimeout marks the engine timed out and feeds a timeout error into onError.
 * The listener must be a PlayerCallback, since every callback casts it to reach the controller.
 */
package com.norvabex.sspsdk.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.core.SdkConfig;
import com.norvabex.sspsdk.thread.ThreadHelper;
import com.norvabex.sspsdk.track.event.AdEventTracker;
import com.norvabex.sspsdk.util.ContextHolder;
import com.norvabex.sspsdk.util.LogUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

class PlayerEngine implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Identifier used only in log messages here; setDataSource assigns it on the calling thread
     * before its work is posted.
     */
    int playerId = 0;
    /**
     * Created on the player looper by initPlayer and set to null by release, so it is null before
     * the first posted task runs and after release; the getters read it from the caller's thread.
     */
    MediaPlayer mediaPlayer = null;
    // Milliseconds to wait for preparing or buffering before a timeout error is raised
    private static int timeoutMillis = 20000;
    /**
     * Set when the timeout message fires and cleared by each setDataSource; while it is set,
     * onPrepared ignores a late prepare, so a prepare that lost the race to the timeout does not
     * also report success.
     */
    private final AtomicBoolean timedOut = new AtomicBoolean(false);
    // Message 110 is posted when preparing or buffering starts and fires on timeout
    private final Handler timeoutHandler = new Handler(ThreadHelper.getTimerLooper()) {
        @Override
        public final void handleMessage(@NonNull Message message) {
            if (message.what == 110) {
                PlayerEngine.onPrepareTimeout(PlayerEngine.this);
            }
        }
    };
    /**
     * All player commands go through this one looper queue, so they run one at a time in posting
     * order, and the constructor's creation task runs before any command posted afterwards.
     */
    private final Handler playerHandler = new Handler(ThreadHelper.getPlayerLooper());
    /**
     * When null, the callbacks do no work apart from onInfo's timeout arming and removal.
     */
    private PlayerListener listener = null;

    /**
     * The player is created asynchronously, so right after construction mediaPlayer may still be
     * null and getCurrentPosition or getDuration return 0.
     */
    PlayerEngine(PlayerListener playerListener) {
        this.listener = playerListener;
        initPlayer();
    }

    /**
     * Runs at once on the caller's thread rather than being posted, so a stop, reset or release
     * cancels a pending timeout before its own player work is queued.
     */
    private void removeTimeoutMessages() {
        if (timeoutHandler.hasMessages(110)) {
            timeoutHandler.removeMessages(110);
        }
    }

    private void initPlayer() {
        this.playerHandler.post(new Runnable() {
            @Override
            public final void run() {
                // MediaPlayer delivers its callbacks on the looper of the thread that creates it,
                // so creating it here makes the listeners below run on the player looper thread,
                // interleaved with the posted commands.
                PlayerEngine.this.mediaPlayer = new MediaPlayer();
                PlayerEngine.this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                PlayerEngine.this.mediaPlayer.setScreenOnWhilePlaying(true);
                PlayerEngine.this.mediaPlayer.setOnPreparedListener(PlayerEngine.this);
                PlayerEngine.this.mediaPlayer.setOnCompletionListener(PlayerEngine.this);
                PlayerEngine.this.mediaPlayer.setOnBufferingUpdateListener(PlayerEngine.this);
                PlayerEngine.this.mediaPlayer.setOnErrorListener(PlayerEngine.this);
                PlayerEngine.this.mediaPlayer.setOnInfoListener(PlayerEngine.this);
                PlayerEngine.this.mediaPlayer.setOnVideoSizeChangedListener(PlayerEngine.this);
            }
        });
    }

    /**
     * Surface errors are only logged and not reported through onError, so this method never
     * changes the controller's state.
     */
    final void setSurface(final Surface surface) {
        this.playerHandler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (PlayerEngine.this.mediaPlayer != null) {
                        PlayerEngine.this.mediaPlayer.setSurface(surface);
                    }
                } catch (Exception e) {
                    LogUtils.log("ssp_media", PlayerEngine.this.playerId + ", start: ", e);
                }
            }
        });
    }

    /**
     * Unlike setDataSource, this does not arm the timeout message.
     */
    public final void prepareAsync() {
        this.playerHandler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (PlayerEngine.this.mediaPlayer != null) {
                        PlayerEngine.this.mediaPlayer.prepareAsync();
                    }
                } catch (Exception e) {
                    LogUtils.log("ssp_media", PlayerEngine.this.playerId + ", prepareAsync: ", e);
                    // Failures are reported as what -1 and extra 0, which passes onError's -38
                    // filter and is tracked as an HTTP failure unless a retry takes over.
                    PlayerEngine.this.onError(PlayerEngine.this.mediaPlayer, -1, 0);
                }
            }
        });
    }

    final void start() {
        this.playerHandler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (PlayerEngine.this.mediaPlayer != null) {
                        PlayerEngine.this.mediaPlayer.start();
                    }
                } catch (Exception e) {
                    LogUtils.log("ssp_media", PlayerEngine.this.playerId + ", start: ", e);
                    PlayerEngine.this.onError(PlayerEngine.this.mediaPlayer, -1, 0);
                }
            }
        });
    }

    final void pause() {
        this.playerHandler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (PlayerEngine.this.mediaPlayer != null) {
                        PlayerEngine.this.mediaPlayer.pause();
                    }
                } catch (Exception e) {
                    LogUtils.log("ssp_media", PlayerEngine.this.playerId + ", start: ", e);
                    PlayerEngine.this.onError(PlayerEngine.this.mediaPlayer, -1, 0);
                }
            }
        });
    }

    /**
     * Cancels the timeout on the caller's thread first; failures of the posted stop are only
     * logged and not sent to onError, so stopping does not start a retry.
     */
    final void stop() {
        removeTimeoutMessages();
        this.playerHandler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    PlayerEngine.this.mediaPlayer.stop();
                } catch (Exception e) {
                    LogUtils.log("ssp_media", PlayerEngine.this.playerId + ", stop: ", e);
                }
            }
        });
    }

    final void seekTo(final long position) {
        this.playerHandler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (PlayerEngine.this.mediaPlayer != null) {
                        // seekTo(long, int) exists only from API 26. Older versions narrow the
                        // position to int.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // SEEK_CLOSEST lands on the frame nearest the position even when it is
                            // not a sync frame.
                            PlayerEngine.this.mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST);
                        } else {
                            PlayerEngine.this.mediaPlayer.seekTo((int) position);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.log("ssp_media", PlayerEngine.this.playerId + ", start: ", e);
                    PlayerEngine.this.onError(PlayerEngine.this.mediaPlayer, -1, 0);
                }
            }
        });
    }

    /**
     * Sets the source, starts preparing and arms the timeout in one posted task; a missing player
     * or any exception becomes onError(-1, 0) instead.
     */
    final void setDataSource(final int playerId, @NonNull final String url) {
        this.playerId = playerId;
        LogUtils.log("ssp_player", playerId + ", data: " + url, null);
        this.playerHandler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (PlayerEngine.this.mediaPlayer != null) {
                        HashMap<String, String> headers = new HashMap<>();
                        // The User-Agent header joins the configured agent with a player suffix
                        // that carries the SDK version.
                        headers.put("User-Agent", SdkConfig.getInstance().getUserAgent() + ";QYPlayer/Android/" + SdkConfig.getInstance().getSdkVersion());
                        PlayerEngine.this.mediaPlayer.setDataSource(ContextHolder.getContext(), Uri.parse(url), headers);
                        PlayerEngine.this.mediaPlayer.prepareAsync();
                        // timedOut is cleared after prepareAsync but before onPrepared can run,
                        // because that callback is queued on this same looper and cannot start
                        // until this task ends.
                        PlayerEngine.this.timedOut.set(false);
                        PlayerEngine.this.timeoutHandler.removeMessages(110);
                        // Example: with the default 20000, onPrepared must remove this message
                        // within 20 seconds or onPrepareTimeout fires on the timer looper.
                        PlayerEngine.this.timeoutHandler.sendEmptyMessageDelayed(110, PlayerEngine.timeoutMillis);
                    } else {
                        PlayerEngine.this.onError(PlayerEngine.this.mediaPlayer, -1, 0);
                    }
                } catch (Exception e) {
                    LogUtils.log("ssp_media", playerId + ", setDataSource: ", e);
                    PlayerEngine.this.onError(PlayerEngine.this.mediaPlayer, -1, 0);
                }
            }
        });
    }

    /**
     * VolumeRunnable applies the volume on the player looper as all or nothing.
     */
    final void setVolume(final float volume) {
        this.playerHandler.post(new VolumeRunnable(this, volume));
    }

    /**
     * timeoutMillis is static, so a new value applies to every engine, but only to timeouts armed
     * afterwards; zero or negative values, such as setTimeout(0), keep the current value.
     */
    final void setTimeout(int timeout) {
        if (timeout > 0) {
            timeoutMillis = timeout;
        }
    }

    /**
     * After MediaPlayer.reset the player is idle and needs setDataSource again before it can
     * prepare or play.
     */
    final void reset() {
        removeTimeoutMessages();
        this.playerHandler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (PlayerEngine.this.mediaPlayer != null) {
                        PlayerEngine.this.mediaPlayer.reset();
                    }
                } catch (Exception e) {
                    LogUtils.log("ssp_media", PlayerEngine.this.playerId + ", reset: ", e);
                    PlayerEngine.this.onError(PlayerEngine.this.mediaPlayer, -1, 0);
                }
            }
        });
    }

    final void release() {
        removeTimeoutMessages();
        this.playerHandler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    PlayerEngine.this.mediaPlayer.setSurface(null);
                    PlayerEngine.this.mediaPlayer.release();
                } catch (Exception e) {
                    LogUtils.log("ssp_media", PlayerEngine.this.playerId + ", release: ", e);
                }
                // Cleared even if release threw, so later commands that check for null skip the
                // released player.
                PlayerEngine.this.mediaPlayer = null;
            }
        });
    }

    /**
     * Read directly on the caller's thread, not posted; returns milliseconds, or 0 when no player
     * exists or the call throws.
     */
    final int getCurrentPosition() {
        try {
            if (this.mediaPlayer != null) {
                return this.mediaPlayer.getCurrentPosition();
            }
            return 0;
        } catch (Exception e) {
            LogUtils.log("ssp_media", this.playerId + ", getCurrentPosition: ", e);
            return 0;
        }
    }

    /**
     * Uses the same fallbacks as getCurrentPosition: 0 without a player or on an exception.
     */
    final int getDuration() {
        try {
            if (this.mediaPlayer != null) {
                return this.mediaPlayer.getDuration();
            }
            return 0;
        } catch (Exception e) {
            LogUtils.log("ssp_media", this.playerId + ", getDuration: ", e);
            return 0;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, final int percent) {
        if (this.listener != null) {
            ThreadHelper.getCallbackExecutor().post(new Runnable() {
                @Override
                public final void run() {
                    ((PlayerCallback) PlayerEngine.this.listener).controller.adInfo.getId();
                }
            });
        }
    }

    /**
     * Dispatches 8, then 9 when loopCount is above zero and 11 otherwise; for example, loopCount 2
     * gives 8 then 9, and loopCount 0 gives 8 then 11.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        if (this.listener != null) {
            ThreadHelper.getCallbackExecutor().post(new Runnable() {
                @Override
                public final void run() {
                    PlayerController controller = ((PlayerCallback) PlayerEngine.this.listener).controller;
                    controller.state = 8;
                    controller.dispatchState(controller.state);
                    controller.adInfo.getId();
                    if (controller.loopCount > 0) {
                        controller.state = 9;
                    } else {
                        controller.state = 11;
                    }
                    controller.dispatchState(controller.state);
                }
            });
        }
    }

    /**
     * Returning true marks the error as handled, which keeps MediaPlayer from following it with
     * onCompletion. The posted work ignores any error whose what or extra is -38, then picks the
     * timeout event for -100 or MEDIA_ERROR_TIMED_OUT and the HTTP event otherwise.
     */
    @Override
    public boolean onError(MediaPlayer player, final int what, final int extra) {
        if (this.listener != null) {
            ThreadHelper.getCallbackExecutor().post(new Runnable() {
                @Override
                public final void run() {
                    PlayerController controller = ((PlayerCallback) PlayerEngine.this.listener).controller;
                    LogUtils.log("ssp_player", controller.adInfo.getId() + ", onError \u2014\u2014> STATE_ERROR \u2014\u2014\u2014\u2014 what\uff1a" + what + ", extra: " + extra, null);
                    if (what != -38 && extra != -38) {
                        AdEvent event = AdEvent.AD_EVENT_FAILURE_HTTP_ERROR;
                        // MEDIA_ERROR_TIMED_OUT is also the code that onPrepareTimeout passes, so a
                        // local timeout is tracked as a timeout failure.
                        if (what == -100 || what == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                            event = AdEvent.AD_EVENT_FAILURE_TIMEOUT;
                        }
                        // The retry policy hears of each counted failure before shouldRetry
                        // decides; when a retry starts, the failure is neither tracked nor
                        // dispatched.
                        if (controller.retryPolicy != null) {
                            controller.retryPolicy.onFailure();
                        }
                        if (controller.retryPolicy != null && PlayerController.shouldRetry(controller, controller.retryCount, event)) {
                            controller.retry();
                            return;
                        }
                        // Example: onError(-1, 0) with no retry sets state -1, tracks the HTTP
                        // failure with pec -1 and pem 0, then dispatches.
                        controller.state = -1;
                        HashMap<String, String> params = new HashMap<>();
                        params.put("pec", String.valueOf(what));
                        params.put("pem", String.valueOf(extra));
                        AdEventTracker.getInstance().track(controller.adInfo, event, params);
                        controller.dispatchState(controller.state);
                    }
                }
            });
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer player, final int what, int extra) {
        if (this.listener != null) {
            ThreadHelper.getCallbackExecutor().post(new Runnable() {
                @Override
                public final void run() {
                    PlayerController controller = ((PlayerCallback) PlayerEngine.this.listener).controller;
                    controller.adInfo.getId();
                    // Rendering start moves to 4. Buffering start moves to 7 when the state is
                    // already 5 or 7 and to 6 otherwise, so state 4 becomes 6 and state 5 becomes
                    // 7.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        controller.state = 4;
                        controller.dispatchState(controller.state);
                        controller.adInfo.getId();
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        if (controller.state != 5 && controller.state != 7) {
                            controller.state = 6;
                            controller.adInfo.getId();
                        } else {
                            controller.state = 7;
                            controller.adInfo.getId();
                        }
                        controller.dispatchState(controller.state);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        // Buffering end reverses the buffering start mapping: 6 becomes 4, and 7
                        // becomes 5.
                        if (controller.state == 6) {
                            controller.state = 4;
                            controller.dispatchState(controller.state);
                            controller.adInfo.getId();
                        }
                        // Checked after the first branch, but a state just set to 4 there cannot
                        // match 7, so at most one transition happens per event.
                        if (controller.state == 7) {
                            controller.state = 5;
                            controller.dispatchState(controller.state);
                            controller.adInfo.getId();
                        }
                    } else if (what == MediaPlayer.MEDIA_INFO_NOT_SEEKABLE) {
                        controller.adInfo.getId();
                    } else {
                        controller.adInfo.getId();
                    }
                }
            });
        }
        // This runs on the callback thread right away, not on the executor. Each buffering start
        // arms another timeout, and buffering end removes every pending one, including duplicates.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            this.timeoutHandler.sendEmptyMessageDelayed(110, timeoutMillis);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            this.timeoutHandler.removeMessages(110);
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // A missing listener or an already fired timeout drops this prepare without touching the
        // timeout message.
        if (this.listener == null || this.timedOut.get()) {
            return;
        }
        // Removing the message here stops the timeout from firing for a prepare that has already
        // finished.
        this.timeoutHandler.removeMessages(110);
        ThreadHelper.getCallbackExecutor().post(new Runnable() {
            @Override
            public final void run() {
                // The timeout may fire between the check above and this post; its error then runs
                // first, and this prepare is dropped here.
                if (PlayerEngine.this.timedOut.get()) {
                    return;
                }
                PlayerController controller = ((PlayerCallback) PlayerEngine.this.listener).controller;
                // prepared is set even when state is 5, in which case nothing is dispatched.
                // Otherwise 2 is dispatched, followed by 3 if a start was already requested; for
                // example, state 0 with startRequested set gives 2 then 3.
                controller.prepared.set(true);
                controller.adInfo.getId();
                if (controller.state != 5) {
                    controller.state = 2;
                    controller.dispatchState(controller.state);
                    if (controller.startRequested.get()) {
                        controller.state = 3;
                        controller.dispatchState(controller.state);
                    }
                }
            }
        });
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer player, final int width, final int height) {
        if (this.listener != null) {
            ThreadHelper.getCallbackExecutor().post(new Runnable() {
                @Override
                public final void run() {
                    PlayerCallback playerCallback = (PlayerCallback) PlayerEngine.this.listener;
                    // The controller's size listener is called on the callback executor, and
                    // PlayerVideoSizeChangeTask then receives the same size on the worker
                    // executor.
                    if (playerCallback.controller.videoSizeListener != null) {
                        playerCallback.controller.videoSizeListener.onSizeChanged(width, height);
                    }
                    ThreadHelper.getWorkerExecutor().execute(new PlayerVideoSizeChangeTask(playerCallback, width, height));
                    playerCallback.controller.adInfo.getId();
                }
            });
        }
    }

    // Marks the pending prepare as timed out and reports it as an error
    static void onPrepareTimeout(PlayerEngine playerEngine) {
        // Runs on the timer looper; the flag is set before the error is raised, so an onPrepared
        // that arrives afterwards is dropped.
        playerEngine.timedOut.set(true);
        playerEngine.onError(playerEngine.mediaPlayer, MediaPlayer.MEDIA_ERROR_TIMED_OUT, 0);
    }
}
