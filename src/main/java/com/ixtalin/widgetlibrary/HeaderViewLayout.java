package com.ixtalin.widgetlibrary;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 页面头部: the title bar that a screen's layout places under the id base_header_framelayout.
 * It brings its own back frame, title and right frame (image and text, hidden until the activity
 * fills one), which BAFBaseActivity looks up by id. ImmersionBar adds the status bar height as top
 * padding.
 */
public class HeaderViewLayout extends FrameLayout {

    public HeaderViewLayout(@NonNull Context context) {
        this(context, null);
    }

    public HeaderViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A background given in the layout wins; otherwise the header is white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        LayoutInflater.from(context).inflate(R.layout.view_header_view_layout, this, true);
    }
}
