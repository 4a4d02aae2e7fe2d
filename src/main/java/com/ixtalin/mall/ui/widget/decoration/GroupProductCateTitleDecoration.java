/*
 * Spaces the cells of a four-column GridLayoutManager. Every item gets the full spacing above it.
 * The horizontal spacing is split so the first and last columns sit flush with the grid edges and
 * each inner gap adds up to one spacing.
 */
package com.ixtalin.mall.ui.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.utilslibrary.DensityUtils;

/**
 * 类描述：拼团商品分类标题间距
 */
public class GroupProductCateTitleDecoration extends RecyclerView.ItemDecoration {
    /**
     * Pixel value, converted once from the dp passed to the constructor.
     */
    private int spacing;
    private int spanCount = 4;

    public GroupProductCateTitleDecoration(int spacing) {
        this.spacing = DensityUtils.getInstance().dp2px((float) spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.top = spacing;

        // The cast assumes the RecyclerView uses a GridLayoutManager; other layout params would
        // throw ClassCastException.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();

        // With spacing 10 px, column 0 gets right 5, column 3 gets left 5, and columns 1 and 2 get
        // 5 on each side, so neighbours end up 10 apart.
        if (layoutParams.getSpanIndex() % spanCount == 0) {
            outRect.left = 0;
            outRect.right = spacing / 2;
        } else if (layoutParams.getSpanIndex() % spanCount == 3) {
            outRect.left = spacing / 2;
            outRect.right = 0;
        } else {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }

    }
}
