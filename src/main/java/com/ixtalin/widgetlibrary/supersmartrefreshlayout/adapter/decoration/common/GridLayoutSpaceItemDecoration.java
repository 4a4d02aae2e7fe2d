/*
 * Works out each item's column, from the GridLayoutManager span index when there is one and
 * otherwise from the adapter position. It then splits the gap so that every column loses the same
 * total width and all cells stay equally wide.
 */
package com.ixtalin.widgetlibrary.supersmartrefreshlayout.adapter.decoration.common;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.utilslibrary.DensityUtils;

/**
 * Grid spacing in dp: the same gap between columns, at both outer edges and above every row.
 * Rows that span the whole width (headers, footers, empty views) get no gap.
 */
public class GridLayoutSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int spanCount;

    public GridLayoutSpaceItemDecoration(int space, int spanCount) {
        this.space = DensityUtils.getInstance().dp2px((float) space);
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int column;
        if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            // Any item spanning spanCount columns or more counts as full width and gets all zero
            // offsets.
            if (params.getSpanSize() >= spanCount) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            column = params.getSpanIndex() % spanCount;
        } else {
            // Without grid layout params the column comes from the adapter position; NO_POSITION
            // (-1) is clamped to column 0.
            column = Math.max(parent.getChildAdapterPosition(view), 0) % spanCount;
        }
        // Example, space 12 and spanCount 3: the columns get 12|4, 8|8 and 4|12. That leaves 12 at
        // each edge and between neighbours, and each column loses 16.
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        outRect.top = space;
        outRect.bottom = 0;
    }
}
