package com.ixtalin.utilslibrary;

import android.content.Context;
import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class ClickUtils {
    // 两次点击的最小间隔
    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * 距上次有效点击不到 500ms 时返回 true，这次点击应忽略
     */
    public static boolean isFastClick(Context context) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
