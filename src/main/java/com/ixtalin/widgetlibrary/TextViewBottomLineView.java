/*
 * After the normal text drawing, optionally paints a 2 dp bar along the bottom edge, centred
 * horizontally and as wide as the text measured with the view's own paint. The flag starts from
 * the layout attribute and setBottlineVisiable changes it and redraws; the bar's colour is read
 * from the current text colour on each draw, so it follows state-dependent text colours.
 */
package com.ixtalin.widgetlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixtalin.utilslibrary.DensityUtils;

/**
 * Tab label that can draw a line under its text, as wide as the text and in the text colour.
 * The line starts as the layout's bottomLineVisible says (hidden by default).
 */
public class TextViewBottomLineView extends AppCompatTextView {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int lineHeight;
    private boolean bottomLineVisible;

    public TextViewBottomLineView(Context context) {
        this(context, null);
    }

    public TextViewBottomLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TextViewBottomLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewBottomLineView);
        bottomLineVisible = typedArray.getBoolean(R.styleable.TextViewBottomLineView_bottomLineVisible, false);
        typedArray.recycle();
        lineHeight = DensityUtils.getInstance().dp2px(2.0F);
    }

    public void setBottlineVisiable(boolean visible) {
        this.bottomLineVisible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bottomLineVisible) {
            // Measures the whole text as one line, e.g. 60 px of text on a 100 px wide view gives
            // a bar from 20 to 80 px.
            float textWidth = getPaint().measureText(getText().toString());
            float centerX = getWidth() / 2f;
            linePaint.setColor(getCurrentTextColor());
            canvas.drawRect(centerX - textWidth / 2f, getHeight() - lineHeight, centerX + textWidth / 2f, getHeight(), linePaint);
        }
    }
}
