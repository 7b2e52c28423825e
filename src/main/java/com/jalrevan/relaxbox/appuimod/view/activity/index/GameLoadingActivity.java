/*
 * Drives a loading page from a game's load state. launch starts it for a result with the game and
 * a trigger fragment class as extras. initViews reads them back and applies the intent's state,
 * then the cached live state, and each GameInstallEvent2 delivered on the main thread goes through
 * the same updateGameState switch. Download states show the real percent and move a marker image
 * along the bar, state 7 starts a one-second timer that fills a simulated bar at a pace set by
 * game size, and states 5, 8 and 9 close the page. onDestroy stops the timer and clears the
 * manager's loading-front package name.
 */
package com.jalrevan.relaxbox.appuimod.view.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.itheima.roundedimageview.RoundedImageView;
import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.R2;
import com.jalrevan.relaxbox.appuimod.base.ui.BaseActivity;
import com.jalrevan.relaxbox.appuimod.model.GameLoadManager;
import com.jalrevan.relaxbox.appuimod.model.event.GameInstallEvent2;
import com.jalrevan.relaxbox.appuimod.utils.DisplayUtils;
import com.jalrevan.relaxbox.appuimod.utils.ImageLoader;
import com.jalrevan.relaxbox.appuimod.utils.SizeFormatter;
import com.jalrevan.relaxbox.appuimod.utils.ToastUtils;
import com.jalrevan.relaxbox.appuimod.widget.IndicateProgressView;
import com.jalrevan.relaxbox.appuimod.widget.StatusBarUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Full-screen progress page for downloading and then opening one game. The caller gets RESULT_OK
 * with the game and trigger fragment only after state 9 (an event or the game's live state); every
 * other exit returns RESULT_CANCELED.
 */
public class GameLoadingActivity extends BaseActivity {

    /**
     * Request code that launch passes to startActivityForResult; the caller's onActivityResult
     * matches it to read the RESULT_OK or RESULT_CANCELED outcome.
     */
    public static final int REQUEST_CODE_GAME_LOADING = 666;
    @BindView(R2.id.progress_bar)
    IndicateProgressView progress_bar;

    @BindView(R2.id.iv_icon)
    RoundedImageView iv_icon;

    @BindView(R2.id.tv_progress)
    TextView tv_progress;

    @BindView(R2.id.tv_title)
    TextView tv_title;

    @BindView(R2.id.tv_download_des_static)
    TextView tv_des;

    @BindView(R2.id.tv_speed)
    TextView tv_speed;

    @BindView(R2.id.layout_back)
    LinearLayout layout_back;

    @BindView(R2.id.iv_gif)
    ImageView iv_gif;

    private Game game;

    private Disposable disposable;

    /**
     * Only carried through: read from the launch intent and put back into the result intent
     * unchanged.
     */
    private Class<? extends SupportFragment> triggerFragment;
    /**
     * Percent shown during state 7; the timer advances it from 0 and caps it at 100, and initViews
     * does not reset it when a new intent arrives.
     */
    private int simulatedProgress;

    /**
     * Pixel width of the track the marker moves along: screen width minus 80dp.
     */
    private int trackWidth;
    private float horizontalMargin;

    boolean handled = false;

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_loading;
    }

    @Override
    protected void initViews() {
        // getIntent is checked because onNewIntent re-runs this method with the new intent; a
        // missing Game extra leaves game null and cancels the page.
        if (getIntent() != null) {
            game = getIntent().getParcelableExtra("Game");
            triggerFragment = (Class) getIntent().getSerializableExtra("TriggerFragment");
        }
        if (game == null) {
            finishWithCancel();
            return;
        }

        progress_bar.setBackgroundColor(getResources().getColor(R.color.color_bg));

        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_white));
        StatusBarUtils.setLightStatusBar(this, false);


        ImageLoader.load(activity, game.getIcon_url(), iv_icon);

        // Both values must be set before updateGameState runs, because the marker offset in the
        // download states and in state 7 is computed from them.
        trackWidth = (int) (DisplayUtils.getScreenWidth(activity) - DisplayUtils.dpToPx(activity, 80.0F));
        horizontalMargin = DisplayUtils.dpToPx(activity, 10.0F);

        // Applies the state in the launch intent, then the game's live state: the events posted
        // before this page registered (7, 9 or 8 right after 6) do not reach it.
        updateGameState(this.game);
        // The cache can hold no entry for this package; then only the intent's state applies.
        Game live = GameLoadManager.getInstance().getGameFromCache(game.getPack_name());
        if (live != null) updateGameState(live);

        tv_title.setText(game.getDisplay_name());
    }

    @OnClick({R2.id.layout_back})
    public void onClick(View view) {
        if (view.getId() == R.id.layout_back) {
            finishWithCancel();
        }
    }

    private void finishWithCancel() {
        // The launch intent is returned as data even on cancel, so the caller still receives the
        // Game and TriggerFragment extras.
        setResult(Activity.RESULT_CANCELED, getIntent());
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the state-7 timer so its ticks do not touch views after the page is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Runs on every exit, whether the page closed with success or with cancel.
        GameLoadManager.getInstance().setLoadingfrontPackName(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so initViews reads the extras of the new launch; a timer and
        // simulated percent left from an earlier state 7 stay in place.
        setIntent(intent);
        initViews();
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        // Sets the cancel result after the default back handling, so leaving by the back key
        // reports RESULT_CANCELED.
        finishWithCancel();
    }

    private void finishWithResult() {
        Intent intent = getIntent();
        // The stored game from the launch intent goes back, not the updated copy carried by an
        // event.
        intent.putExtra("Game", game);
        intent.putExtra("TriggerFragment", triggerFragment);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void updateProgress(int progress) {
        progress_bar.setProgress(progress);
    }

    /**
     * Does nothing for a null activity; clsTriggerFragment must not be null, because its name is
     * read for the log line before the activity starts.
     */
    public static void launch(Activity activity, Class<? extends SupportFragment> clsTriggerFragment, Game game) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, GameLoadingActivity.class);
        intent.putExtra("Game", game);
        intent.putExtra("TriggerFragment", clsTriggerFragment);

        Timber.e("MainActivity.startForResult()==> clsTriggerFragment=" + clsTriggerFragment.getName());
        activity.startActivityForResult(intent, REQUEST_CODE_GAME_LOADING);
    }

    private void updateGameState(final Game updatedGame) {
        // Updates for another package, or any update before game is known, are dropped, so events
        // for other games in progress leave this page alone.
        if (this.game == null) return;
        if (this.game.getPack_name() == null) return;
        if (!this.game.getPack_name().equals(updatedGame.getPack_name())) return;

        int loadState = updatedGame.getLoadState();
        switch (loadState) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
                // Download states keep the back button usable, make the bar and the marker follow
                // the real percent, and fill the speed text but keep it hidden.
                layout_back.setVisibility(View.VISIBLE);
                updateProgress(updatedGame.getProgress());
                // A value above 100 still sets the bar and the text but does not move the marker.
                if (updatedGame.getProgress() <= 100) {
                    // With trackWidth 840 and horizontalMargin 30, progress 50 gives 840 * 50 *
                    // 1.1 / 100 - 30 = 432 px, and 100 gives 894 px.
                    iv_gif.setX(trackWidth * updatedGame.getProgress() * 1.1f / 100 - horizontalMargin);
                }
                tv_progress.setText(String.format(getString(R.string.game_load_state_downloading), updatedGame.getProgress()));
                tv_des.setText(R.string.game_load_state_open_tips);
                tv_speed.setText(String.format("%s/s", SizeFormatter.format(updatedGame.getCurrentSpeed())));
                tv_speed.setVisibility(View.GONE);
                break;
            case 5:
                // A download failure ends the page with a toast and RESULT_CANCELED.
                ToastUtils.show(R.string.game_load_state_download_failed);
                finishWithCancel();

                break;
            case 7:

                tv_des.setText(R.string.game_load_state_open_tips);
                // The timer starts only once: later state-7 updates find disposable set and only
                // refresh the tip text, so each tick reads the total size of the first state-7
                // game.
                if (disposable == null) {
                    // The first tick comes about one second after subscription and then one per
                    // second; retry and repeat resubscribe after an error or completion, so
                    // ticking continues until onDestroy disposes it. Ticks arrive on the main
                    // thread because the callback touches views.
                    disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                            .delay(1, TimeUnit.SECONDS, true)
                            .retry()
                            .repeat()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {

                                    // one step per 20 MB of game size, at least one step
                                    long sizeUnits = Math.max(1L, updatedGame.getTotalSize() / (20 * 1024 * 1024));
                                    // A 100 MB game gives 5 units, so each tick adds 20 and the
                                    // bar reaches 100 after five ticks; a game under 20 MB gives 1
                                    // unit and jumps to 100 on the first tick.
                                    simulatedProgress += 100 / sizeUnits;
                                    // The cap holds the bar at 100 while the timer keeps ticking
                                    // until state 9 arrives or the page is destroyed.
                                    if (simulatedProgress > 100) {
                                        simulatedProgress = 100;
                                    }
                                    if (simulatedProgress <= 100) {
                                        iv_gif.setX(trackWidth * simulatedProgress * 1.1f / 100 - horizontalMargin);
                                    }
                                    updateProgress(simulatedProgress);
                                    tv_progress.setText(String.format(getString(R.string.game_load_state_opening), simulatedProgress));
                                    // The on-screen back button is hidden while the game opens.
                                    layout_back.setVisibility(View.GONE);
                                }
                            });
                }
                break;
            case 8:
                // An install failure also ends the page with a toast and RESULT_CANCELED.
                ToastUtils.show(R.string.game_load_state_install_failed);
                finishWithCancel();
                break;
            case 9:
                finishWithResult();
                break;
            default:
                break;
        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameLoadEvent(GameInstallEvent2 event) {
        // Events without a game are ignored; the rest pass through the package filter in
        // updateGameState.
        Game game = event.getGame();
        if (game == null) return;
        updateGameState(game);
    }

}
