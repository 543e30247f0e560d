/*
 * Static key-value access to one private SharedPreferences file owned by the application. Each
 * getter returns a fixed default when the key is missing, and each setter writes one key with
 * commit.
 */
package com.box.yyej.base.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.box.yyej.base.YyejApplication;

import java.util.Set;

/**
 * 全局配置存储。与旧版 SharedPreferencesUtil 使用同一个配置文件，
 * 以便读取旧版保存的登录信息（current_user）。
 */
public class PreferencesUtil {
    private static final String PREFS_FILE = "com.box.share.preference.commonBox_PrefsFile";

    /**
     * The file is looked up on every call through YyejApplication.getInstance(), so none of these
     * methods work before the application instance exists.
     */
    private static SharedPreferences getPreferences() {
        return YyejApplication.getInstance().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    public static String getValue(String key) {
        // Missing keys give these defaults: null for strings and string sets, false for booleans,
        // 0 for ints.
        return getPreferences().getString(key, null);
    }

    public static void putValue(String key, String value) {
        // commit writes to disk synchronously on the calling thread; its boolean result is
        // dropped, so a failed write is not reported.
        getPreferences().edit().putString(key, value).commit();
    }

    public static Set<String> getValueSet(String key) {
        return getPreferences().getStringSet(key, null);
    }

    public static void putValueSet(String key, Set<String> values) {
        getPreferences().edit().putStringSet(key, values).commit();
    }

    public static boolean getBooleanValue(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public static void putBooleanValue(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }

    public static int getIntValue(String key) {
        return getPreferences().getInt(key, 0);
    }

    public static void putIntValue(String key, int value) {
        getPreferences().edit().putInt(key, value).commit();
    }

    /**
     * Removes every key in the file, including the stored login info.
     */
    public static void clear() {
        getPreferences().edit().clear().commit();
    }
}
