/*
 * Splash activity that waits for a stored consent flag, then sets up analytics, ads and push, and
 * checks the server version before opening the main screen. Control runs from onCreate to initSdks
 * to initCommonSetting, whose finish callback posts initEventLog. That starts
 * scheduleInstallCheck, which polls every 500 ms until the event log's install post has succeeded
 * and then calls checkVersion. The version result either calls launchMain or shows an update
 * dialog whose listener classes call launchMain themselves. Fields such as apkUrl and
 * shouldLaunchOnResume are package-visible so those listeners can write them, and onResume calls
 * launchMain again while shouldLaunchOnResume is set.
 */
package com.jalrevan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.hy.gamebox.libcommon.CommonLibSetting;
import com.hy.gamebox.libcommon.apk.ApkManager;
import com.hy.gamebox.libcommon.log.StatisticsLogApi;
import com.hy.gamebox.libcommon.utils.sp.SPStaticUtils;
import com.hy.lib_statistics.EventLog;
import com.hy.lib_statistics.IFinishPostCallback;
import com.lody.virtual.helper.utils.VLog;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.mob.pushsdk.MobPushUtils;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.jalrevan.ads.ad.AdManager;
import com.jalrevan.ads.ad.IAdListener;
import com.jalrevan.ads.ad.LocalAdType;
import com.jalrevan.dialog.ConfirmDialog;
import com.jalrevan.manager.DialogManager;
import com.jalrevan.manager.RepluginManager;
import com.jalrevan.relaxbox.appuimod.UimodHost;
import com.jalrevan.relaxbox.appuimod.base.ui.BaseActivity;
import com.jalrevan.relaxbox.appuimod.view.fragment.HomeFragment;
import com.jalrevan.version.VersionApi;
import com.yh.android.libnetwork.entity.ErrorInfo;
import com.yuewanw.leyuan.R;

import app.event.uimod.UimodVersionInit;

import io.busniess.va.HyLog;
import io.busniess.va.abs.ui.VActivity;
import io.busniess.va.abs.ui.VUiKit;
import io.busniess.va.utils.PackageUtils;
import io.busniess.va.utils.PushUtils;

import jonathanfinerty.once.Once;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.DefaultAutoAdaptStrategy;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import rxhttp.wrapper.utils.GsonUtil;

import timber.log.Timber;

public class StartupSplashActivity extends VActivity {
    /**
     * Delay between install-post checks in scheduleInstallCheck's runnable.
     */
    private final static long RETRY_DELAY_MS = 500L;


    boolean isLaunchPending = false;
    boolean shouldLaunchOnResume = false; // 标记回到前台时是否应该跳转

    boolean isChecked = false;
    /**
     * These start empty. checkVersion fills currentVersion, apiUrl and logUrl, and the confirm
     * listeners fill apkUrl. onCreate also sets default apiUrl and logUrl.
     */
    String currentVersion = "";
    String apiUrl = "";
    String logUrl = "";
    String apkUrl = "";
    /**
     * Counts resumes on which ApkManager reported an install and installAPK was called; onResume
     * exits the process once it exceeds 2.
     */
    private int resumeCount = 0;
    /**
     * Set in initSdks; the HyLog lines in launchMain log milliseconds elapsed since this moment.
     */
    private long startTimeMillis;
    static final String TAG = "StartupSplashActivity";

    private Handler installCheckHandler;
    private Runnable installCheckRunnable;


    private ImageView splashImageView;

    /**
     * Defaults that checkVersion overwrites from the version response and also persists to
     * preferences.
     */
    private boolean enableNativeSplash = false;
    private boolean enableFlushAd = false;
    private int flushAdInterval = 600;
    private int flushAdCache = 1;
    private int adState = 0;
    /**
     * True only when the consent dialog was shown in this activity instance. It chooses which
     * splash ad is preloaded and lets launchMain skip the splash ad.
     */
    private boolean isNotAgreed = false;

    /**
     * Opens the main UI after checking that the plugin is installed. It builds the launch bundle
     * from the given URLs plus apkUrl and device data, and shows a splash ad first unless consent
     * was just given. It may run several times, because onResume calls it again whenever
     * shouldLaunchOnResume is set.
     */
    final void launchMain(String currentVersion, String apiUrl, String logUrl) {
        HyLog.d(System.currentTimeMillis() - startTimeMillis + "");

        // If the plugin check fails, only a toast is shown and nothing is launched;
        // shouldLaunchOnResume stays as it was, so the next resume tries again.
        if (!RepluginManager.checkPluginReinstall(this)) {
            Toast.makeText(this, "必要模块安装失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Falls back to the analytics SDK's device id when CommonLibSetting has none, and caches a
        // non-empty result so later calls skip the lookup. Any exception leaves deviceId empty.
        String deviceId = CommonLibSetting.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            try {
                deviceId = DeviceConfig.getDeviceIdForGeneral(getContext());
                Timber.d("" + deviceId);
                if (!TextUtils.isEmpty(deviceId)) {
                    CommonLibSetting.setDeviceId(deviceId);
                }
            } catch (Exception ignored) {

            }
        }
        String monitorKey = EventLog.getMonitorKey();
        Bundle bundle = RepluginManager.createUimodMainActivityBundle(apiUrl, logUrl, "", apkUrl, CommonLibSetting.getOaid(),
                deviceId, CommonLibSetting.getAppChannel(), monitorKey);
        // Forwards an incoming GamePackage extra to the main activity; onNewIntent keeps getIntent
        // current for this read.
        String stringExtra = getIntent().getStringExtra("GamePackage");
        if (!TextUtils.isEmpty(stringExtra)) {
            bundle.putString("GamePackage", stringExtra);
        }

        // The text-handle hooks are installed here, just before the main UI opens.
        HarmonyTextSelectHook.applyHarmonyFixes();

        HyLog.d(System.currentTimeMillis() - startTimeMillis + "");
        // When consent was just given in this session, the splash ad is skipped and main opens at
        // once. Otherwise main opens only from the ad's onEnd callback, after the next splash ad
        // has been preloaded.
        if (!isNotAgreed){

        AdManager.showSplashAd(this, findViewById(R.id.fl_ad_container), "app", new IAdListener() {
            @Override
            public void onAdLoad() {
                HyLog.d(System.currentTimeMillis() - startTimeMillis + "");
            }

            @Override
            public void onEnd(boolean isClosed) {
                AdManager.preloadAd(StartupSplashActivity.this, LocalAdType.SPLASH_AD,"game", true);
                UimodHost.openMainActivity(StartupSplashActivity.this, bundle);
            }

        });
        } else {
            UimodHost.openMainActivity(this, bundle);
            HyLog.d(System.currentTimeMillis() - startTimeMillis + "");
        }

        StatisticsLogApi.manualPost();
        // Tells EventBus subscribers the API URL and app version this launch used.
        EventBus.getDefault().post(new UimodVersionInit(apiUrl, currentVersion));


    }
    @Override
    public void onBackPressed() {
        // Back is ignored on the splash screen.
    }

    /**
     * Static, so state is shared across activity instances. The guard makes repeated calls start
     * only one five-second loop on the main looper, and each tick increments tickCount and reposts
     * itself with no stop condition.
     */
    static Handler timerHandler;
    static boolean timerStarted = false;
    static int tickCount = 0;
    private static void startTimer() {
        if (timerStarted) return;
        timerStarted = true;
        timerHandler = new Handler(Looper.getMainLooper());
        Runnable timerRunnable = new Runnable() {
            @Override
            public void run() {
                tickCount++;
                timerHandler.postDelayed(this, 5000);
            }
        };
        timerHandler.postDelayed(timerRunnable, 5000);
    }

    /**
     * Runs either directly from onCreate when consent is stored, or from the consent dialog's
     * positive button. initCommonSetting's callback eventually starts the event log and the
     * version check.
     */
    private void initSdks(){
        startTimeMillis = System.currentTimeMillis();
        initCommonSetting();

        initUmeng();
        AdManager.init(getApplication());
        // A user who has just agreed gets a different splash-ad preload than a returning user;
        // launchMain likewise skips the splash ad in that case.
        if (isNotAgreed){
            AdManager.preloadAd(StartupSplashActivity.this, LocalAdType.SPLASH_AD,"game", true);
        } else {
            AdManager.preloadAd(StartupSplashActivity.this, LocalAdType.SPLASH_AD,"app", false);
        }
        MobSDK.submitPolicyGrantResult(true);
        MobPush.getRegistrationId(new MobPushCallback<String>() {
            @Override
            public void onCallback(String id) {
                SPStaticUtils.put(PushUtils.PUSH_REGISTRATION_ID,id);
            }
        });

    }

    /**
     * Polls on the main looper until EventLog reports a successful install post, then calls
     * checkVersion once. With reset false, a call while polling is already active posts nothing
     * new, so no duplicate loops start. With reset true, as from the network-error retry, the
     * pending poll is cancelled and a fresh handler starts immediately.
     */
    final void scheduleInstallCheck(boolean reset) {
        if (installCheckRunnable == null) {
            // Created once and reused, so removeCallbacks can always find the posted instance.
            installCheckRunnable = new Runnable() {
                @Override
                public void run() {
                    if (EventLog.isInstallPostSuccess()) {
                        checkVersion();
                    } else {
                        // The runnable reads the installCheckHandler field when it runs, so after
                        // a reset it reposts on the new handler.
                        installCheckHandler.postDelayed(this, RETRY_DELAY_MS);
                    }
                }
            };
        }
        if (reset && installCheckHandler != null) {
            installCheckHandler.removeCallbacks(installCheckRunnable);
            installCheckHandler = null;
        }

        if (installCheckHandler == null) {
            installCheckHandler = new Handler(Looper.getMainLooper());
            installCheckHandler.postDelayed(installCheckRunnable, 0L);
        }
    }


    /**
     * On API 9 and above this opens the system app-details page for this package through a
     * package: URI. On API 8 and below it targets the legacy InstalledAppDetails settings activity
     * by class name with a package extra.
     */
    private Intent getAppDetailsSettingsIntent() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (sdkInt <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        return intent;
    }

    /**
     * finish() removes the splash from the back stack, so back from the H5 screen does not return
     * here.
     */
    private void openH5() {
        startActivity(new Intent(this, GameH5Activity.class));
        finish();
    }

    /**
     * CommonLibSetting.init reports completion asynchronously, and initEventLog is posted from
     * that callback, so the event log and version check wait for it. Init failures are only
     * logged; the default URLs and app version below are still set.
     */
    private void initCommonSetting() {
        try {
            CommonLibSetting.init(getApplicationContext(), new CommonLibSetting.IInitCallBack() {
                @Override
                public void OnInitFinish() {
                    VUiKit.post(() -> {
                        initEventLog();
                    });
                }

                @Override
                public void OnOaidSupport(boolean supported, String OAID) {

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            HyLog.d("initCommonSetting= " + e);
        }
        CommonLibSetting.setBaseUrl("https://backend.example/open.html");
        CommonLibSetting.setLogUrl("https://backend.example/eventlog.html");

        CommonLibSetting.setAppVersion(PackageUtils.getVersion(getApplication()));
    }

    private void initUmeng() {
        // The policy grant is submitted before init, the order the analytics SDK requires before
        // it collects data.
        UMConfigure.submitPolicyGrantResult(getApplication(), true);
        UMConfigure.init(getApplication(), CommonLibSetting.getUmKey(),
                CommonLibSetting.getAppChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(false);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Consent is a persisted preference, so the dialog appears only until the user has agreed
     * once.
     */
    public static boolean isAgreed(){
        return SPStaticUtils.getBoolean("isAgree");
    }
    /**
     * Parses a scheme-plugin push payload from the current intent and passes it to PushUtils. It
     * runs from onCreate and again from onNewIntent after setIntent.
     */
    private void handlePushIntent() {
        Intent intent = getIntent();
        JSONArray array = MobPushUtils.parseSchemePluginPushIntent(intent);
        String Push_jump = "Push_jump array:" + array.toString();

        PushUtils.parsePushData(array);
    }

    public static void setAgreed(){
        SPStaticUtils.put("isAgree",true);
    }
    /**
     * Collects device identifiers and initializes EventLog with them, then starts the install-post
     * poll that gates checkVersion.
     */
    public void initEventLog() {
        String channel = PackageUtils.getChannelId(getApplicationContext());
        String androidId = CommonLibSetting.getAndroidId();
        String imei = CommonLibSetting.getIMEI();
        String macAdderss = CommonLibSetting.getMAC();
        String oaid = CommonLibSetting.getOaid();
        String dvDeviceId = CommonLibSetting.getDeviceId();
        String eventLogDeviceId = SPStaticUtils.getString("eventLogDeviceId");
        // The event-log id is resolved once and persisted, so later launches reuse it even if, for
        // example, the IMEI becomes unreadable. If resolution gives an empty string, the next
        // launch resolves it again.
        if (TextUtils.isEmpty(eventLogDeviceId)) {
            eventLogDeviceId = resolveDeviceId(imei, oaid, androidId, macAdderss, dvDeviceId);
            SPStaticUtils.put("eventLogDeviceId", eventLogDeviceId, true);
        }

        String url = "https://stats.example";
        Timber.d("OAID = " + oaid);
        Timber.d("androidid = " + androidId);
        Timber.d("DeviceId = " + eventLogDeviceId);
        Timber.d("POSTBACK_LOG_URL = " + url);

        EventLog.init(getApplicationContext(),
                url,
                channel,
                androidId, imei, macAdderss, oaid, eventLogDeviceId, "1.2.77",
                new IFinishPostCallback() {
                    @Override

                    public void onInitResult(boolean success, String msg) {
                        Timber.e("onInitResult:" + success);
                        CommonLibSetting.setAscribeDevice(true || success);
                    }

                    @Override
                    public void onPostSuccess(String key, long value) {
                        if (key.equals(EventLog.EVENT_APP_INSTALL)) {

                        }
                    }

                    @Override
                    public void onAdConfigChange(String s) {

                    }
                }
        );

        // With reset false, a poll that is already running is left alone.
        scheduleInstallCheck(false);
    }



    /**
     * Returns the first non-empty value in this priority order: imei, oaid, androidId, mac,
     * dvDeviceId; if all are empty it returns "". Example: an empty imei with oaid "abc" returns
     * "abc", even when androidId is also set.
     */
    private String resolveDeviceId(final String imei, final String oaid,
                                                       final String androidId, final String mac, final String dvDeviceId) {
        if (!TextUtils.isEmpty(imei)) {
            Timber.e("getEventLogDeviceIdByPriority: use imei:%s", String.valueOf(imei));
            return imei;
        }

        if (!TextUtils.isEmpty(oaid) && !oaid.equals("")) {
            Timber.e("getEventLogDeviceIdByPriority: use oaid:%s", String.valueOf(oaid));
            return oaid;
        }

        if (!TextUtils.isEmpty(androidId)) {
            Timber.e("getEventLogDeviceIdByPriority: use androidid:%s", String.valueOf(androidId));
            return androidId;
        }

        if (!TextUtils.isEmpty(mac)) {
            Timber.e("getEventLogDeviceIdByPriority: use mac:%s", String.valueOf(mac));
            return mac;
        }

        if (!TextUtils.isEmpty(dvDeviceId)) {
            Timber.e("getEventLogDeviceIdByPriority: use devicd_id:%s", String.valueOf(dvDeviceId));
            return dvDeviceId;
        }

        Timber.e("getEventLogDeviceIdByPriority: use \"\"");
        return "";
    }

    /**
     * Asks the server about this app version and channel. Results arrive on the main thread
     * through RxLife, tied to this activity's lifecycle. The result sets the API and log URLs, ad
     * settings and review flag, then either launches main or shows a forced or optional update
     * dialog; errors go to NetworkErrorHandler, which shows a retry dialog.
     */
    @SuppressLint("CheckResult")
    private void checkVersion() {

        currentVersion = PackageUtils.getVersion(this);
        ApkManager.Init(getApplicationContext());

        String deviceId = CommonLibSetting.getDeviceId();
        VersionApi.checkVersionUpdate(currentVersion,
                PackageUtils.getChannelId(getApplicationContext()),
                deviceId,
                getPackageName())
                .to(RxLife.toMain(StartupSplashActivity.this))
                .subscribe((versionInfo) -> {
                    // A null response returns without launching or showing a dialog, so the splash
                    // stays open.
                    if (versionInfo == null) {
                        return;
                    }
                    // The full response and the ad flags are persisted so other screens can read
                    // them.
                    SPStaticUtils.put("CHECK_VERSION_INFO", GsonUtil.toJson(versionInfo), true);
                    enableNativeSplash = versionInfo.isEnableNative_splash();
                    enableFlushAd = versionInfo.isEnableFlushAd();
                    flushAdInterval = versionInfo.FlushAdInterval();
                    flushAdCache =  versionInfo.FlushAdCache();
                    adState = versionInfo.AdState();
                    SPStaticUtils.put("KEY_STRATEGY",enableNativeSplash);
                    SPStaticUtils.put("FLUSH_AD",enableFlushAd);
                    SPStaticUtils.put("FLUSH_AD_INTERVAL",flushAdInterval);
                    SPStaticUtils.put("FLUSH_AD_CACHE",flushAdCache);
                    SPStaticUtils.put("AD_STATE",adState);
                    HomeFragment.setAutoCli(versionInfo.GetAutoCli());
                    // These fields are what the update listeners and onResume later pass to
                    // launchMain.
                    apiUrl = versionInfo.getApi_url();
                    logUrl = versionInfo.getLog_url();
                    CommonLibSetting.setBaseUrl(versionInfo.getApi_url());
                    CommonLibSetting.setLogUrl(versionInfo.getLog_url());
                    CommonLibSetting.setReviewVersion(versionInfo.isReview());

                    //版本审核
                    if (versionInfo.isReview()) {
                        // In review mode the update checks are skipped entirely. Setting
                        // shouldLaunchOnResume afterwards makes later resumes call launchMain
                        // again.
                        launchMain(currentVersion, versionInfo.getApi_url(), versionInfo.getLog_url());
                        shouldLaunchOnResume = true;
                    } else {
                        //版本强制更新
                        if (versionInfo.isNeed_update()) {
                            // Forced update: the dialog's confirm listener also sets
                            // shouldLaunchOnResume and launches main.
                            ApkManager.showUpdateDialog(StartupSplashActivity.this, currentVersion, versionInfo.getApp_ver(),
                                    versionInfo.getApk_url(),
                                    versionInfo.getNotice(),
                                    true,
                                    new ForceUpdateConfirmListener(StartupSplashActivity.this, versionInfo),
                                    new ForceUpdateDialogListener(StartupSplashActivity.this, versionInfo));
                        } else if (!currentVersion.equals(versionInfo.getApp_ver()) &&
                                versionInfo.isAuto_ud()) { //版本可选更新
                            // Optional update is offered only when the versions differ and auto_ud
                            // is set. Example: current "1.2.0", server "1.3.0", need_update false
                            // and auto_ud true show this dialog; equal versions fall through to
                            // the plain launch.
                            ApkManager.showUpdateDialog(StartupSplashActivity.this, currentVersion, versionInfo.getApp_ver(),
                                    versionInfo.getApk_url(),
                                    versionInfo.getNotice(),
                                    false,
                                    new OptionalUpdateConfirmListener(StartupSplashActivity.this, versionInfo),
                                    new OptionalUpdateDialogListener(StartupSplashActivity.this, versionInfo));
                        } else {
                            launchMain(currentVersion, versionInfo.getApi_url(), versionInfo.getLog_url());
                            shouldLaunchOnResume = true;
                        }
                    }
                }, new NetworkErrorHandler(StartupSplashActivity.this));
    }



    /**
     * Reached through NetworkErrorHandler; the retry button calls scheduleInstallCheck(true),
     * which restarts polling and so checkVersion.
     */
    public void onNetworkError(ErrorInfo errorInfo) throws Exception {
        VLog.e(TAG, errorInfo.getErrorMsg());

        DialogManager.ShowNetworkErrDialog(this, new NetworkRetryListener(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Screen-size adaptation applies only to this activity and BaseActivity subclasses and is
        // cancelled for any other activity.
        AutoSizeConfig.getInstance().setAutoAdaptStrategy(new DefaultAutoAdaptStrategy() {
            @Override
            public void applyAdapt(Object target, Activity activity) {
                if (activity instanceof StartupSplashActivity || activity instanceof BaseActivity) {
                    super.applyAdapt(target, activity);
                } else {
                    AutoSize.cancelAdapt(activity);
                }
            }
        });

        Once.beenDone(Once.THIS_APP_INSTALL, "First launch new Version");
        // The fullscreen flag is set before super.onCreate and setContentView so the first layout
        // pass is already fullscreen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup_splash);
        // Consent dialog that cannot be cancelled. Declining finishes the activity; agreeing
        // persists consent and starts initSdks.
        ConfirmDialog dialog= new ConfirmDialog(this);
        dialog.setMessage("");
        dialog.setNegativeButton("", new ConfirmDialog.OnNegativeListener() {
                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                        finish();
                    }
                });
        dialog.setPositiveButton("", new ConfirmDialog.OnPositiveListener() {
                    @Override
                    public void onPositiveClick() {
                        setAgreed();
                        dialog.dismiss();
                        initSdks();
                    }
                });
        dialog.setCancelable(false);
        // isNotAgreed is set only on this path, so the rest of the flow knows consent was given
        // during this session.
        if (!isAgreed()){
            isNotAgreed = true;
            dialog.show();
        }else {
            initSdks();
        }
        // Default endpoints that launchMain receives if the version check has not replaced them.
        apiUrl = "https://backend.example/open.html";
        logUrl = "https://backend.example/eventlog.html";


        AutoSizeConfig.getInstance().setAutoAdaptStrategy(new DefaultAutoAdaptStrategy() {
            @Override
            public void applyAdapt(Object target, Activity activity) {
                if (activity instanceof StartupSplashActivity || activity instanceof BaseActivity) {
                    super.applyAdapt(target, activity);
                } else {
                    AutoSize.cancelAdapt(activity);
                }
            }
        });

        handlePushIntent();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Removes a pending install-check poll so checkVersion cannot run after destroy.
        if (installCheckHandler != null) {
            installCheckHandler.removeCallbacks(installCheckRunnable);
        }
        super.onDestroy();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes handlePushIntent and launchMain's GamePackage read use
        // the new one.
        setIntent(intent);
        handlePushIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.onPauseSplash(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        AdManager.onResumeSplash(this);

        // Each resume while the flag is set opens main again, for example after returning from the
        // install screen.
        if (shouldLaunchOnResume) {
            launchMain(currentVersion, apiUrl, logUrl);
        }
        // The exit check runs before this resume's increment. Example: three resumes that each
        // trigger installAPK raise the count to 3, and the fourth resume finishes the activity and
        // exits the process.
        if (resumeCount > 2) {
            finish();
            System.exit(0);
        }

        if(ApkManager.isInstall()) {
            ApkManager.installAPK(StartupSplashActivity.this, "");
            resumeCount++;
        }
    }

}
