/*
 * Vertical list layout manager whose programmatic smooth scrolls use CenterSmoothScroller instead
 * of the default scroller.
 */
package com.ixtalin.mall.ui.adapter.layoutmanager.category;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list whose smooth scroll stops with the target item centred (see CenterSmoothScroller).
 */
public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context) {
        super(context);
    }

    /**
     * Each call builds a fresh scroller aimed at position and starts it; where the item settles is
     * left to that scroller.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        CenterSmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
