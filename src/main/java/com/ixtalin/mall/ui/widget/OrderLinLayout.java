/*
 * A LinearLayout that takes vertical finger drags and offers them to a nested scrolling parent
 * instead of scrolling itself. onInterceptTouchEvent starts a nested scroll on touch-down and
 * claims the gesture once the finger has moved more than 2 pixels. onTouchEvent then sends each
 * move's distance as a pre-scroll and ends the nested scroll on up or cancel. Every nested
 * scrolling call goes through one lazily created NestedScrollingChildHelper.
 */
package com.ixtalin.mall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChild3;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class OrderLinLayout extends LinearLayout implements NestedScrollingChild3 {
    private int lastTouchY;
    private NestedScrollingChildHelper nestedHelper;
    /**
     * These buffers are reused by every pre-scroll dispatch, so no array is allocated per move
     * event.
     */
    private final int[] scrollConsumed = new int[2];
    private final int[] scrollOffset = new int[2];
    /**
     * Set in onInterceptTouchEvent and cleared only in onTouchEvent on up or cancel; while it is
     * true, interception keeps returning true.
     */
    private boolean isDragging = false;

    public OrderLinLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 开启嵌套滚动功能
        setNestedScrollingEnabled(true);
    }

    public OrderLinLayout(Context context) {
        this(context, null);
    }

    public OrderLinLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates stay comparable even if the parent moves this view during
                // the nested scroll.
                lastTouchY = (int) ev.getRawY();
                // 需要开始滚动
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                break;
            case MotionEvent.ACTION_MOVE:
                // 移动超过2像素时拦截事件
                int y = (int) ev.getRawY();
                // A 2-pixel slop separates taps on children from drags: a move from 500 to 497
                // counts as a drag, while 500 to 499 does not.
                if (Math.abs(lastTouchY - y) > 2) {
                    isDragging = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                stopNestedScroll(ViewCompat.TYPE_TOUCH);
                break;
        }

        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int y = (int) event.getRawY();
                // Positive when the finger moves up, so moving from 500 to 480 gives a dy of 20
                // for the parent to consume.
                int dy = lastTouchY - y;
                dispatchNestedPreScroll(0,
                        dy,
                        scrollOffset,
                        scrollConsumed, ViewCompat.TYPE_TOUCH);
                // Updated after every move, so each dispatch carries only the distance since the
                // previous event.
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isDragging = false;
                //停止滚动
                stopNestedScroll(ViewCompat.TYPE_TOUCH);
            default:
                break;
        }

        // Always consumes the event, so the later move and up events keep arriving here.
        return true;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Passes true whatever argument is given, so nested scrolling cannot be turned off through
        // this method.
        getScrollingChildHelper().setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        return getScrollingChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        return getScrollingChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }



    /**
     * Created on first use and shared by all the nested scrolling methods, including the call made
     * from the constructor.
     */
    private NestedScrollingChildHelper getScrollingChildHelper() {
        if (nestedHelper == null) {
            nestedHelper = new NestedScrollingChildHelper(this);
        }
        return nestedHelper;
    }



    @Override
    public boolean startNestedScroll(int axes, int type) {
        // Uses the helper's single-argument overload, so type is ignored and the scroll always
        // starts as a touch scroll.
        return getScrollingChildHelper().startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll(int type) {
        getScrollingChildHelper().stopNestedScroll(type);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return getScrollingChildHelper().hasNestedScrollingParent(type);
    }

    @Override
    public void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type, @NonNull int[] consumed) {
        getScrollingChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
    }
}
