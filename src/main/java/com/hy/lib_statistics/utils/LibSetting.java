/*
 * Process-wide configuration kept in one static instance, mSetting, which every static method
 * reads or writes. init fills in the Context, the base log URL, channel, version and device
 * identifiers, and turns null identifiers into empty strings. The other setters change single
 * fields afterwards. The URL builders append fixed paths to logUrl. getContext throws until init
 * has stored a Context.
 */
package com.hy.lib_statistics.utils;

import android.content.Context;
import android.text.TextUtils;

public class LibSetting {
    public String logUrl;
    public String appVersion = "1.0.0";
    public String mOaId = "";
    public String mDeviceId = "";
    public String mAndroidId = "";
    public String mIMEI = "";
    public String mMAC = "";
    public String mAppChannel = "unknown";
    public String mPackageName;
    public int mAutoPostInterval = 60; // 默认间隔
    /**
     * Created when the class loads. init and each static setter modify this object in place and
     * return it, rather than building a new one.
     */
    public static final LibSetting mSetting = new LibSetting();
    public Context context;
    public String mUa = "";

    public static LibSetting init(Context context, String logUrl, String appChannel, String androidid, String imei, String mac, String oaid, String deviceid, String appVersion, String ua) {
        mSetting.context = context;
        mSetting.logUrl = logUrl;
        // Unlike the identifier fields, channel and version are stored as passed, so null replaces
        // the "unknown" and "1.0.0" defaults.
        mSetting.mAppChannel = appChannel;
        mSetting.mAndroidId = (androidid == null ? "" : androidid);
        mSetting.mIMEI = (imei == null ? "" : imei);
        mSetting.mMAC = (mac == null ? "" : mac);
        // A null context throws here, which leaves the fields assigned below unchanged while the
        // ones above are already updated.
        mSetting.mPackageName = context.getPackageName();
        mSetting.mOaId = (oaid == null ? "" : oaid);
        mSetting.appVersion = appVersion;
        mSetting.mDeviceId = (deviceid == null ? "" : deviceid);
        mSetting.mUa = (ua == null ? "" : ua);
        return mSetting;
    }

    public static LibSetting setDeviceId(String deviceId) {
        // Only fills an empty id. Once init or an earlier call has stored a non-empty value, later
        // values are ignored.
        if (TextUtils.isEmpty(mSetting.mDeviceId)) {
            mSetting.mDeviceId = deviceId;
        }
        return mSetting;
    }

    public static LibSetting setAppVersion(String appVersion) {
        mSetting.appVersion = appVersion;
        return mSetting;
    }


    public static LibSetting setLogUrl(String logUrl) {
        mSetting.logUrl = logUrl;
        return mSetting;
    }


    public static int getAutoPostInterval() {
        return mSetting.mAutoPostInterval;
    }

    public static void setAutoPostInterval(int postInterval) {
        mSetting.mAutoPostInterval = postInterval;
    }

    public static String getMAC() {
        return mSetting.mMAC;
    }

    public static String getUa() {
        return mSetting.mUa;
    }

    public static String getIMEI() {
        return mSetting.mIMEI;
    }

    public static String getAndroidId() {
        return mSetting.mAndroidId;
    }

    public static String getDeviceId() {
        // Falls back to the OAID and stores it. If that OAID is non-empty, setDeviceId has no
        // effect after this call.
        if (TextUtils.isEmpty(mSetting.mDeviceId)) {
            mSetting.mDeviceId = mSetting.mOaId;
        }
        return mSetting.mDeviceId;
    }

    public static String getOaid() {
        return mSetting.mOaId;
    }

    public static String getPackageName() {
        return mSetting.mPackageName;
    }

    public static Context getContext() {
        if (mSetting.context == null) {
            throw new NullPointerException("u should init first");
        }
        return mSetting.context;
    }

    public static String getEventUrl() {
        // A logUrl of "base" gives "base/event_log/index". A null logUrl gives
        // "null/event_log/index".
        return mSetting.logUrl + "/event_log/index";
    }

    public static String getAdCfgUrl(String mkey) {
        // Calls getContext(), so it throws before init. mkey is inserted into the query string as
        // given.
        return mSetting.logUrl + "/adcfg/index?mkey=" + mkey + "&pkg=" + getContext().getPackageName();
    }

    public static String getAppChannel() {
        return mSetting.mAppChannel;
    }

    public static String getAppVersion() {
        return mSetting.appVersion;
    }
}
