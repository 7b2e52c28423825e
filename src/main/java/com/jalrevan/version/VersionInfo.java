/*
 * Holds the version-check response: server URLs, update and review flags, notice text and ad
 * settings. There are no setters, so the values come only from the response parsing in
 * VersionApi.checkVersionUpdate. The field names keep the response's snake_case spelling.
 */
package com.jalrevan.version;

/**
 * 版本检查的结果：接口地址、更新策略与广告开关
 */
public class VersionInfo {
    private String api_url;
    private String log_url;
    private String apk_url;
    private String app_ver;
    private String notice;
    private boolean review;
    private boolean need_update;
    private boolean auto_ud;
    private String strategy;
    private boolean native_splash;
    private boolean flush_ad;
    private int flush_interval;
    private int flush_cache;
    private int ad_state;
    private int auto_cli;

    public String getApi_url() {
        return api_url;
    }

    public String getLog_url() {
        return log_url;
    }

    public String getApk_url() {
        return apk_url;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public String getNotice() {
        return notice;
    }

    public boolean isReview() {
        return review;
    }

    public boolean isNeed_update() {
        return need_update;
    }

    public boolean isAuto_ud() {
        return auto_ud;
    }

    public String getStrategy() {
        return strategy;
    }

    public boolean isEnableNative_splash() {
        return native_splash;
    }

    public boolean isEnableFlushAd() {
        return flush_ad;
    }

    /**
     * These four getters have no get or is prefix, so bean-style introspection does not see them
     * as properties; callers must use these exact names.
     */
    public int FlushAdInterval() {
        return flush_interval;
    }

    public int FlushAdCache() {
        return flush_cache;
    }

    public int AdState() {
        return ad_state;
    }

    public int GetAutoCli() {
        return auto_cli;
    }
}
