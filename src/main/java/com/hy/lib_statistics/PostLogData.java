/*
 * Holds one upload payload: app and device identity strings plus a list of LogEvent records,
 * exposed through public fields and plain getters and setters. os defaults to "android" and ua
 * defaults to an empty string. Every other field starts null until its setter is called or it is
 * assigned directly.
 */
package com.hy.lib_statistics;

import com.hy.lib_statistics.entity.LogEvent;

import java.util.List;

public class PostLogData {
    /**
     * No default, so it stays null unless setMkey or a direct assignment fills it.
     */
    public String mkey;
    // 系统类型
    public String os = "android";
    /**
     * oaid and androidid start null, unlike ua, which starts as an empty string.
     */
    public String oaid;
    public String androidid;
    // 宿主包名
    public String host_pkg;
    // 设备型号
    public String model;
    // 品牌
    public String brand;
    // IMEI地址
    public String imei;
    // MAC地址
    public String mac;
    // 渠道
    public String channel;
    // 用户代理(http请求)
    public String ua = "";
    // 设备唯一标识
    public String deviceid;

    // 上报数据明细
    public List<LogEvent> log;
    public String getMkey() {
        return mkey;
    }

    public void setMkey(String mkey) {
        this.mkey = mkey;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public List<LogEvent> getLog() {
        return log;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show up in this
     * payload.
     */
    public void setLog(List<LogEvent> log) {
        this.log = log;
    }

    public String getOaid() {
        return oaid;
    }

    public String getAndroidid() {
        return androidid;
    }

    public String getHost_pkg() {
        return host_pkg;
    }

    public String getModel() {
        return model;
    }

    public String getBrand() {
        return brand;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    public String getChannel() {
        return channel;
    }

    public String getUa() {
        return ua;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public void setHost_pkg(String host_pkg) {
        this.host_pkg = host_pkg;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
