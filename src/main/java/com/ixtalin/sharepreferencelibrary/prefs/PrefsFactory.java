package com.ixtalin.sharepreferencelibrary.prefs;

import android.content.Context;

import com.ixtalin.sharepreferencelibrary.keys.PreferenceKeys;

/**
 * 用户数据（userConfig）文件的 PrefsHelper，退出登录时整个文件被清空
 */
public class PrefsFactory {

    public static PrefsHelper getInstance(Context context) {
        return new PrefsHelper(context, PreferenceKeys.USER_CONFIG_KEY);
    }
}
