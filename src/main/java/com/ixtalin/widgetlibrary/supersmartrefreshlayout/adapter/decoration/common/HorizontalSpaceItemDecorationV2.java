/*
 * Puts the gap on the left of every item except the first, so gaps fall only between neighbours.
 */
package com.ixtalin.widgetlibrary.supersmartrefreshlayout.adapter.decoration.common;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.utilslibrary.DensityUtils;

/**
 * Horizontal list spacing in dp between the items only, none before the first or after the last.
 */
public class HorizontalSpaceItemDecorationV2 extends RecyclerView.ItemDecoration {
    private final int space;

    public HorizontalSpaceItemDecorationV2(int space) {
        this.space = DensityUtils.getInstance().dp2px((float) space);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Position 0 and NO_POSITION (-1) get no gap, so a single item gets no offset at all.
        outRect.left = position > 0 ? space : 0;
        outRect.right = 0;
        outRect.top = 0;
        outRect.bottom = 0;
    }
}
