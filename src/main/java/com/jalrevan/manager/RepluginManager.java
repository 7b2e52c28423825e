/*
 * Installs, version-checks and updates RePlugin plugins, and passes messages and startup extras to
 * the uimod module. A plugin can come from an XOR-encoded asset, copied through decryptHandler by
 * InstallExternalPlugin. It can also come from a hotfix list fetched by CheckhoxfixUpdate, which
 * calls IsNeedUpdate and then UpdateMod for each item. UpdateMod and checkHotFixReInstall share
 * one preference entry keyed by plugin name, which holds the path of a downloaded package, so a
 * later checkPluginReinstall can retry an install that did not finish.
 * createUimodMainActivityBundle saves its arguments to preferences, and getUimodMainActivityBundle
 * rebuilds the same Bundle from them.
 */
package com.jalrevan.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.hy.gamebox.libcommon.CommonLibSetting;
import com.hy.gamebox.libcommon.file.FileManager;
import com.hy.gamebox.libcommon.network.utils.IStreamDecryptHandler;
import com.hy.gamebox.libcommon.utils.sp.SPStaticUtils;
import com.lody.virtual.helper.utils.VLog;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;
import com.qihoo360.replugin.utils.FileUtils;
import com.jalrevan.relaxbox.appuimod.UimodHost;
import com.jalrevan.version.HotfixItem;
import com.jalrevan.version.OnError;
import com.yh.android.libnetwork.RxHttp;
import com.yh.android.libnetwork.entity.ErrorInfo;

import io.busniess.va.utils.EncryptUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class RepluginManager {

    static final String TAG = "RepluginManager";
    public static final String UIMOD_MAIN_ACTIVITY_NAME = "com.jalrevan.relaxbox.appuimod.view.activity.MainActivity";

    /**
     * Returns true only when RePlugin.install gives a PluginInfo. A missing asset copy, or a
     * failed install, returns false.
     */
    public static boolean InstallExternalPlugin(Context context, String pluginName) {
        // For pluginName "hookmod" the asset is external/hookmod.bin, and it is copied to
        // <filesDir>/hookmod.
        String assetPluginFullName = "external" + File.separator + pluginName + ".bin";
        String pluginPath = context.getFilesDir().getAbsolutePath() + File.separator + pluginName;
        File plugFile = new File(pluginPath);
        // A stale copy is deleted first, so the exists() check after the copy reflects only this
        // run's copy.
        if (plugFile.exists()) {
            FileUtils.deleteQuietly(plugFile);
        }
        // The asset bytes pass through decryptHandler on the way to the files directory.
        FileManager.CopyAssetsFileToAppFiles(context, assetPluginFullName, pluginName, decryptHandler);
        PluginInfo info = null;
        if (plugFile.exists()) {
            info = RePlugin.install(pluginPath);
        }
        boolean result;
        if (info != null) {
            VLog.e(TAG, pluginName + " install success..");
            Timber.d(pluginName+"安装成功");
            result=true;
        } else {
            VLog.e(TAG, pluginName + " install failure..");
            Timber.d(pluginName+"安装失败");
            result=false;
        }
        // The copied file is removed whether or not the install worked, so a failed install leaves
        // nothing behind.
        if(plugFile.exists()){
            FileUtils.deleteQuietly(plugFile);
        }
        return result;
    }

    //====================================分隔插件安装===========================================================

    /**
     * 新版本需要更新返回true
     */
    public static boolean IsNeedUpdate(String pluginName, int newVerCode) {
        // A plugin that is not installed always needs an update. An installed one needs it only if
        // its version is below newVerCode, so installed 3 with new 5 gives true, and 5 with 5
        // gives false.
        Timber.d(pluginName+"版本："+newVerCode);
        if (!RePlugin.isPluginInstalled(pluginName)) {
            return true;
        } else {
            PluginInfo pluginInfo = RePlugin.getPluginInfo(pluginName);
            if (pluginInfo.getVersion() < newVerCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * 下载更新插件
     */
    public static void UpdateMod(Context context, String pluginName, String url) {
        // An empty or null url does nothing, so no download and no install happen.
        if (!TextUtils.isEmpty(url)) {
            //以md5作为安装包名称
            String md5 = EncryptUtils.md5(url);
            // The file name is the MD5 of the url, so the same url always maps to the same cache
            // file. This lets a partial file be found again.
            String abSavePath = CommonLibSetting.getContext().getCacheDir().getAbsolutePath() + File.separator + md5;
            long start = System.currentTimeMillis();
            //定义从第几个位置开始读写
            long downloadedLength = new File(abSavePath).length();
            RxHttp.get(url)
                    .setRangeHeader(downloadedLength, -1, true)
                    .asParser(CommonLibSetting.getApkParser(abSavePath, pluginName, decryptHandler), io.reactivex.rxjava3.schedulers.Schedulers.io(), progress -> {
                        Timber.i("下载进度：" + progress.getProgress() + " - " + progress.getCurrentSize() + "/" + progress.getTotalSize());
                    })
                    .doOnComplete(() -> {
                        Timber.i("下载结束");
                        //安装插件
                        File plugFile=new File(abSavePath);
                        // The path is saved under the plugin name before installing, so
                        // checkHotFixReInstall can retry if the install fails or the process ends
                        // first.
                        if(plugFile.exists()){
                            SPStaticUtils.put(pluginName,abSavePath);
                            PluginInfo info = RePlugin.install(abSavePath);
                            if (info != null) {
                                Timber.d(md5+"安装成功");
                                //成功后删除硬盘数据
                                if(plugFile.exists()){
                                    // After a successful install only the file is deleted, and the
                                    // preference keeps the old path. checkHotFixReInstall then
                                    // skips it because the file no longer exists.
                                    FileUtils.deleteQuietly(plugFile);
                                }
                            } else {
                                SPStaticUtils.put(pluginName,abSavePath);
                                Timber.d(md5+"安装失败");
                            }
                        }
                    })
                    .subscribe(r -> {
                        // The time is logged in seconds. For example, 2500 ms logs 2.5.
                        Timber.e("下载成功：" + (System.currentTimeMillis() - start) / 1000.0);
                    }, error -> Timber.e(error, "下载失败："));
        }
    }

    public static void CheckhoxfixUpdate(Context context, String tag, String param) {
        // Posts an encrypted form with api=tag and param=param to the base URL. It expects a list
        // of HotfixItem, which is handed to handleHotfixList, and logs errors through
        // logHotfixError.
        RxHttp.postEncryptForm(CommonLibSetting.getBaseUrl())
                .add("api", tag)
                .add("param", param)
                .asResponseList(HotfixItem.class)
                .subscribe(list -> handleHotfixList(context, list), (OnError) RepluginManager::logHotfixError);
    }

    /**
     * XORs each chunk with the key repeated end to end, but only for the first 5 MiB (5,242,880
     * bytes) of the stream. Any bytes after that are returned unchanged.
     */
    public static IStreamDecryptHandler decryptHandler = new IStreamDecryptHandler() {
        @Override
        public byte[] onDecryptBin(byte[] key, byte[] bin, int lastWriteCount, long currentReadCount, long beginStart) {
            // A chunk that starts at or past the 5 MiB limit is passed through untouched.
            if (currentReadCount >= 1024 * 1024 * 5) {
                return bin;
            }
            // The key position follows the absolute stream offset, so chunks and resumed downloads
            // stay aligned. With key length 16, beginStart 0 and currentReadCount 20, i is 4, and
            // byte 0 of this chunk is XORed with key[4].
            int i = (int) (beginStart + currentReadCount) % key.length;

            for (int j = 0; j < lastWriteCount; ++j) {
                bin[j] = (byte) (bin[j] ^ key[i++ % key.length]);
                ++currentReadCount;
                // If the limit is reached partway through a chunk, the rest of that chunk is left
                // as is.
                if (currentReadCount >= 1024 * 1024 * 5) {
                    return bin;
                }
            }
            return bin;
        }
    };

    /**
     * A null list is ignored. Items are checked one at a time, and each one that needs an update
     * starts its own asynchronous download.
     */
    private static void handleHotfixList(Context context, List<HotfixItem> list) throws Throwable {
        if (list != null) {
            for (HotfixItem item : list) {
                // item.ver must be a decimal integer string, or Integer.valueOf throws
                // NumberFormatException out of this callback.
                if (IsNeedUpdate(item.name, Integer.valueOf(item.ver))) {
                    UpdateMod(context, item.name, item.dl_url);
                }
            }
        }
    }


    private static void logHotfixError(ErrorInfo error) throws Exception {
        VLog.e(TAG, error.getErrorMsg());
    }

    /**
     * Holds the result of sendMessageToUimod. data starts as an empty map and isSendSuccess starts
     * as false.
     */
    public static class UimodMessageResponse {
        private boolean isSendSuccess = false;
        private Map<String, Object> data = new HashMap<>();

        public Map<String, Object> getData() {
            return data;
        }

        public boolean isSendSuccess() {
            return isSendSuccess;
        }

        public void setData(Map<String, Object> data) {
            this.data = data;
        }

        public void setSendSuccess(boolean sendSuccess) {
            isSendSuccess = sendSuccess;
        }
    }

    /**
     * Never throws. Any Throwable from the uimod side gives isSendSuccess false and leaves data as
     * the initial empty map.
     */
    public static UimodMessageResponse sendMessageToUimod(String key, Map<String, Object> data) {
        UimodMessageResponse r = new UimodMessageResponse();
        try {
            Map<String, Object> ret = UimodHost.sendMessage2(key, data);
            r.setSendSuccess(true);
            // On success, data is whatever sendMessage2 returned, which is not checked for null.
            r.setData(ret);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            r.setSendSuccess(false);
        }
        return r;
    }

    /**
     * Retries the install of a package left by UpdateMod. This does nothing when no path is stored
     * or the file is already gone.
     */
    public static void checkHotFixReInstall(String pluginName){
        String abSavePath=SPStaticUtils.getString(pluginName,"");
        if(!TextUtils.isEmpty(abSavePath)){
            //安装插件
            File plugFile=new File(abSavePath);
            if(plugFile.exists()){
                PluginInfo info = RePlugin.install(abSavePath);
                if (info != null) {
                    VLog.e(TAG, pluginName + " install success..");
                    //成功后删除硬盘数据
                    if(plugFile.exists()){
                        // On success the file is deleted, and any later call then finds no file
                        // and returns at once.
                        FileUtils.deleteQuietly(plugFile);
                    }
                } else {
                    VLog.e(TAG, pluginName + " install failure..");
                    SPStaticUtils.put(pluginName,abSavePath);
                }
            }
        }
    }

    /**
     * Uses a fixed plugin name and a fixed minimum version.
     */
    public static boolean checkPluginReinstall(AppCompatActivity context){
        return checkPluginReinstall(context, "hookmod", 714);
    }


    /**
     * 检查插件是否被重新安装，如没有则要重新安装
     */
    private static boolean checkPluginReinstall(AppCompatActivity context, String pluginName,int version) {

        //先检查版本更新
        boolean isNeedInstall=true;
        // Install is skipped only when the plugin is installed and its version is at least the
        // required version.
        if (RePlugin.isPluginInstalled(pluginName)) {
            PluginInfo pinfo=RePlugin.getPluginInfo(pluginName);
            if(pinfo!=null  && pinfo.getVersion()>=version){
                isNeedInstall=false;
                Timber.d(pluginName+"无需重新安装");
            }
        }

        if (RePlugin.isPluginInstalled(pluginName)) {
            Timber.d(pluginName+"已安装");
            PluginInfo pinfo=RePlugin.getPluginInfo(pluginName);
            if(pinfo!=null  && pinfo.getVersion()>=version){
                isNeedInstall=false;
                Timber.d(pluginName+"无需重新安装");
            }
        }
        // Reinstalling from the bundled asset happens before the hotfix retry, so a pending
        // downloaded package can then replace the asset version.
        if (isNeedInstall) {
            Timber.d(pluginName+"重新安装");
            InstallExternalPlugin(context.getApplicationContext(), pluginName);
        }

        //检查是否有补丁没有被安装
        checkHotFixReInstall(pluginName);

        // The result reports whether the plugin is installed at the end, not whether either
        // install step succeeded.
        return RePlugin.isPluginInstalled(pluginName);
    }


    public static Bundle createUimodMainActivityBundle(String baseUrl,
                                                       String logUrl,
                                                       String postbackLogUrl,
                                                       String apkUrl,
                                                       String oaid,
                                                       String device_id,
                                                       String app_channel,
                                                       String monitor_key) {
        // Each value is saved under its own preference key, so getUimodMainActivityBundle can
        // later rebuild the same extras without arguments.
        SPStaticUtils.put("UIMOD_STARTUP_EXTRAS_BASE_URL",baseUrl);
        SPStaticUtils.put("UIMOD_STARTUP_EXTRAS_LOG_URL",logUrl);
        SPStaticUtils.put("UIMOD_STARTUP_EXTRAS_POSTBACK_LOG_URL",postbackLogUrl);
        SPStaticUtils.put("UIMOD_STARTUP_EXTRAS_APK_URL",apkUrl);
        SPStaticUtils.put("UIMOD_STARTUP_EXTRAS_OAID",oaid);
        SPStaticUtils.put("UIMOD_STARTUP_EXTRAS_DEVICE_ID",device_id);
        SPStaticUtils.put("UIMOD_STARTUP_EXTRAS_APP_CHANNEL",app_channel);
        SPStaticUtils.put("UIMOD_STARTUP_EXTRAS_MONITOR_KEY",monitor_key);
        return getUimodMainActivityBundleInternal(
                baseUrl, logUrl, postbackLogUrl, apkUrl, oaid, device_id, app_channel, monitor_key
        );
    }

    /**
     * Rebuilds the extras from the values last saved by createUimodMainActivityBundle.
     */
    public static Bundle getUimodMainActivityBundle(){
        return getUimodMainActivityBundleInternal(
                SPStaticUtils.getString("UIMOD_STARTUP_EXTRAS_BASE_URL"),
                SPStaticUtils.getString("UIMOD_STARTUP_EXTRAS_LOG_URL"),
                SPStaticUtils.getString("UIMOD_STARTUP_EXTRAS_POSTBACK_LOG_URL"),
                SPStaticUtils.getString("UIMOD_STARTUP_EXTRAS_APK_URL"),
                SPStaticUtils.getString("UIMOD_STARTUP_EXTRAS_OAID"),
                SPStaticUtils.getString("UIMOD_STARTUP_EXTRAS_DEVICE_ID"),
                SPStaticUtils.getString("UIMOD_STARTUP_EXTRAS_APP_CHANNEL"),
                SPStaticUtils.getString("UIMOD_STARTUP_EXTRAS_MONITOR_KEY")
        );
    }

    /**
     * Maps the eight values to the Bundle keys read by the uimod main activity. These keys differ
     * from the preference keys above.
     */
    private static Bundle getUimodMainActivityBundleInternal(String baseUrl, String logUrl, String postbackLogUrl, String apkUrl, String oaid, String device_id, String app_channel, String monitor_key) {
        Bundle extras = new Bundle();
        extras.putString("baseUrl", baseUrl);
        extras.putString("logUrl", logUrl);
        extras.putString("postbackLogUrl", postbackLogUrl);
        extras.putString("apk_url", apkUrl);
        extras.putString("oaid", oaid);
        extras.putString("device_id", device_id);
        extras.putString("app_channel", app_channel);
        extras.putString("monitor_key", monitor_key);
        return extras;
    }

}
