/*
 * A plain holder, with public fields, for a hot-update plugin's name, version and download URL.
 */
package com.jalrevan.version;

/**
 * 热更新插件：名称、版本号与下载地址
 */
public class HotfixItem {
    public String name;
    public String ver;
    public String dl_url;
}
