package com.hy.gamebox.libcommon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.hy.gamebox.libcommon.network.utils.IStreamDecryptHandler;
import com.hy.gamebox.libcommon.utils.Encryptor;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import app.common.StreamUtils;
import io.busniess.va.utils.PackageUtils;
import rxhttp.wrapper.param.FormParam;
import rxhttp.wrapper.parse.Parser;
import rxhttp.wrapper.utils.GsonUtil;

/**
 * 公共库设置：上下文、接口地址、版本、设备标识、渠道与开关，以及表单处理器
 */
public class CommonLibSetting {
    private static Context context;
    private static String baseUrl = "";
    private static String logUrl = "";
    private static String appVersion = "";
    private static String deviceId = "";
    private static String oaid = "";
    private static String androidId = "";
    private static String appChannel = "";
    private static String umKey = "";
    private static String baiDuAppId = "";
    private static boolean reviewVersion;
    private static boolean ascribeDevice;
    private static boolean storePackage;
    private static final IFormHandler encryptFromHandler = CommonLibSetting::encryptForm;
    private static final IFormHandler statisticsLogHandler = CommonLibSetting::signStatisticsLog;

    public interface IInitCallBack {
        void OnInitFinish();

        void OnOaidSupport(boolean supported, String OAID);
    }

    /**
     * 表单发送前的处理
     */
    public interface IFormHandler {
        void onHandle(FormParam param);
    }

    @SuppressLint("HardwareIds")
    public static void init(Context context, IInitCallBack callBack) {
        CommonLibSetting.context = context.getApplicationContext();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        androidId = id == null ? "" : id;
        appChannel = PackageUtils.getChannelId(context);
        // 无 OAID 服务
        callBack.OnOaidSupport(false, oaid);
        callBack.OnInitFinish();
    }

    /**
     * 加密表单：除 api 外的字段以 JSON 加密成 edata，iv 与 key 取 md5(ts) 的前后 16 位，再附上签名
     */
    static void encryptForm(FormParam param) {
        Map<String, Object> fields = param.getFields();
        Object api = fields.remove("api");
        String data = GsonUtil.toJson(new LinkedHashMap<>(fields));
        fields.clear();
        String ts = String.valueOf(System.currentTimeMillis());
        String key = Encryptor.md5(ts);
        Map<String, String> form = new LinkedHashMap<>();
        form.put("api", api == null ? "" : String.valueOf(api));
        form.put("ts", ts);
        form.put("version", appVersion);
        form.put("edata", Encryptor.encrypt(key.substring(0, 16), key.substring(16, 32), data));
        form.put("signature", Encryptor.sign(form));
        fields.putAll(form);
    }

    /**
     * 统计日志：附上设备、渠道、版本与时间后签名
     */
    static void signStatisticsLog(FormParam param) {
        Map<String, Object> fields = param.getFields();
        fields.put("device_id", deviceId);
        fields.put("channel", appChannel);
        fields.put("version", appVersion);
        fields.put("ts", String.valueOf(System.currentTimeMillis()));
        Map<String, String> form = new LinkedHashMap<>();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            form.put(field.getKey(), String.valueOf(field.getValue()));
        }
        fields.put("signature", Encryptor.sign(form));
    }

    /**
     * 下载安装包到 savePath：206 时接在已下载部分之后，加密包边写边解密；非 2xx 时报错，不写文件
     */
    public static Parser<String> getApkParser(String savePath, String pluginName, IStreamDecryptHandler decryptHandler) {
        return response -> {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + response.request().url());
            }
            boolean append = response.code() == HttpURLConnection.HTTP_PARTIAL;
            long pos = append ? new java.io.File(savePath).length() : 0;
            byte[] header = append && pos >= 2 ? StreamUtils.readFileHeader(savePath) : null;
            StreamUtils.copyDecrypted(savePath, header, pos, response.body().byteStream(),
                    new FileOutputStream(savePath, append), decryptHandler, null);
            return savePath;
        };
    }

    public static Context getContext() {
        return context;
    }

    public static IFormHandler getEncryptFromHandler() {
        return encryptFromHandler;
    }

    public static IFormHandler getStatisticsLogHandler() {
        return statisticsLogHandler;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String baseUrl) {
        CommonLibSetting.baseUrl = baseUrl;
    }

    public static String getLogUrl() {
        return logUrl;
    }

    public static void setLogUrl(String logUrl) {
        CommonLibSetting.logUrl = logUrl;
    }

    public static void setAppVersion(String appVersion) {
        CommonLibSetting.appVersion = appVersion;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String deviceId) {
        CommonLibSetting.deviceId = deviceId;
    }

    public static String getOaid() {
        return oaid;
    }

    public static String getAndroidId() {
        return androidId;
    }

    /**
     * 系统不再向应用提供 IMEI 与 MAC
     */
    public static String getIMEI() {
        return "";
    }

    public static String getMAC() {
        return "";
    }

    public static String getAppChannel() {
        return appChannel;
    }

    public static String getUmKey() {
        return umKey;
    }

    public static String getBaiDuAppId() {
        return baiDuAppId;
    }

    public static void setReviewVersion(boolean reviewVersion) {
        CommonLibSetting.reviewVersion = reviewVersion;
    }

    public static void setAscribeDevice(boolean ascribeDevice) {
        CommonLibSetting.ascribeDevice = ascribeDevice;
    }

    public static boolean isAscribeAndNotReview() {
        return ascribeDevice && !reviewVersion;
    }

    public static boolean isStorePackage() {
        return storePackage;
    }

    public static void setStorePackage(boolean storePackage) {
        CommonLibSetting.storePackage = storePackage;
    }
}
