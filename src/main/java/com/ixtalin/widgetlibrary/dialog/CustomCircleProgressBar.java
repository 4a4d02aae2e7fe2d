/*
 * Draws a circular progress ring with a centered text label as a custom view. The constructor
 * reads colors, sizes, progress and maximum from XML attributes, with resource defaults. onMeasure
 * sizes the view to fit the ring unless the parent fixes a size. onDraw paints a full track
 * circle, then an arc proportional to progress over maxProgress, then the text from
 * getProgressText. setProgress stores the value and schedules a redraw.
 */
package com.ixtalin.widgetlibrary.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ixtalin.widgetlibrary.R;

public class CustomCircleProgressBar extends View {
    private int outsideColor;
    /**
     * Radius of the stroke's centerline in pixels; the stroke extends progressWidth/2 on each side
     * of it.
     */
    private float outsideRadius;
    private int insideColor;
    private float progressWidth;
    /**
     * Drawn as a fraction of maxProgress; it is a float so that partial steps give a smooth arc.
     */
    private float progress;
    private int maxProgress;
    private int progressTextColor;
    private float progressTextSize;
    private Paint paint;
    private String progressText;
    private ValueAnimator animator;

    public void setOnShowTextListener(OnShowTextListener onShowTextListener) {
        this.onShowTextListener = onShowTextListener;
    }

    public OnShowTextListener onShowTextListener;

    public CustomCircleProgressBar(Context context) {
        this(context, null);
    }

    public CustomCircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes missing from XML fall back to the dp_50, dp_4 and sp_12 dimensions, to the
        // listed colors, and to progress 0 out of 100.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomCircleProgressBar, defStyleAttr, 0);
        outsideColor = typedArray.getColor(R.styleable.CustomCircleProgressBar_outside_color, ContextCompat.getColor(getContext(), R.color.colorPrimary));
        outsideRadius = typedArray.getDimension(R.styleable.CustomCircleProgressBar_outside_radius, getResources().getDimensionPixelSize(R.dimen.dp_50));
        insideColor = typedArray.getColor(R.styleable.CustomCircleProgressBar_inside_color, ContextCompat.getColor(getContext(), R.color.transparent_30));
        progressTextColor = typedArray.getColor(R.styleable.CustomCircleProgressBar_progress_text_color, ContextCompat.getColor(getContext(), R.color.colorPrimary));
        progressTextSize = typedArray.getDimension(R.styleable.CustomCircleProgressBar_progress_text_size, getResources().getDimensionPixelSize(R.dimen.sp_12));
        progressWidth = typedArray.getDimension(R.styleable.CustomCircleProgressBar_progress_width, getResources().getDimensionPixelSize(R.dimen.dp_4));
        progress = typedArray.getFloat(R.styleable.CustomCircleProgressBar_progress, 0);
        maxProgress = typedArray.getInt(R.styleable.CustomCircleProgressBar_max_progress, 100);
        typedArray.recycle();
        paint = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Unless the parent fixes the size, each side is the ring's diameter plus one stroke width
        // so the outer half of the stroke fits: radius 50px and width 4px give 104px.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = (int) (outsideRadius * 2 + progressWidth);
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = (int) (outsideRadius * 2 + progressWidth);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The same value serves as both the x and y center, so the ring is placed from half the
        // width alone.
        int center = getWidth() / 2;
        paint.setColor(insideColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(progressWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(center, center, outsideRadius, paint);//外圆
        paint.setColor(outsideColor);
        // A start angle of -90 begins the arc at the top and sweeps clockwise; progress 25 of 100
        // gives 25/100*360 = 90 degrees, computed in float because progress is a float.
        canvas.drawArc(new RectF(center - outsideRadius, center - outsideRadius, center + outsideRadius, center + outsideRadius), -90, progress / maxProgress * 360, false, paint);
        Rect rect = new Rect();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressTextColor);
        paint.setTextSize(progressTextSize);
        paint.setStrokeWidth(0);
        String progressText = getProgressText();
        // A null text is drawn as an empty string, so the label simply does not appear.
        if (progressText == null) {
            progressText = "";
        }
        paint.getTextBounds(progressText, 0, progressText.length(), rect);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Centers the font's box vertically: with height 100, top -30 and bottom 8, (100 - 8 -
        // 30)/2 + 30 = 61 is the baseline.
        int baseLine = (getMeasuredHeight() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
        // The horizontal start is half the view width minus half the measured text width.
        canvas.drawText(progressText, getMeasuredWidth() / 2 - rect.width() / 2, baseLine, paint);
    }

    /**
     * Synchronized and using postInvalidate, so it can be called from a worker thread; negative
     * values throw, while values above maxProgress are accepted.
     */
    public synchronized void setProgress(float progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress should not be less than 0");
        }
        this.progress = progress;
        postInvalidate();
    }

    /**
     * This does not request a redraw; the new maximum shows on the next draw.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * The text is read on every draw, so it takes effect at the next redraw, such as the one
     * setProgress schedules.
     */
    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public String getProgressText() {
        return progressText;
    }

    public interface OnShowTextListener {
        String OnShowTextValue();
    }
}
