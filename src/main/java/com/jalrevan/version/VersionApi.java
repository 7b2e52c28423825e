/*
 * Builds the version check as one encrypted form POST to CommonLibSetting's base URL. It sends the
 * api name checkVersion with the app version, channel, device id and package name, and parses the
 * response into VersionInfo.
 */
package com.jalrevan.version;

import com.hy.gamebox.libcommon.CommonLibSetting;
import com.yh.android.libnetwork.RxHttp;

import io.reactivex.rxjava3.core.Observable;

public class VersionApi {

    /**
     * 向后台查询版本与配置（加密表单，api=checkVersion）
     */
    public static Observable<VersionInfo> checkVersionUpdate(String version, String channel, String deviceId, String packageName) {
        return RxHttp.postEncryptForm(CommonLibSetting.getBaseUrl())
                .add("api", "checkVersion")
                .add("app_ver", version)
                .add("channel", channel)
                .add("device_id", deviceId)
                .add("pkg", packageName)
                .asResponse(VersionInfo.class);
    }
}
