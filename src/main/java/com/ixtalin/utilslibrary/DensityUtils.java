package com.ixtalin.utilslibrary;

import android.content.Context;
import android.content.res.Resources;

/**
 * 尺寸换算，结果为像素
 */
public class DensityUtils {
    public static DensityUtils instance;

    public static DensityUtils getInstance() {
        if (instance == null) {
            synchronized (DensityUtils.class) {
                if (instance == null) {
                    instance = new DensityUtils();
                }
            }
        }
        return instance;
    }

    public int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public int sp2px(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public int getDimensionPixelSize(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}
