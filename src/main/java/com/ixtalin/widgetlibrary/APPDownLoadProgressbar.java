package com.ixtalin.widgetlibrary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * App download bar: the rounded track of JinDuProgressBar, filled in blue by the bytes received so far.
 */
public class APPDownLoadProgressbar extends JinDuProgressBar {

    public APPDownLoadProgressbar(Context context) {
        this(context, null);
    }

    public APPDownLoadProgressbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public APPDownLoadProgressbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressPaint.setColor(0xFF0099FF);
    }

    /**
     * A total of 0 or less (size not known yet) draws an empty bar.
     */
    public void setCurrentValue(long current, long total) {
        setCurrentProgress(total > 0 ? current * 100f / total : 0, 100);
    }
}
