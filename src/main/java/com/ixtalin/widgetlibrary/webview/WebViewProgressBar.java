/*
 * Thin bar across the top HEIGHT pixels, whose length is the given percentage of the view's width.
 * setProgress stores the value and invalidates, so the next onDraw redraws the bar at the new
 * length.
 */
package com.ixtalin.widgetlibrary.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixtalin.widgetlibrary.R;

public class WebViewProgressBar extends View {

    private static final int     HEIGHT   = 5;

    private Paint paint;
    private int   progress = 1;

    public WebViewProgressBar(Context context) {
        this(context, null);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }


    private void initPaint(Context context) {
        paint = new Paint(Paint.DITHER_FLAG);
        // The rectangle is stroked rather than filled. A stroke HEIGHT pixels wide is centred on
        // the edges of a rectangle that is HEIGHT pixels tall, which covers its inside.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(HEIGHT);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(context.getResources().getColor(R.color.red_ff6060));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer math multiplies before dividing. A width of 1080 at progress 37 gives 399
        // pixels, and the starting progress of 1 gives a 10-pixel sliver.
        canvas.drawRect(0, 0, getWidth() * progress / 100, HEIGHT, paint);
    }

}
