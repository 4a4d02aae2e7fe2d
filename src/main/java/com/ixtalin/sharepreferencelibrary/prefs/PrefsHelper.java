package com.ixtalin.sharepreferencelibrary.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtalin.sharepreferencelibrary.keys.PreferenceKeys;

/**
 * SharedPreferences 读写：getInstance 对应系统配置文件，用户数据文件由 PrefsFactory 取得。
 * 按值的类型存取，读时的默认值类型要与存入的类型一致。
 */
public class PrefsHelper {

    private final SharedPreferences preferences;

    PrefsHelper(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 系统配置（sysConfig）文件
     */
    public static PrefsHelper getInstance(Context context) {
        return new PrefsHelper(context, PreferenceKeys.SYS_CONFIG_KEY);
    }

    public String get(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int get(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long get(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 清空此文件中的全部数据
     */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
