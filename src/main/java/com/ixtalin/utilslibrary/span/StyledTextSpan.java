/*
 * Draws a run of text as one unit whose colour fades horizontally from the start colour to the end
 * colour, optionally in fake bold. getSize and draw both switch the paint to the span's bold
 * setting before measuring, so the width reserved in layout matches the width drawn, and both put
 * the paint's earlier state back before returning.
 */
package com.ixtalin.utilslibrary.span;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

/**
 * 渐变色文字：从 startColor 横向渐变到 endColor，可加粗
 */
public class StyledTextSpan extends ReplacementSpan {
    private final int startColor;
    private final int endColor;
    private final boolean bold;

    public StyledTextSpan(int startColor, int endColor, boolean bold) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.bold = bold;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        boolean fakeBold = paint.isFakeBoldText();
        paint.setFakeBoldText(bold);
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        // Rounded up so the reserved width is never narrower than the drawn text, e.g. 52.3 px
        // becomes 53.
        int size = (int) Math.ceil(paint.measureText(text, start, end));
        paint.setFakeBoldText(fakeBold);
        return size;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Shader shader = paint.getShader();
        boolean fakeBold = paint.isFakeBoldText();
        paint.setFakeBoldText(bold);
        float width = paint.measureText(text, start, end);
        // The gradient covers exactly the measured text width starting at x; CLAMP holds the end
        // colours past either edge.
        paint.setShader(new LinearGradient(x, 0, x + width, 0, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawText(text, start, end, x, y, paint);
        paint.setShader(shader);
        paint.setFakeBoldText(fakeBold);
    }
}
