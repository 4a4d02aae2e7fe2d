package com.ixtalin.widgetlibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixtalin.utilslibrary.DensityUtils;

/**
 * Label with a rounded, solid background whose colour can be given as a string such as "#E93323".
 */
public class TextViewFilletBackCorlour extends AppCompatTextView {
    private final GradientDrawable backDrawable = new GradientDrawable();

    public TextViewFilletBackCorlour(Context context) {
        this(context, null);
    }

    public TextViewFilletBackCorlour(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TextViewFilletBackCorlour(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backDrawable.setCornerRadius(DensityUtils.getInstance().dp2px(3.0F));
        // A plain colour given as the layout's background is kept as the starting colour.
        backDrawable.setColor(getBackground() instanceof ColorDrawable ? ((ColorDrawable) getBackground()).getColor() : Color.parseColor("#E93323"));
        setBackground(backDrawable);
    }

    /**
     * A value Color.parseColor cannot read leaves the current colour.
     */
    public void setBackCorlor(String color) {
        try {
            backDrawable.setColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            return;
        }
        invalidate();
    }
}
