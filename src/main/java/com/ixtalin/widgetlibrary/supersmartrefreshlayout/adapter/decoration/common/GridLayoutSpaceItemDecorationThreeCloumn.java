/*
 * Takes each item's column from its adapter position modulo three and splits horizontalSpace over
 * the three columns, so the inner gaps are equal and the outer edges get none.
 */
package com.ixtalin.widgetlibrary.supersmartrefreshlayout.adapter.decoration.common;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.utilslibrary.DensityUtils;

/**
 * Spacing in dp for a three-column grid: horizontalSpace between the columns (none at the outer
 * edges) and verticalSpace below each row.
 */
public class GridLayoutSpaceItemDecorationThreeCloumn extends RecyclerView.ItemDecoration {
    private static final int SPAN_COUNT = 3;
    private final int horizontalSpace;
    private final int verticalSpace;

    public GridLayoutSpaceItemDecorationThreeCloumn(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = DensityUtils.getInstance().dp2px((float) horizontalSpace);
        this.verticalSpace = DensityUtils.getInstance().dp2px((float) verticalSpace);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // There is no span lookup, so every item, full-width ones included, counts toward the
        // modulo; NO_POSITION (-1) is clamped to column 0.
        int column = Math.max(parent.getChildAdapterPosition(view), 0) % SPAN_COUNT;
        // Example, horizontalSpace 12: the columns get 0|8, 4|4 and 8|0. Touching sides add up to
        // 12 and each column loses 8.
        outRect.left = column * horizontalSpace / SPAN_COUNT;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / SPAN_COUNT;
        outRect.top = 0;
        // The gap is below every row, the last row included.
        outRect.bottom = verticalSpace;
    }
}
