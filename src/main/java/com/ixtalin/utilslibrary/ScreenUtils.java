/*
 * Reads the display's pixel width and height from the resources' display metrics, through one
 * lazily created shared instance.
 */
package com.ixtalin.utilslibrary;

import android.app.Activity;
import android.content.Context;

/**
 * 屏幕尺寸（像素）
 */
public class ScreenUtils {
    public static ScreenUtils instance;

    /**
     * The second null check inside the class lock stops a thread that waited on the lock from
     * creating another instance.
     */
    public static ScreenUtils getInstance() {
        if (instance == null) {
            synchronized (ScreenUtils.class) {
                if (instance == null) {
                    instance = new ScreenUtils();
                }
            }
        }
        return instance;
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
