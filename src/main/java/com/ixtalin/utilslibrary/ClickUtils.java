package com.ixtalin.utilslibrary;

import android.content.Context;
import android.os.SystemClock;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 防止重复点击
 */
public class ClickUtils {
    // 两次点击的最小间隔
    private static final long MIN_CLICK_DELAY_TIME = 500;
    // 每个页面（context）各自的上次有效点击时间
    private static final Map<Context, Long> lastClickTimes = new WeakHashMap<>();

    /**
     * 同一 context 距上次有效点击不到 500ms 时返回 true，这次点击应忽略
     */
    public static boolean isFastClick(Context context) {
        long now = SystemClock.elapsedRealtime();
        Long lastClickTime = lastClickTimes.get(context);
        if (lastClickTime != null && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTimes.put(context, now);
        return false;
    }
}
