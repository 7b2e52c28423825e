/*
 * Hosts the app's main screen: it loads MainFragment as the root fragment, starts an installed
 * game whose package name arrives in the "GamePackage" intent extra or in a GameInstallEvent, and
 * passes GameLoadingActivity results on to GameLoadManager. A GameShortcutInfo event stores the
 * game in pendingGame and opens PermissionDialog, whose PermissionSettingsCallback opens settings
 * with REQUEST_CODE_PERMISSION, so onActivityResult can then add the shortcut. While ads are
 * initialised, adHandler repeatedly preloads native ads. Back presses pop fragments, are swallowed
 * while the splash is shown, or lead to exiting the process.
 */
package com.jalrevan.relaxbox.appuimod.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.hy.gamebox.libcommon.CommonLibSetting;
import com.hy.gamebox.libcommon.apk.ApkManager;
import com.hy.gamebox.libcommon.db.entity.Game;
import com.hy.gamebox.libcommon.utils.sp.SPStaticUtils;
import com.lody.virtual.helper.utils.VLog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.mob.MobSDK;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.base.ui.BaseActivity;
import com.jalrevan.relaxbox.appuimod.model.GameExposureStatisticsManager;
import com.jalrevan.relaxbox.appuimod.model.GameLoadManager;
import com.jalrevan.relaxbox.appuimod.model.ShortcutManager;
import com.jalrevan.relaxbox.appuimod.model.bean.GameShortcutInfo;
import com.jalrevan.relaxbox.appuimod.model.bean.HomeNativeSplashInfo;
import com.jalrevan.relaxbox.appuimod.model.event.GameInstallEvent;
import com.jalrevan.relaxbox.appuimod.utils.ToastUtils;
import com.jalrevan.relaxbox.appuimod.view.activity.index.GameLoadingActivity;
import com.jalrevan.relaxbox.appuimod.view.dialog.ExitPopup2;
import com.jalrevan.relaxbox.appuimod.view.dialog.PermissionDialog;
import com.jalrevan.relaxbox.appuimod.view.fragment.MainFragment;
import com.jalrevan.relaxbox.appuimod.widget.StatusBarUtils;
import com.sydevik.lib_ads.core.AdsClient;
import com.sydevik.lib_ads.core.builder.IAdBuilder;
import com.sydevik.lib_ads.core.builder.requester.INativeRequester;
import com.sydevik.lib_ads.core.callbacks.AdInfo;
import com.sydevik.lib_ads.core.callbacks.OnAdShowCallback;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class MainActivity extends BaseActivity {

    static final String TAG = "MainActivity";

    private static final long DOUBLE_BACK_INTERVAL = 2000L;
    static final int REQUEST_CODE_PERMISSION = 777;

    @BindView(R.id.fl_ad_container)
    FrameLayout adContainer;
    private long lastTickTime = 0;
    /**
     * Counts resumes that found an APK install pending; once it passes 2, the installing flag is
     * cleared.
     */
    private int installRetryCount = 0;
    private boolean paused = false;
    private boolean splashShown = false;
    private Game pendingGame = null;
    private long lastBackPressTime = 0L;

    /**
     * Both handlers run on the main thread, because activity fields are built there; adHandler
     * carries only the ad refresh loop so onDestroy can cancel it alone.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler adHandler = new Handler();

    /**
     * Defaults only; startAdFlushTimer overwrites all three from preferences before the loop is
     * first posted.
     */
    boolean adFlushEnabled = false;
    int adFlushInterval = 10000;
    int adCacheCount = 1;

    private Runnable adFlushRunnable = new Runnable() {
        @Override
        public void run() {
            // Returning here does not repost, so the loop ends for good if the ad client is not
            // initialised.
            if (!AdsClient.hasInit()){
                return;
            }
            IAdBuilder<INativeRequester> nativeAd = AdsClient.asTag("flush_native").getNativeAd();
            nativeAd.setMaxAdsCaches(adCacheCount);
            nativeAd.with(MainActivity.this).allowExtendCacke(true, true).preload();
            // Reposts itself, so after one post the preload repeats every adFlushInterval ms until
            // callbacks are removed.
            adHandler.postDelayed(this, adFlushInterval);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_new;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    private void handleIntent(Intent intent) {
        String packageName = intent.getStringExtra("GamePackage");
        // A missing extra gives null, which startGameByPackage ignores.
        startGameByPackage(packageName);
    }

    private void startGameByPackage(final String packageName) {

        // Runs 500 ms later on the main looper, not immediately.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                VLog.e(TAG+".appWidgetStart", "packageName:"+packageName);
                if (packageName==null || packageName.isEmpty()){
                    return;
                }
                // Linear search by package name; the first match is started with no trigger
                // fragment, and if nothing matches a toast says the game has been deleted.
                for (Game game : GameLoadManager.getInstance().getInstalledGames()) {
                    VLog.e(TAG+".appWidgetStart","found installedGame:" + game.getPack_name());
                    if (game.getPack_name().equals(packageName)) {
                        GameLoadManager.getInstance().startGame(MainActivity.this, null, game);
                        return;
                    }
                }
                ToastUtils.show("该游戏已删除");
            }
        },500);
    }

    @Override
    protected void initViews() {
        GameExposureStatisticsManager.init(this);

        // On recreation the fragment may already be restored, and this check keeps a second root
        // from being added.
        MainFragment mainFragment = findFragment(MainFragment.class);
        if (mainFragment == null) {
            loadRootFragment(R.id.main_fl_container, MainFragment.newInstance());
        }
        DefaultHorizontalAnimator animator = new DefaultHorizontalAnimator();
        setFragmentAnimator(animator);

        StatusBarUtils.setColor(this, activity.getResources().getColor(R.color.color_white));
        if (AdsClient.hasInit()){
            startAdFlushTimer();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VLog.e("onActivityResult", "requestCode:" + requestCode);
        if (requestCode == GameLoadingActivity.REQUEST_CODE_GAME_LOADING) {

            if (resultCode == RESULT_OK) {
                // Assumes data is non-null whenever the loading screen returns RESULT_OK.
                Game game = data.getParcelableExtra("Game");
                Timber.e("MainActivity.onActivityResult()==> clsNameTriggerFragment=" + data.getSerializableExtra("TriggerFragment"));
                GameLoadManager.getInstance().startGame(this, MainFragment.getInstance(), game);
            }
        } else if (requestCode == REQUEST_CODE_PERMISSION) {
            // pendingGame comes from onShortcutInfo; the result code is ignored, so returning from
            // settings by any route still tries to add the shortcut.
            if (pendingGame == null) {
                return;
            }

            // Checked by both package and display name so that repeated returns from settings do
            // not create duplicate shortcuts.
            if (!ShortcutManager.getInstance().hasShortcut(this, pendingGame.getPack_name(), pendingGame.getDisplay_name())) {
                ShortcutManager.getInstance().addShortcut(this, pendingGame);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the self-reposting preload so it does not keep running against a destroyed
        // activity.
        adHandler.removeCallbacks(adFlushRunnable);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobSDK.submitPolicyGrantResult(true);//同意隐私协议回调

        // Covers a cold start; onNewIntent covers later launches into the existing instance.
        handleIntent(getIntent());

        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
        PlayerFactory.setPlayManager(SystemPlayerManager.class);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume while an install is pending retries installAPK and counts it; for example,
        // the third such resume makes the count 3, which clears the installing flag below.
        if (ApkManager.isInstall()) {
            ApkManager.installAPK(this, "");
            ++installRetryCount;
        }

        if (installRetryCount > 2) {
            ApkManager.setIntalling(false);
        }
    }

    @Override
    public void handleBackPress() {
        // handle the case when back is pressed and splash is showing
        if (getSupportFragmentManager().getBackStackEntryCount() == 1 && splashShown) {
            return;
        }
        // With more than one entry a fragment is popped; with exactly one entry and no splash, the
        // exit paths below run.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            if (CommonLibSetting.isStorePackage() && !CommonLibSetting.isAscribeAndNotReview()) {
                long currentTickTime = System.currentTimeMillis();
                // Double press within 3000 ms: presses at 0 and 2500 ms exit the process; presses
                // at 0 and 3500 ms show the toast again and restart the window.
                if ((currentTickTime - lastBackPressTime) < (3 * 1000)) {
                    System.exit(0);
                } else {
                    ToastUtils.show("再按一次退出应用");
                    lastBackPressTime = System.currentTimeMillis();
                }
            } else {
                // 弹退出弹窗
                OnConfirmListener onConfirmListener = new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        System.exit(0);
                    }
                };
                // The stored count defaults to 1 and is only incremented per popup shown, so the
                // first popup stores 2.
                int showExitPopCount = SPStaticUtils.getInt("SHOW_EXIT_POP_COUNT", 1);
                ExitPopup2 confirmPopupView =
                        new ExitPopup2(MainActivity.this, onConfirmListener);

                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(true)
                        .isViewMode(true)// 强制使用View实现，不使用Window
                        .asCustom(confirmPopupView)
                        .show();

                SPStaticUtils.put("SHOW_EXIT_POP_COUNT", showExitPopCount + 1);
            }
        }
    }


    public void startAdFlushTimer() {
        adFlushEnabled = SPStaticUtils.getBoolean("FLUSH_AD", false);
        // The preference is in seconds; the default 600 gives 600000 ms.
        adFlushInterval = SPStaticUtils.getInt("FLUSH_AD_INTERVAL", 600) * 1000;
        adCacheCount = SPStaticUtils.getInt("FLUSH_AD_CACHE", 1);
        // Clearing first keeps repeated calls from starting several parallel loops; nothing is
        // posted when FLUSH_AD is false.
        adHandler.removeCallbacks(adFlushRunnable);
        if (adFlushEnabled) {
            adHandler.postDelayed(adFlushRunnable, adFlushInterval);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameInstallEvent(GameInstallEvent event) {
        startGameByPackage(event.getPackageName());
    }

    public void showSplashAd() {
        // The container is cleared before loading and hidden again when the ad closes or fails, so
        // it is visible only while an ad occupies it.
        adContainer.setVisibility(View.VISIBLE);
        adContainer.removeAllViews();
        AdsClient.getSplashAd()
                .with(this)
                .into(adContainer)
                .adShowListener(new OnAdShowCallback() {
                    @Override
                    public void onAdShowed(AdInfo adInfo) {

                    }

                    @Override
                    public void onAdClicked(AdInfo adInfo) {

                    }

                    @Override
                    public void onAdClosed(AdInfo adInfo) {
                        adContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdShowFailed() {
                        adContainer.setVisibility(View.GONE);
                    }
                })
                .requestAdshow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSplashInfo(HomeNativeSplashInfo info) {
        // Read by handleBackPress to swallow back presses while the splash is shown.
        splashShown = info.isShow;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShortcutInfo(GameShortcutInfo info) {
        // Kept until the permission screen returns, where onActivityResult uses it to add the
        // shortcut.
        pendingGame = info.getGame();
        PermissionDialog dialog = new PermissionDialog(this);
        dialog.setOnGoSettingListener(new PermissionSettingsCallback(this, dialog));
        dialog.show();
    }


}
