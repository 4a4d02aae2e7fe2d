/*
 * Three static helpers that show a toast at once: short, long for failures, and short and centered
 * for successes. Each builds a new Toast, so consecutive calls queue rather than replace one
 * another.
 */
package com.ixtalin.commonlibrary.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtils {

    /**
     * 普通提示
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 失败提示，停留较长时间
     */
    public static void showFail(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * 成功提示，居中显示
     */
    public static void showSuccess(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Zero offsets keep the toast exactly in the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
