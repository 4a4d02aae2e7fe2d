/*
 * Passes the new vertical scroll offset to a listener from onScrollChanged, after
 * NestedScrollView's own handling. Only one listener is held; setting another replaces it, and
 * null stops the reports.
 */
package com.ixtalin.widgetlibrary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView that reports its vertical scroll position on every scroll change.
 */
public class ObservableNestedScrollView extends NestedScrollView {
    private OnNestedScrollListener onNestedScrollListener;

    public ObservableNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public ObservableNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnNestedScrollListener(OnNestedScrollListener onNestedScrollListener) {
        this.onNestedScrollListener = onNestedScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onNestedScrollListener != null) {
            // t is the new scroll Y in pixels; the horizontal values and the old position are not
            // passed on, so a listener that needs the change must keep the previous value itself.
            onNestedScrollListener.onNestedScrollListener(t);
        }
    }

    public interface OnNestedScrollListener {
        void onNestedScrollListener(int scrollY);
    }
}
