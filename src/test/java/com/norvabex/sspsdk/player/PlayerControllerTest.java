/*
 * Exercises the ad video controller, whose work passes between a player looper, a timer looper and
 * the main looper. Each test builds a controller over a ShadowMediaPlayer whose media lasts 1000
 * ms and records every state number the controller reports. It then pumps the loopers and the
 * shadow clock to check state sequences, prepare-timeout retries with error tracking, buffering
 * transitions and volume handling. The state numbers are checked as plain values.
 */
package com.norvabex.sspsdk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.model.AdInfo;
import com.norvabex.sspsdk.thread.ThreadHelper;
import com.norvabex.sspsdk.track.event.AdEventTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerControllerTest {
    /**
     * Records every reported state in order; JUnit builds a new test instance per test, so each
     * test starts with an empty list.
     */
    private final List<Integer> states = new ArrayList<>();

    /** A controller whose videos take preparationDelay ms to prepare (never when negative). */
    private PlayerController controller(final int preparationDelay) {
        // MediaInfo(1000, delay) gives a 1000 ms duration and the preparation delay, the same for
        // every data source the controller sets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, preparationDelay));
        PlayerController controller = new PlayerController(RuntimeEnvironment.getApplication(), new AdInfo("ad-1"));
        // The listener is assigned only after construction, so any state reported while the
        // constructor runs is not recorded.
        controller.stateListener = states::add;
        return controller;
    }

    /**
     * Idles the loopers in an order that lets a message hop from one to the next: player, timer,
     * main, then player and main again for replies posted back. Work that chains through more hops
     * than this stays queued until the next call.
     */
    private static void settle() {
        shadowOf(ThreadHelper.getPlayerLooper()).idle();
        shadowOf(ThreadHelper.getTimerLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ThreadHelper.getPlayerLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the shadow clock forward so delayed messages come due, then settles so they run.
     */
    private static void advance(long millis) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        settle();
    }

    @Test
    public void preparesPlaysAndEnds() {
        PlayerController controller = controller(0);
        controller.setDataSource("http://ads.test/a.mp4");
        controller.start();
        settle();
        // With no preparation delay, setting the source and starting gives states 1, 2, 3 before
        // any time passes.
        assertEquals(Arrays.asList(1, 2, 3), states);
        // 1500 ms is past the 1000 ms duration, so playback completes and states 8 then 11 follow.
        advance(1500);
        assertEquals(Arrays.asList(1, 2, 3, 8, 11), states);
    }

    @Test
    public void prepareTimeoutRetriesByPolicyThenRaisesTheError() {
        PlayerController controller = controller(-1);
        // RetryPolicy(1) allows one retry: the first 20100 ms advance leads to a retry (retryCount
        // 1, state back at 1), the second raises the error with two failures counted.
        controller.retryPolicy = new PlayerController.RetryPolicy(1);
        controller.setDataSource("http://ads.test/slow.mp4");
        settle();
        advance(20100);
        assertEquals(1, controller.retryCount);
        assertEquals(1, controller.state);
        advance(20100);
        assertEquals(-1, controller.state);
        assertEquals(2, controller.retryPolicy.failures);
        List<AdEventTracker.Tracked> tracked = AdEventTracker.getInstance().tracked;
        AdEventTracker.Tracked last = tracked.get(tracked.size() - 1);
        // The last tracked event is the timeout failure, carrying MediaPlayer's timed-out error
        // code as its pec parameter.
        assertEquals(AdEvent.AD_EVENT_FAILURE_TIMEOUT, last.event);
        assertEquals(String.valueOf(MediaPlayer.MEDIA_ERROR_TIMED_OUT), last.params.get("pec"));
    }

    @Test
    public void bufferingMapsFromPlayingAndFromPaused() {
        // Media that never prepares keeps a prepare completion from overwriting the states set by
        // hand below.
        PlayerController controller = controller(-1);
        settle();
        PlayerEngine engine = controller.engine;
        // Each row is {state before, info code, state expected}: buffering start maps 4 to 6 and 5
        // to 7, and buffering end maps them back.
        int[][] cases = {{4, MediaPlayer.MEDIA_INFO_BUFFERING_START, 6}, {6, MediaPlayer.MEDIA_INFO_BUFFERING_END, 4},
                {5, MediaPlayer.MEDIA_INFO_BUFFERING_START, 7}, {7, MediaPlayer.MEDIA_INFO_BUFFERING_END, 5}};
        for (int[] c : cases) {
            controller.state = c[0];
            // Calls the engine's info handler as MediaPlayer would, then settles so the state
            // change reaches the controller before the check.
            engine.onInfo(engine.mediaPlayer, c[1], 0);
            settle();
            assertEquals(c[2], controller.state);
        }
    }

    @Test
    public void anyNonzeroVolumePlaysFullAndTheButtonMutes() {
        PlayerController controller = controller(0);
        settle();
        // 0.3 is requested, yet the shadow player's left channel gets 1.0: any nonzero volume
        // plays at full.
        controller.setVolume(0.3f, 0.3f);
        settle();
        ShadowMediaPlayer player = shadowOf(controller.engine.mediaPlayer);
        assertEquals(1.0f, player.getLeftVolume(), 0);

        // The view is built on the same controller, so its mute button acts on the same player.
        // Muting sets the right channel to 0 and swaps the button image to the mute drawable.
        PlayerView view = new PlayerView(RuntimeEnvironment.getApplication(), controller);
        view.muteButton.performClick();
        settle();
        assertTrue(view.muted);
        assertEquals(0f, player.getRightVolume(), 0);
        assertEquals(R.drawable.qy_ic_player_mute, shadowOf(view.muteButton.getDrawable()).getCreatedFromResId());
    }
}
