package com.ixtalin.widgetlibrary.supersmartrefreshlayout.adapter.decoration.common;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.utilslibrary.DensityUtils;

/**
 * Grid spacing in dp for a BaseQuickAdapter list: horizontalSpace between the columns and at both
 * outer edges, verticalSpace above every row. The adapter's header, footer and load-more rows span
 * the whole width and get no gap.
 */
public class BaseQuickGlidLayoutSpaceItemDecorationV2 extends RecyclerView.ItemDecoration {
    private final int horizontalSpace;
    private final int verticalSpace;
    private final int spanCount;

    public BaseQuickGlidLayoutSpaceItemDecorationV2(int horizontalSpace, int verticalSpace, int spanCount) {
        this.horizontalSpace = DensityUtils.getInstance().dp2px((float) horizontalSpace);
        this.verticalSpace = DensityUtils.getInstance().dp2px((float) verticalSpace);
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (params.getSpanSize() >= spanCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = params.getSpanIndex() % spanCount;
        outRect.left = horizontalSpace - column * horizontalSpace / spanCount;
        outRect.right = (column + 1) * horizontalSpace / spanCount;
        outRect.top = verticalSpace;
        outRect.bottom = 0;
    }
}
