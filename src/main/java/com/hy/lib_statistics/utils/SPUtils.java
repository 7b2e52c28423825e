/*
 * Static helpers that store strings, longs and byte arrays in one private SharedPreferences file
 * named by STORE_KEY, using the Context passed to Init. Every method does nothing, or returns a
 * default (empty string, 0 or null), while that Context is null. Each save uses commit, which
 * writes synchronously and blocks the calling thread until the write finishes. Byte arrays
 * round-trip through URL-safe Base64 with no padding and no line wrapping.
 */
package com.hy.lib_statistics.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/*用SharedPreferences来存取数据，字节数组以Base64编码后存入*/
public class SPUtils {
    /**
     * Holds whatever Init receives. Passing null puts every method back on its default behaviour.
     */
    public static Context mContext = null;
    public static final String STORE_KEY = "lib_statistics";
    public static void Init(Context context) {
        mContext = context;
    }

    public static void SaveDataString(String keyname, String datavalue) {
        if (null == mContext) return;
        SharedPreferences mySharePreferences = mContext.getSharedPreferences(STORE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharePreferences.edit();
        editor.putString(keyname, datavalue);
        editor.commit();
    }

    public static String GetDataString(String keyname) {
        if (null == mContext) return "";
        SharedPreferences mySharePreferences = mContext.getSharedPreferences(STORE_KEY, Context.MODE_PRIVATE);
        // A missing key returns an empty string, the same value returned before Init, so callers
        // cannot tell those two cases apart.
        return mySharePreferences.getString(keyname, "");
    }

    public static void SaveDataLong(String keyname, long datavalue) {
        if (null == mContext) return;
        SharedPreferences mySharePreferences = mContext.getSharedPreferences(STORE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharePreferences.edit();
        editor.putLong(keyname, datavalue);
        editor.commit();
    }

    public static long GetDataLong(String keyname) {
        if (null == mContext) return 0;
        SharedPreferences mySharePreferences = mContext.getSharedPreferences(STORE_KEY, Context.MODE_PRIVATE);
        // A missing key returns 0. A key that holds a string makes SharedPreferences throw
        // ClassCastException.
        return mySharePreferences.getLong(keyname, 0);
    }

    public static void SaveBytes(String keyname, byte[] data) {
        if (null == mContext) return;
        SharedPreferences mySharePreferences = mContext.getSharedPreferences(STORE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharePreferences.edit();
        // These flags must match the ones in GetBytes, or decoding fails or yields different
        // bytes.
        String encryStr = Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        editor.putString(keyname, encryStr);
        editor.commit();
    }

    public static byte[] GetBytes(String keyname) {
        if (null == mContext) return null;
        SharedPreferences mySharePreferences = mContext.getSharedPreferences(STORE_KEY, Context.MODE_PRIVATE);
        String keyvalue = mySharePreferences.getString(keyname, "");
        // A missing key is read as "" before decoding, unlike the null returned before Init. A
        // stored value that is not valid Base64 makes decode throw IllegalArgumentException.
        return Base64.decode(keyvalue, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
