// Stand-in for ViewPagerLayoutManager's ScaleLayoutManager (library not served): lays items out in a
// horizontal row, one centred at full size and its neighbours shrunk, itemSpace px apart; a scroll settles
// on the nearest item.
package com.leochuan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps a pixel offset along a row of slots spaced interval() apart; the spacing comes from the
 * width of item 0, which onLayoutChildren measures (a 200 px item with itemSpace 20 gives
 * 200·1.8/2+20 = 200). fill lays out the slots within reach of the centre, maps each slot to a
 * position modulo the item count, and shrinks each item toward 0.8 as it moves from the centre.
 * scrollHorizontallyBy moves the offset, clamps it unless infinite, and refills. When scrolling
 * goes idle, the row is smooth-scrolled onto the nearest item through the RecyclerView stored at
 * attach.
 */
public class ScaleLayoutManager extends RecyclerView.LayoutManager {
    private static final float MIN_SCALE = 0.8f;

    private final int itemSpace;
    private boolean infinite;
    /** how far the row has scrolled, in px, from item 0 at the centre */
    private int offset;
    private int itemWidth;
    private RecyclerView recyclerView;

    public ScaleLayoutManager(Context context, int itemSpace) {
        this.itemSpace = itemSpace;
    }

    /** Whether the row wraps round from the last item to the first. */
    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
        requestLayout();
    }

    /** The adapter position of the item nearest the centre. */
    public int getCurrentPosition() {
        int count = getItemCount();
        if (count == 0) return 0;
        int slot = Math.round(offset / interval());
        return ((slot % count) + count) % count;
    }

    private float interval() {
        // the gap between the centred item and its shrunk neighbour is itemSpace
        return Math.max(1f, itemWidth * (1 + MIN_SCALE) / 2 + itemSpace);
    }

    private int maxOffset() {
        return Math.round((getItemCount() - 1) * interval());
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        View probe = recycler.getViewForPosition(0);
        addView(probe);
        measureChildWithMargins(probe, 0, 0);
        itemWidth = getDecoratedMeasuredWidth(probe);
        detachAndScrapView(probe, recycler);
        if (!infinite) offset = Math.max(0, Math.min(offset, maxOffset()));
        fill(recycler);
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        float interval = interval();
        float centreX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centreY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int current = Math.round(offset / interval);
        int reach = (int) Math.ceil((centreX + itemWidth) / interval);
        Set<Integer> shown = new HashSet<>();
        for (int slot = current - reach; slot <= current + reach; slot++) {
            if (!infinite && (slot < 0 || slot >= count)) continue;
            int position = ((slot % count) + count) % count;
            if (!shown.add(position)) continue;
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            float x = centreX + slot * interval - offset;
            int left = Math.round(x - width / 2f);
            int top = Math.round(centreY - height / 2f);
            layoutDecoratedWithMargins(child, left, top, left + width, top + height);
            float scale = 1 - (1 - MIN_SCALE) * Math.min(1f, Math.abs(x - centreX) / interval);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0 || dx == 0) return 0;
        int target = offset + dx;
        if (!infinite) target = Math.max(0, Math.min(target, maxOffset()));
        int consumed = target - offset;
        offset = target;
        fill(recycler);
        return consumed;
    }

    /** px to scroll so that the item at position is centred; forwards when the row wraps. */
    private int distanceTo(int position) {
        int delta = position - getCurrentPosition();
        if (infinite && delta < 0) delta += getItemCount();
        int slot = Math.round(offset / interval()) + delta;
        return Math.round(slot * interval()) - offset;
    }

    @Override
    public void scrollToPosition(int position) {
        offset += distanceTo(position);
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        recyclerView.smoothScrollBy(distanceTo(position), 0);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || recyclerView == null) return;
        int dx = distanceTo(getCurrentPosition());
        if (dx != 0) recyclerView.smoothScrollBy(dx, 0);
    }
}
