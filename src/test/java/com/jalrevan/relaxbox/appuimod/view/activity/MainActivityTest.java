/*
 * Tests MainActivity as the host starts it through UiTestSupport. The tests cover the root
 * fragment, back handling, results from the loading screen and from shortcut settings, the
 * flush-ad timer, the splash ad and the floating menu window. Posted work is driven by idling the
 * paused main looper, and waitFor is used where network threads take part. The store-package flag
 * is process-wide, so the test that sets it resets it in finally.
 */
package com.jalrevan.relaxbox.appuimod.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.blankj.utilcode.util.SPStaticUtils;
import com.hy.gamebox.libcommon.CommonLibSetting;
import com.hy.gamebox.libcommon.db.entity.Game;
import com.jalrevan.ads.ad.AdManager;
import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.UiTestSupport;
import com.jalrevan.relaxbox.appuimod.model.GameLoadManager;
import com.jalrevan.relaxbox.appuimod.model.ShortcutManager;
import com.jalrevan.relaxbox.appuimod.model.bean.GameShortcutInfo;
import com.jalrevan.relaxbox.appuimod.model.event.GameInstallEvent;
import com.jalrevan.relaxbox.appuimod.view.activity.index.GameDetailVideoFragment;
import com.jalrevan.relaxbox.appuimod.view.activity.index.GameLoadingActivity;
import com.jalrevan.relaxbox.appuimod.view.activity.mine.VipBuyFragment;
import com.jalrevan.relaxbox.appuimod.view.dialog.ExitPopup2;
import com.jalrevan.relaxbox.appuimod.view.fragment.MainFragment;
import com.jalrevan.widgets.BaseFloatFunctionMenuView;
import com.lody.virtual.GameRuntime;
import com.sydevik.lib_ads.core.AdsClient;
import com.sydevik.lib_ads.topon.nativead.NativeAdBuilder;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import rxhttp.wrapper.utils.GsonUtil;

/** The main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends UiTestSupport {

    private static MainActivity main() {
        return startMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static Game game(String packName) {
        return GsonUtil.fromJson("{\"pack_name\":\"" + packName + "\",\"display_name\":\"G\",\"down_url\":\"https://backend.example/files/"
                + packName + ".apk\"}", Game.class);
    }

    @Test
    public void mainFragmentIsTheRootAndAGamePackageNotInstalledToasts() {
        // A GamePackage extra naming a package that is not installed keeps MainFragment as the
        // root and toasts within 500 ms.
        MainActivity activity = startMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("GamePackage", "com.relax.gone"));
        assertTrue(top(activity) instanceof MainFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("该游戏已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backPopsAChildScreenThenShowsTheExitPopupAtTheRoot() {
        MainActivity activity = main();
        // Pushes a child screen so that the first back pops it, returning to MainFragment.
        MainFragment.getInstance().start(VipBuyFragment.newInstance());
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(activity) instanceof MainFragment);

        // The count is read with default 1 before the back at the root. The exit popup then raises
        // it by exactly one and sits as the last child of the content view.
        int shown = SPStaticUtils.getInt("SHOW_EXIT_POP_COUNT", 1);
        activity.onBackPressed();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof ExitPopup2);
        assertEquals(shown + 1, SPStaticUtils.getInt("SHOW_EXIT_POP_COUNT", 1));
    }

    @Test
    public void aStorePackageNotAscribedAsksForASecondBack() {
        // With the store flag set, the first back toasts a request for a second back instead of
        // showing the exit popup.
        CommonLibSetting.setStorePackage(true);
        try {
            main().onBackPressed();
            assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        } finally {
            CommonLibSetting.setStorePackage(false);
        }
    }

    @Test
    public void loadingResultStartsTheGameAndShortcutResultAddsTheShortcut() {
        MainActivity activity = main();
        Game game = game("com.relax.chess");
        GameLoadManager.getInstance().startGame(activity, null, game);
        // Loads chess until it reaches state 9, so the loading screen built below already has an
        // installed game.
        waitFor(() -> GameLoadManager.getInstance().getGameFromCache("com.relax.chess").getLoadState() == 9);

        // The detail opens the loading screen with the event's copy once 6, 7 and 9 have passed.
        GameLoadingActivity.launch(activity, GameDetailVideoFragment.class, game("com.relax.chess"));
        Intent loading = shadowOf(activity).getNextStartedActivity();
        GameLoadingActivity screen = Robolectric.buildActivity(GameLoadingActivity.class, loading).setup().get();
        // Feeding the loading screen's result back to main starts the game.
        shadowOf(activity).receiveResult(loading, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(GameRuntime.get().getOpenedPackages().contains("com.relax.chess"));
        // Counts the openings so far, so the assert below can show that GameInstallEvent opens the
        // game once more.
        int opened = Collections.frequency(GameRuntime.get().getOpenedPackages(), "com.relax.chess");
        EventBus.getDefault().post(new GameInstallEvent("com.relax.chess"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(Collections.frequency(GameRuntime.get().getOpenedPackages(), "com.relax.chess") > opened);

        // A GameShortcutInfo event shows a confirm dialog, and yes opens settings. An OK result
        // from settings then adds the shortcut under the game's display name G.
        EventBus.getDefault().post(new GameShortcutInfo(game));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(ShortcutManager.getInstance().hasShortcut(activity, "com.relax.chess", "G"));
    }

    @Test
    public void flushTimerFollowsTheStoredSettingsAndSplashAdShowsInItsContainer() {
        AdManager.init(RuntimeEnvironment.getApplication());
        SPStaticUtils.put("FLUSH_AD", true);
        SPStaticUtils.put("FLUSH_AD_INTERVAL", 5);
        SPStaticUtils.put("FLUSH_AD_CACHE", 2);
        MainActivity activity = main();
        NativeAdBuilder flush = (NativeAdBuilder) AdsClient.asTag("flush_native").getNativeAd();
        // Interval 5 and cache 2 are read from the stored settings. Each 5 s tick adds one cached
        // native ad until the cap of 2, giving 0, 1, 2 and then 2 again.
        for (int cached : new int[] {0, 1, 2, 2}) {
            assertEquals(cached, flush.caches.size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }

        // The splash ad becomes visible inside fl_ad_container once the looper idles.
        activity.showSplashAd();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup adContainer = activity.findViewById(R.id.fl_ad_container);
        assertEquals(View.VISIBLE, adContainer.getVisibility());
        assertTrue(adContainer.getChildCount() > 0);
    }

    /**
     * Finds the floating menu among the views added to the window manager for this activity, or
     * returns null when it is not there.
     */
    private static BaseFloatFunctionMenuView floatMenu(Activity activity) {
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view instanceof BaseFloatFunctionMenuView && view.getContext() == activity) return (BaseFloatFunctionMenuView) view;
        }
        return null;
    }

    @Test
    public void floatMenuWhileInFrontTogglesOnItsIconAndItsExitClosesTheScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        BaseFloatFunctionMenuView menu = floatMenu(controller.get());
        assertEquals(View.VISIBLE, menu.getVisibility());
        View exit = menu.findViewById(R.id.llExitGame);
        View icon = menu.findViewById(R.id.flIconArea);
        for (int visible : new int[]{View.VISIBLE, View.INVISIBLE}) {
            // A down then an up at (1,1) count as one tap. Two taps show the exit item and then
            // hide it, while the menu itself stays visible.
            icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(visible, exit.getVisibility());
            assertEquals(View.VISIBLE, menu.getVisibility());
        }

        // Pausing removes the menu window and resuming adds it back. Clicking its exit then
        // finishes the activity.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(floatMenu(controller.get()));
        controller.resume();
        floatMenu(controller.get()).findViewById(R.id.llExitGame).performClick();
        assertTrue(controller.get().isFinishing());
    }
}
