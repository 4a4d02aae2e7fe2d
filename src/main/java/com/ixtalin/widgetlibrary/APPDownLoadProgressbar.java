package com.ixtalin.widgetlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * App download bar: a rounded grey track filled in blue by the bytes received so far.
 */
public class APPDownLoadProgressbar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private long currentValue = 0;
    private long totalValue = 0;

    public APPDownLoadProgressbar(Context context) {
        this(context, null);
    }

    public APPDownLoadProgressbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public APPDownLoadProgressbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(0xFFEEEEEE);
        progressPaint.setColor(0xFF0099FF);
    }

    /**
     * A total of 0 or less (size not known yet) draws an empty bar.
     */
    public void setCurrentValue(long current, long total) {
        this.currentValue = current;
        this.totalValue = total;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (totalValue > 0 && currentValue > 0) {
            float fraction = Math.min((float) currentValue / totalValue, 1f);
            rect.set(0, 0, getWidth() * fraction, getHeight());
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
