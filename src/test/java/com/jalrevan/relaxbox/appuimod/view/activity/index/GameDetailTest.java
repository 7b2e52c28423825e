/*
 * Exercises the game detail screens inside a started main activity. These are the vertical pager
 * of games opened from a seed game, the content page with one game's sections and start button,
 * the media pager with video and screenshots, and the picture pager. Each test pushes a screen
 * onto the main fragment through open, which idles the main looper and lays the activity out, and
 * then reads views by id. Add and install events are posted on the default EventBus, and their
 * effect is read back from the views. Shared state lives in objects reached through getInstance
 * and instance(), and in the backend helper from UiTestSupport, whose answer can be scripted per
 * API name.
 */
package com.jalrevan.relaxbox.appuimod.view.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.UiTestSupport;
import com.jalrevan.relaxbox.appuimod.model.GameLoadManager;
import com.jalrevan.relaxbox.appuimod.model.event.GameAddEvent;
import com.jalrevan.relaxbox.appuimod.model.event.GameInstallEvent2;
import com.jalrevan.relaxbox.appuimod.view.activity.MainActivity;
import com.jalrevan.relaxbox.appuimod.view.activity.mine.VipBuyFragment;
import com.jalrevan.relaxbox.appuimod.view.fragment.MainFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import rxhttp.wrapper.utils.GsonUtil;

/** The game detail pager, its content pages, their media and the screenshot pager. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTest extends UiTestSupport {
    /**
     * The main activity is started before each test, and every detail screen is pushed onto its
     * main fragment.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = startMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /**
     * Builds a Game by parsing JSON, so a test sets only the pack name, the display name (equal to
     * the pack name), the size, the score and the download URL. The size of 52428800 bytes is 50 ×
     * 1024 × 1024, which the content page shows as 50.0MB.
     */
    static Game game(String packName, float score) {
        return GsonUtil.fromJson("{\"pack_name\":\"" + packName + "\",\"display_name\":\"" + packName + "\",\"pack_size\":52428800,\"score\":"
                + score + ",\"down_url\":\"https://backend.example/files/" + packName + ".apk\"}", Game.class);
    }

    /**
     * Pushes a screen onto the main fragment. Idling lets the transaction run, and layout gives
     * the new views sizes before any lookup or click.
     */
    private void open(SupportFragment screen) {
        MainFragment.getInstance().start(screen);
        shadowOf(Looper.getMainLooper()).idle();
        layout(activity);
    }

    /**
     * The cast holds because open has just put this fragment on top of the stack.
     */
    private GameDetailVideoFragment openDetail(Game game) {
        open(GameDetailVideoFragment.newInstance(game));
        return (GameDetailVideoFragment) top(activity);
    }

    /**
     * The vertical pager that holds one page per game.
     */
    private static ViewPager2 pager(GameDetailVideoFragment detail) {
        return detail.requireView().findViewById(R.id.game_detail_vp2);
    }

    /**
     * The pager hosts one child fragment per page, and the resumed child is the page on show.
     * Finding none fails the test.
     */
    private GameDetailVideoContentFragment page(GameDetailVideoFragment detail) {
        for (Fragment child : detail.getChildFragmentManager().getFragments()) {
            if (child.isResumed()) return (GameDetailVideoContentFragment) child;
        }
        throw new AssertionError("no page on show");
    }

    /** The page's start button label (the related games' rows hold a tv_start of their own). */
    private static TextView startLabel(View page) {
        return page.findViewById(R.id.layout_start).findViewById(R.id.tv_start);
    }

    @Test
    public void pagerAppendsMoreGamesAddsOrSelectsGamesAndShowsTheErrorWhenNoMoreCome() {
        // The seed game alone gives one page. Waiting for four pages means the more games loaded
        // for it have been appended.
        GameDetailVideoFragment detail = openDetail(game("com.relax.tiles", 8.6f));
        waitFor(() -> pager(detail).getAdapter().getItemCount() == 4);

        // Adding a game the pager already holds selects its page, index 2, instead of adding a
        // page. That is why the count is still four before the next event.
        EventBus.getDefault().post(new GameAddEvent(game("com.relax.chess", 7.9f)));
        assertEquals(2, pager(detail).getCurrentItem());
        // A game not yet in the pager is appended as the fifth page, index 4, and selected.
        EventBus.getDefault().post(new GameAddEvent(game("com.relax.new", 5f)));
        assertEquals(5, pager(detail).getAdapter().getItemCount());
        assertEquals(4, pager(detail).getCurrentItem());

        // With an error answer scripted for gamesByPackage, a load-more shows the network error
        // view and leaves the page count at five.
        backend.answer("gamesByPackage", "{\"code\":-2001,\"msg\":\"down\"}");
        SmartRefreshLayout refresh = detail.requireView().findViewById(R.id.refresh_layout);
        refresh.autoLoadMore();
        TextView error = detail.requireView().findViewById(R.id.tv_net_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(5, pager(detail).getAdapter().getItemCount());
    }

    @Test
    public void downloadedLoadingFrontGameOpensTheLoadingScreenAndButtonsGoBackOrSearch() {
        GameDetailVideoFragment detail = openDetail(game("com.relax.tiles", 8.6f));
        // Marks tiles as the game loading in front. An install event for it in load state 6 then
        // starts the loading activity from the detail screen.
        GameLoadManager.getInstance().setLoadingfrontPackName("com.relax.tiles");
        Game downloaded = game("com.relax.tiles", 8.6f);
        downloaded.setLoadState(6);
        EventBus.getDefault().post(new GameInstallEvent2(downloaded));
        assertEquals(GameLoadingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The search icon pushes the search screen. After going back, the back arrow pops the
        // detail screen itself, leaving the main fragment on top.
        detail.requireView().findViewById(R.id.iv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(activity) instanceof SearchFragment);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        detail.requireView().findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(activity) instanceof MainFragment);
    }

    @Test
    public void contentPageShowsTheGameItsDetailAndTwoRelatedGamesThenStartsIt() {
        // A score of 0 hides the numeric score view and shows the score text in its place.
        GameDetailVideoFragment detail = openDetail(game("com.relax.tiles", 0f));
        GameDetailVideoContentFragment page = page(detail);
        View view = page.requireView();
        assertEquals("com.relax.tiles", ((TextView) view.findViewById(R.id.tv_game_name)).getText().toString());
        assertEquals("50.0MB", ((TextView) view.findViewById(R.id.tv_pack_size)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.tv_game_score).getVisibility());
        assertEquals("评分\n较少", ((TextView) view.findViewById(R.id.tv_score_text)).getText().toString());
        assertEquals("开始", startLabel(view).getText().toString());

        RecyclerView sections = view.findViewById(R.id.rv_game_detail);
        // The pager's more games come in too, so that no page moves while the sections are read.
        waitFor(() -> sections.getAdapter().getItemCount() == 5 && pager(detail).getAdapter().getItemCount() == 4);
        // Lays out again, because the sections and pages arrived after the last layout.
        layout(activity);
        // Position 4, the fifth section, holds the related games. If the list has not bound it
        // yet, scrolling to it and laying out again creates its view holder.
        RecyclerView.ViewHolder related = sections.findViewHolderForAdapterPosition(4);
        if (related == null) {
            sections.scrollToPosition(4);
            layout(activity);
            related = sections.findViewHolderForAdapterPosition(4);
        }
        LinearLayout games = related.itemView.findViewById(R.id.ll_section_body);
        assertEquals(2, games.getChildCount());

        // Starting is asynchronous, so the label change is awaited rather than asserted at once.
        view.findViewById(R.id.layout_start).performClick();
        waitFor(() -> "打开".equals(startLabel(view).getText().toString()));

        // The VIP button pushes the VIP purchase screen. Going back returns to this page, and its
        // related-game rows can then be clicked.
        view.findViewById(R.id.layout_vip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(activity) instanceof VipBuyFragment);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The first related game opens a new detail screen, a different instance from the one
        // opened at the start.
        games.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(activity) instanceof GameDetailVideoFragment && top(activity) != detail);
    }

    @Test
    public void vipOnAPageOutsideTheDetailPagerLeavesTheScreenAsItIs() {
        // The page is added straight to the main fragment's child manager rather than inside a
        // detail pager. commitNow creates its view at once, so requireView works on the next line.
        GameDetailVideoContentFragment page = GameDetailVideoContentFragment.newInstance(game("com.relax.tiles", 8.6f));
        MainFragment.getInstance().getChildFragmentManager().beginTransaction().add(page, "page").commitNow();
        // Outside a detail pager the VIP click pushes nothing, so the main fragment stays on top.
        page.onClick(page.requireView().findViewById(R.id.layout_vip));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(activity) instanceof MainFragment);
    }

    @Test
    public void startButtonLabelFollowsTheLoadStateAndCachedGamesKeepTheirs() {
        // Starting the game through GameLoadManager puts it in the cache. Waiting for cached state
        // 9 ensures the detail page reads that state when it opens.
        Game cached = game("com.relax.chess", 7.9f);
        GameLoadManager.getInstance().startGame(activity, null, cached);
        waitFor(() -> GameLoadManager.getInstance().getGameFromCache("com.relax.chess").getLoadState() == 9);
        View view = page(openDetail(game("com.relax.chess", 7.9f))).requireView();
        TextView label = startLabel(view);
        // The page takes its label from the cached game, the same label that state 6 gives at the
        // end of the loop below.
        assertEquals("打开", label.getText().toString());

        // Each index of labels is the load state whose label it expects. With progress 42, states
        // 2, 4 and 5 show the paused text with 42%, and state 3 shows the loading text with 42%.
        String[] labels = {"开始", "等待中", "已暂停 42%", "下载中 42%", "已暂停 42%", "已暂停 42%", "打开"};
        for (int state = 0; state < labels.length; state++) {
            Game update = game("com.relax.chess", 7.9f);
            update.setLoadState(state);
            update.setProgress(42);
            EventBus.getDefault().post(new GameInstallEvent2(update));
            assertEquals(labels[state], label.getText().toString());
            // The progress bar is visible only for states 3 and 4, and gone for every other state
            // in the loop.
            assertEquals(state == 3 || state == 4 ? View.VISIBLE : View.GONE, view.findViewById(R.id.progress_bar).getVisibility());
        }
    }

    @Test
    public void mediaPlaysMutesGoesFullscreenAndScreenshotsOpenTheCountedPager() {
        // Mute is a setting of the video manager, so the sound icon starts as muted. A click turns
        // mute off both in the manager and in the icon.
        GSYVideoManager.instance().setNeedMute(true);
        GameDetailVideoFragment detail = openDetail(game("com.relax.tiles", 8.6f));
        RecyclerView sections = page(detail).requireView().findViewById(R.id.rv_game_detail);
        waitFor(() -> sections.getAdapter().getItemCount() >= 4 && pager(detail).getAdapter().getItemCount() == 4);
        layout(activity);
        // Section 0 holds the media pager. ViewPager2 keeps its pages in an inner RecyclerView at
        // child 0, whose first child is the video page.
        ViewPager2 media = sections.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vp_media);
        // A second layout lets the media pager bind its pages.
        layout(activity);
        ViewGroup videoPage = (ViewGroup) ((RecyclerView) media.getChildAt(0)).getChildAt(0);
        GSYVideoView player = videoPage.findViewById(R.id.dp_game_detail);
        assertEquals(View.VISIBLE, player.getVisibility());
        android.widget.ImageView sound = videoPage.findViewById(R.id.iv_sound_switch);
        assertEquals(R.drawable.ic_mute, shadowOf(sound.getDrawable()).getCreatedFromResId());
        sound.performClick();
        assertTrue(!GSYVideoManager.instance().isNeedMute());
        assertEquals(R.drawable.ic_not_mute, shadowOf(sound.getDrawable()).getCreatedFromResId());

        // Full screen is read on the current player. The first back leaves full screen instead of
        // popping the screen, so the detail screen stays on top.
        videoPage.findViewById(R.id.iv_full_screen).performClick();
        assertTrue(player.getCurrentPlayer().isIfCurrentIsFullscreen());
        activity.onBackPressed();
        assertTrue(!player.getCurrentPlayer().isIfCurrentIsFullscreen());
        assertTrue(top(activity) == detail);

        // Media page 1 is the first screenshot, after the video on page 0. Clicking its image
        // opens the picture pager at that screenshot.
        media.setCurrentItem(1, false);
        layout(activity);
        ((RecyclerView) media.getChildAt(0)).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.iv_game_big_url).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImagePagerFragment pictures = (ImagePagerFragment) top(activity);
        TextView counter = pictures.requireView().findViewById(R.id.tv_pager);
        // The counter shows position plus one over the count. Index 0 of 2 reads 1/2, and after
        // moving to index 1 it reads 2/2.
        assertEquals("1/2", counter.getText().toString());
        ((ViewPager) pictures.requireView().findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals("2/2", counter.getText().toString());
        layout(activity);
        ((ViewPager) pictures.requireView().findViewById(R.id.pager)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(activity) == detail);
    }

    @Test
    public void aPageWithoutAGameShowsTheAdLayoutAndASingleScreenshotHasNoCounter() {
        // A page made with no game shows the ad layout and hides the normal layout as INVISIBLE,
        // not GONE.
        open(GameDetailVideoContentFragment.newInstance(null));
        View view = top(activity).requireView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_ad).getVisibility());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.rl_normal).getVisibility());

        // With a single screenshot, the counter is hidden entirely.
        java.util.ArrayList<String> one = new java.util.ArrayList<>(java.util.List.of("https://backend.example/files/shot1.png"));
        open(ImagePagerFragment.newInstance(one, 0));
        assertEquals(View.GONE, top(activity).requireView().findViewById(R.id.tv_pager).getVisibility());
    }

    @Test
    public void srcPagePlaysItsVideoUntilPausedAndShowsACoverOtherwise() {
        // With a video URL and true as the third argument, the player is playing as soon as the
        // page opens.
        open(GameDetailVideoSrcFragment.newInstance("https://backend.example/files/trailer.mp4", null, true));
        GSYVideoView player = top(activity).requireView().findViewById(R.id.dp_game_detail);
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player.getCurrentState());
        activity.onBackPressed();
        // After back and a second of looper time, the player is back in its normal state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(GSYVideoView.CURRENT_STATE_NORMAL, player.getCurrentState());

        // With no video URL and false as the third argument, the cover image shows and the player
        // is gone.
        open(GameDetailVideoSrcFragment.newInstance(null, "https://backend.example/files/cover.png", false));
        assertEquals(View.VISIBLE, top(activity).requireView().findViewById(R.id.iv_game_big_url).getVisibility());
        assertEquals(View.GONE, top(activity).requireView().findViewById(R.id.dp_game_detail).getVisibility());
    }
}
