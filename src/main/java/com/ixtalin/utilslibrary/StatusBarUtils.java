/*
 * Turns an activity's status bar text and icons dark through ImmersionBar, so they stay readable
 * on light pages.
 */
package com.ixtalin.utilslibrary;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 状态栏
 */
public class StatusBarUtils {

    /**
     * 浅色页面（如网页）用深色的状态栏字体
     */
    public static void setStatusBar(Activity activity) {
        ImmersionBar.with(activity).statusBarDarkFont(true, 0.2f).init();
    }
}
