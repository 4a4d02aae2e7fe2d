/*
 * Smooth scroller that brings the target item to the centre of the visible box, at a speed scaled
 * by screen density.
 */
package com.ixtalin.mall.ui.adapter.layoutmanager.category;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class CenterSmoothScroller extends LinearSmoothScroller {

    private static final float SPEED_NUMERATOR = 80f;

    public CenterSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // LinearSmoothScroller reads this as milliseconds per pixel, so 80 divided by the dpi
        // means about 80 ms for each inch scrolled.
        return SPEED_NUMERATOR / displayMetrics.densityDpi;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        int dtStart = boxStart + (boxEnd - boxStart) / 2;
        int dtEnd = viewStart + (viewEnd - viewStart) / 2;
        // The result moves the view's centre onto the box's centre, and snapPreference is ignored;
        // a box of 0..1000 and a view of 100..300 give 500 - 200 = 300.
        return dtStart - dtEnd;
    }

}
