/*
 * Gives a horizontal list a leading gap and a trailing gap on every item, so both ends and every
 * pair of neighbours are separated by the same space.
 */
package com.ixtalin.widgetlibrary.supersmartrefreshlayout.adapter.decoration.common;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.utilslibrary.DensityUtils;

/**
 * Horizontal list spacing in dp: the gap before the first item and after every item.
 */
public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public HorizontalSpaceItemDecoration(int space) {
        this.space = DensityUtils.getInstance().dp2px((float) space);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only adapter position 0 gets the left gap; NO_POSITION (-1) gets none.
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? space : 0;
        outRect.right = space;
        outRect.top = 0;
        outRect.bottom = 0;
    }
}
