/*
 * Gives the app static calls to the default SharedPreferences, each forwarding its arguments
 * unchanged to utilcode's SPStaticUtils method of the same name, so callers in this module need
 * only this class.
 */
package com.hy.gamebox.libcommon.utils.sp;

/**
 * 默认 SharedPreferences 的静态读写，交给 utilcode 的 SPStaticUtils；isCommit 为 true 时同步写入
 */
public final class SPStaticUtils {

    public static void put(String key, String value) {
        com.blankj.utilcode.util.SPStaticUtils.put(key, value);
    }

    /**
     * Only this overload lets the caller force a synchronous write; every other put here takes
     * utilcode's default write mode.
     */
    public static void put(String key, String value, boolean isCommit) {
        com.blankj.utilcode.util.SPStaticUtils.put(key, value, isCommit);
    }

    public static void put(String key, int value) {
        com.blankj.utilcode.util.SPStaticUtils.put(key, value);
    }

    public static void put(String key, long value) {
        com.blankj.utilcode.util.SPStaticUtils.put(key, value);
    }

    public static void put(String key, boolean value) {
        com.blankj.utilcode.util.SPStaticUtils.put(key, value);
    }

    /**
     * With no default given, a missing key yields whatever utilcode's own default for strings is.
     */
    public static String getString(String key) {
        return com.blankj.utilcode.util.SPStaticUtils.getString(key);
    }

    public static String getString(String key, String defaultValue) {
        return com.blankj.utilcode.util.SPStaticUtils.getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return com.blankj.utilcode.util.SPStaticUtils.getInt(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        return com.blankj.utilcode.util.SPStaticUtils.getBoolean(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return com.blankj.utilcode.util.SPStaticUtils.getBoolean(key, defaultValue);
    }
}
