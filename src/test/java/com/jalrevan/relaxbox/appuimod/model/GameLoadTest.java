/*
 * Tests GameLoadManager's download-and-install path and GameLoadingActivity against the server
 * that UiTestSupport sets up. Between setUp and tearDown the test is registered on the default
 * EventBus and records the loadState of every GameInstallEvent2 it receives into states. Going by
 * these tests, a load starts at state 1, reports 3 with download progress, and ends with 6, 7, 9
 * on success, 5 on a failed download or 8 on a failed install. The loading-screen tests post
 * events themselves and check the progress text, the finishing and the result intent.
 */
package com.jalrevan.relaxbox.appuimod.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.UiTestSupport;
import com.jalrevan.relaxbox.appuimod.model.event.GameInstallEvent2;
import com.jalrevan.relaxbox.appuimod.view.activity.index.GameDetailVideoFragment;
import com.jalrevan.relaxbox.appuimod.view.activity.index.GameLoadingActivity;
import com.jalrevan.relaxbox.appuimod.widget.IndicateProgressView;
import com.lody.virtual.GameRuntime;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.utils.GsonUtil;

/** Loading a game from the backend into the game runtime, and the loading screen. */
@RunWith(RobolectricTestRunner.class)
public class GameLoadTest extends UiTestSupport {
    /**
     * Written from whichever thread posts the event, hence guarded by synchronized in onLoad.
     */
    private final List<Integer> states = new ArrayList<>();

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this test instance from receiving events in later tests.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLoad(GameInstallEvent2 event) {
        synchronized (states) {
            states.add(event.getGame().getLoadState());
        }
    }

    /**
     * Builds a Game from JSON whose down_url points at /files/<packName>.apk on the server, so the
     * file requested follows the package name.
     */
    static Game game(String packName, int loadState, int progress) {
        return GsonUtil.fromJson("{\"pack_name\":\"" + packName + "\",\"display_name\":\"Game\",\"down_url\":\"https://backend.example/files/"
                + packName + ".apk\",\"loadState\":" + loadState + ",\"progress\":" + progress + "}", Game.class);
    }

    @Test
    public void startGameOrShowLoadingDownloadsInstallsThenStartGameOpens() {
        Game game = game("com.relax.kart", 0, 0);
        // A null activity and fragment still start the load. Progress is observed only through the
        // events recorded in states.
        GameLoadManager.getInstance().startGameOrShowLoading(null, null, game);
        waitFor(() -> states.contains(9));
        assertEquals(1, (int) states.get(0));
        assertTrue(states.contains(3));
        // Checks that the final three states are 6, 7 and 9 in that order.
        assertEquals(List.of(6, 7, 9), states.subList(states.size() - 3, states.size()));
        assertTrue(GameLoadManager.getInstance().isLoadingfront("com.relax.kart"));
        assertEquals("/files/com.relax.kart.apk", backend.received().get(0).path);
        assertEquals(9, GameLoadManager.getInstance().getGameFromCache("com.relax.kart").getLoadState());

        // The game is now installed, so startGame opens it in GameRuntime straight away.
        GameLoadManager.getInstance().startGame(null, null, game);
        assertTrue(GameRuntime.get().getOpenedPackages().contains("com.relax.kart"));
    }

    @Test
    public void aGameFileTheServerDoesNotHaveFailsTheDownload() {
        // startGame on a game that was never loaded downloads it first. The server has no such
        // file, so the load ends in state 5 and the game stays out of the installed list.
        GameLoadManager.getInstance().startGame(null, null, game("com.relax.missing", 0, 0));
        waitFor(() -> states.contains(5));
        for (Game installed : GameLoadManager.getInstance().getInstalledGames()) {
            assertTrue(!installed.getPack_name().equals("com.relax.missing"));
        }
    }

    /** The intent as launch builds it: the game and the detail pager as the trigger fragment. */
    private static Intent loadingIntent(Game game) {
        return new Intent(RuntimeEnvironment.getApplication(), GameLoadingActivity.class).putExtra("Game", game)
                .putExtra("TriggerFragment", GameDetailVideoFragment.class);
    }

    private GameLoadingActivity loading(Game game) {
        return Robolectric.buildActivity(GameLoadingActivity.class, loadingIntent(game)).setup().get();
    }

    @Test
    public void loadingScreenShowsDownloadProgressAndReturnsTheGameOnState9() {
        GameLoadingActivity activity = loading(game("com.relax.tiles", 0, 0));
        // The asserts follow the post directly, so the screen handles the event without any idling
        // of the looper. State 3 with progress 42 sets both the text and the bar to 42.
        EventBus.getDefault().post(new GameInstallEvent2(game("com.relax.tiles", 3, 42)));
        assertEquals("下载中 42%", ((android.widget.TextView) activity.findViewById(R.id.tv_progress)).getText().toString());
        assertEquals(42, ((IndicateProgressView) activity.findViewById(R.id.progress_bar)).getProgress());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_back).getVisibility());

        // An event for another package leaves the screen open.
        EventBus.getDefault().post(new GameInstallEvent2(game("com.relax.other", 9, 100)));
        assertTrue(!activity.isFinishing());
        EventBus.getDefault().post(new GameInstallEvent2(game("com.relax.tiles", 9, 100)));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Game result = shadowOf(activity).getResultIntent().getParcelableExtra("Game");
        assertEquals("com.relax.tiles", result.getPack_name());
        // The result returns the game and the trigger fragment class that the intent carried in.
        assertEquals(GameDetailVideoFragment.class, shadowOf(activity).getResultIntent().getSerializableExtra("TriggerFragment"));
    }

    @Test
    public void aNewIntentForAnotherGameIsTheGameTheScreenFollows() {
        ActivityController<GameLoadingActivity> controller =
                Robolectric.buildActivity(GameLoadingActivity.class, loadingIntent(game("com.relax.tiles", 0, 0))).setup();
        // newIntent switches the screen to the second game, and that game's state 9 finishes it
        // with chess as the result.
        controller.newIntent(loadingIntent(game("com.relax.chess", 0, 0)));
        EventBus.getDefault().post(new GameInstallEvent2(game("com.relax.chess", 9, 100)));
        assertTrue(controller.get().isFinishing());
        Game result = shadowOf(controller.get()).getResultIntent().getParcelableExtra("Game");
        assertEquals("com.relax.chess", result.getPack_name());
    }

    @Test
    public void loadingScreenCancelsOnFailedDownloadFailedInstallAndBack() {
        // Each pair is a failing load state and the toast text it should show: 5 for a download
        // failure, 8 for an install failure.
        int[][] cases = {{5, R.string.game_load_state_download_failed}, {8, R.string.game_load_state_install_failed}};
        for (int[] c : cases) {
            GameLoadingActivity activity = loading(game("com.relax.chess", 0, 0));
            EventBus.getDefault().post(new GameInstallEvent2(game("com.relax.chess", c[0], 0)));
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
            assertEquals(activity.getString(c[1]), ShadowToast.getTextOfLatestToast());
        }
        GameLoadingActivity activity = loading(game("com.relax.chess", 0, 0));
        // Back also cancels, with RESULT_CANCELED.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
