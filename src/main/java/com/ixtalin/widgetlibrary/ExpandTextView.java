/*
 * Limits the text to four lines ending in an ellipsis and lets a click switch between that limit
 * and no limit at all. The expanded flag is the only state; each click flips it and sets the line
 * limit to match.
 */
package com.ixtalin.widgetlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that shows its first lines ending in an ellipsis; a tap shows all of it, another tap folds
 * it again.
 */
public class ExpandTextView extends AppCompatTextView {
    /**
     * Line count while folded; it is also the starting limit set in the constructor.
     */
    private static final int COLLAPSED_LINES = 4;
    private boolean expanded = false;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                // Integer.MAX_VALUE lifts the line limit, so the view grows to show all of the
                // text.
                setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            }
        });
    }
}
