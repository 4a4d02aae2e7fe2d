/*
 * Draws a pill-shaped track the full size of the view and over it a fill of the same height whose
 * width is the view width times progress / max, capped at full. setCurrentProgress stores both
 * values and invalidates, so each call leads to a redraw; subclasses can recolour the fill through
 * progressPaint.
 */
package com.ixtalin.widgetlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 进度条: a rounded grey track filled from the left in red up to progress / max. Callers animate
 * it by setting the progress repeatedly.
 */
public class JinDuProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float currentProgress = 0;
    private int maxProgress = 100;

    public JinDuProgressBar(Context context) {
        this(context, null);
    }

    public JinDuProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JinDuProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(0xFFEEEEEE);
        progressPaint.setColor(0xFFE93323);
    }

    /**
     * Values outside 0..max are drawn as empty or full.
     */
    public void setCurrentProgress(float progress, int max) {
        this.currentProgress = progress;
        this.maxProgress = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height as radius rounds both ends into semicircles.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // Nothing is filled when max or progress is 0 or less, which also avoids dividing by zero;
        // e.g. 30 of 100 on a 200 px view fills 60 px.
        if (maxProgress > 0 && currentProgress > 0) {
            float fraction = Math.min(currentProgress / maxProgress, 1f);
            rect.set(0, 0, getWidth() * fraction, getHeight());
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
