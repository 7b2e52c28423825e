/*
 * Wraps a named SharedPreferences file with typed put, get, remove and clear calls, and caches one
 * wrapper per file name in INSTANCES. getInstance is the factory that getDefault, getDefaultMode
 * and getNamed all go through; a blank name maps to the file "spUtils", and the mode only takes
 * effect when a name is first created. Each write opens its own editor and either commits
 * synchronously or applies in the background, chosen by isCommit. Reads fall back to fixed
 * defaults from LibConfig, or to false, when the key is absent.
 */
package app.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.hy.gamebox.libcommon.CommonLibSetting;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SharedPreferences工具
 * Util that save data to SharedPreferences
 *
 */
@SuppressLint("ApplySharedPref")
public final class SpUtils {
    // 多实例map  Multi instance
    public static final Map<String, SpUtils> INSTANCES = new ConcurrentHashMap<>();
    // save实例   save instance
    public SharedPreferences prefs;

    /**
     * Public constructors bypass the INSTANCES cache, so an object made here is a separate
     * wrapper; CommonLibSetting.getContext() must already return a Context.
     */
    public SpUtils(String spName, int sharedPreferenceMode) {
        prefs = CommonLibSetting.getContext().getSharedPreferences(spName, sharedPreferenceMode);
    }

    public SpUtils(String spName) {
        prefs = CommonLibSetting.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * 获取实例(不支持多进程) instance (not support multi-process)
     *
     * @return the single {@link SpUtils} instance
     */
    public static SpUtils getDefault() {
        // Goes to the "spUtils" file through the blank-name rule, so it shares one instance with
        // getNamed(null) and getNamed("").
        return getInstance("", Context.MODE_PRIVATE);
    }

    /**
     * instance (not support multi-process)
     *
     * @param sharedPreferenceMode 文件的模式
     * @return the single {@link SpUtils} instance
     */
    public static SpUtils getDefaultMode(int sharedPreferenceMode) {
        // Because the cache is keyed by name only, a mode passed here after the default instance
        // exists is ignored.
        return getInstance("", sharedPreferenceMode);
    }

    /**
     * Get multi instance by name.
     *
     * @param spName 文件名称
     * @param mode   文件的模式
     * @return the single {@link SpUtils} instance
     */
    public static SpUtils getInstance(String spName, int mode) {
        if (isBlank(spName)) {
            spName = "spUtils";
        }

        // The lookup runs first without a lock; the second get inside the class lock stops two
        // threads that both missed from each creating and storing a wrapper for the same name.
        SpUtils spUtils = INSTANCES.get(spName);
        if (spUtils == null) {
            synchronized (SpUtils.class) {
                spUtils = INSTANCES.get(spName);
                if (spUtils == null) {
                    spUtils = new SpUtils(spName, mode);
                    INSTANCES.put(spName, spUtils);
                }
            }
        }
        return spUtils;
    }

    /**
     * True for null, for the empty string and for strings made only of whitespace such as three
     * spaces; " a" returns false at its first non-whitespace character.
     */
    public static boolean isBlank(String str) {
        if (str == null) return true;// 空引用
        int len = str.length();
        for (int i = 0; i < len; ++i) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取命名实例 named instance (not support multi-process),获取到的结果都是在统一的context之下，只是名字不同而已
     *
     * @param name 名称
     * @return 示例
     */
    public static SpUtils getNamed(String name) {
        return getInstance(name, Context.MODE_PRIVATE);
    }

    //region put
    public void putString(@NonNull final String key, final String value) {
        putString(key, value, false);
    }

    /**
     * isCommit true writes to disk before returning and drops commit's boolean result; false uses
     * apply, which returns at once and writes later. A null value removes the key, as
     * SharedPreferences.Editor does for strings.
     */
    public void putString(@NonNull final String key, final String value,
                           final boolean isCommit) {
        if (isCommit) {
            prefs.edit().putString(key, value).commit();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public void putStringSet(@NonNull final String key, final Set<String> values) {
        putStringSet(key, values, false);
    }

    /**
     * The caller's set goes to the editor as is; the same commit-or-apply choice holds here and in
     * every other put, removeKey and clear.
     */
    public void putStringSet(@NonNull final String key, final Set<String> values,
                              final boolean isCommit) {
        if (isCommit) {
            prefs.edit().putStringSet(key, values).commit();
        } else {
            prefs.edit().putStringSet(key, values).apply();
        }
    }

    public void putInt(@NonNull final String key, final int value) {
        putInt(key, value, false);
    }

    public void putInt(@NonNull final String key, final int value, final boolean isCommit) {
        if (isCommit) {
            prefs.edit().putInt(key, value).commit();
        } else {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public void putLong(@NonNull final String key, final long value) {
        putLong(key, value, false);
    }

    public void putLong(@NonNull final String key, final long value, final boolean isCommit) {
        if (isCommit) {
            prefs.edit().putLong(key, value).commit();
        } else {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public void putFloat(@NonNull final String key, final float value) {
        putFloat(key, value, false);
    }

    public void putFloat(@NonNull final String key, final float value, final boolean isCommit) {
        if (isCommit) {
            prefs.edit().putFloat(key, value).commit();
        } else {
            prefs.edit().putFloat(key, value).apply();
        }
    }

    public void putBoolean(@NonNull final String key, final boolean value) {
        putBoolean(key, value, false);
    }

    public void putBoolean(@NonNull final String key, final boolean value, final boolean isCommit) {
        if (isCommit) {
            prefs.edit().putBoolean(key, value).commit();
        } else {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    //endregion

    //region remove

    /**
     * 删除key value
     *
     * @param key 关键字
     */
    public void removeKey(@NonNull String key) {
        removeKey(key, false);
    }

    public void removeKey(@NonNull final String key, final boolean isCommit) {
        if (isCommit) {
            prefs.edit().remove(key).commit();
        } else {
            prefs.edit().remove(key).apply();
        }
    }

    //endregion

    //region getValue

    /**
     * 是否包含key
     *
     * @param key 关键字
     * @return 包含时返回true
     */
    public boolean contains(@NonNull String key) {
        return prefs.contains(key);
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public String getString(@NonNull final String key) {
        // Absent keys read as LibConfig.EMPTY_STRING, so a stored empty string and a missing key
        // look the same; use contains to tell them apart.
        return getString(key, LibConfig.EMPTY_STRING);
    }

    public String getString(@NonNull final String key, final String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public Set<String> getStringSet(@NonNull final String key) {
        // The default is an immutable empty set, so adding to a returned default throws
        // UnsupportedOperationException.
        return getStringSet(key, Collections.<String>emptySet());
    }

    public Set<String> getStringSet(@NonNull final String key, final Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    public int getInt(@NonNull final String key) {
        // Missing ints read as LibConfig.NO_VALUE, -1, the same as a stored -1; getLong and
        // getFloat use the same -1, widened to -1L and -1.0f.
        return getInt(key, LibConfig.NO_VALUE);
    }

    public int getInt(@NonNull final String key, final int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(@NonNull final String key) {
        return getLong(key, LibConfig.NO_VALUE);
    }

    public long getLong(@NonNull final String key, final long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public float getFloat(@NonNull final String key) {
        return getFloat(key, LibConfig.NO_VALUE);
    }

    public float getFloat(@NonNull final String key, final float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public boolean getBoolean(@NonNull final String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(@NonNull final String key, final boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    //endregion

    //region clear
    public void clear() {
        clear(false);
    }

    /**
     * Empties every key in this one file only; other named instances keep their data.
     */
    public void clear(final boolean isCommit) {
        if (isCommit) {
            prefs.edit().clear().commit();
        } else {
            prefs.edit().clear().apply();
        }
    }

    //endregion
}
