/*
 * Shows a review's picture paths as square ImageView cells, four per row, with no cap on the
 * count. setImgList copies the list, replaces every child with one ImageView per path and starts
 * its Glide load. onMeasure and onLayout size and place the children from the current width and
 * child count. A tap on a cell calls the optional OnShopEvaluateFlagItemClickListener with that
 * cell's position.
 */
package com.ixtalin.widgetlibrary.shopevaluate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.utilslibrary.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价图片: the pictures of one review as square cells, four to a row. The paths come from the
 * API and are loaded through toApiUrl; the listener gets them as given, in an ArrayList.
 */
public class ShopEvaluateFlagLayout extends ViewGroup {
    private static final int COLUMN_COUNT = 4;
    private final int spacing;
    /**
     * Paths in child order; the click handlers read it at tap time.
     */
    private final ArrayList<String> urls = new ArrayList<>();
    private OnShopEvaluateFlagItemClickListener onShopEvaluateFlagItemClickListener;

    public ShopEvaluateFlagLayout(Context context) {
        this(context, null);
    }

    public ShopEvaluateFlagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopEvaluateFlagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Gap in pixels from 5 dp, between columns and between rows only.
        spacing = DensityUtils.getInstance().dp2px(5.0F);
    }

    public void setOnShopEvaluateFlagItemClickListener(OnShopEvaluateFlagItemClickListener onShopEvaluateFlagItemClickListener) {
        this.onShopEvaluateFlagItemClickListener = onShopEvaluateFlagItemClickListener;
    }

    public void setImgList(List<String> imgList) {
        // A null list leaves no children, which onMeasure turns into zero height.
        urls.clear();
        if (imgList != null) {
            urls.addAll(imgList);
        }
        removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            // position is fixed per child; the listener gets the raw path, not the toApiUrl form
            // that was loaded, plus its own copy of the list.
            final int position = i;
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onShopEvaluateFlagItemClickListener != null) {
                        onShopEvaluateFlagItemClickListener.onShopEvaluateFlagItemClick(position, urls.get(position), imageView, new ArrayList<>(urls));
                    }
                }
            });
            addView(imageView);
            Glide.with(this).load(StringUtils.toApiUrl(urls.get(i))).centerCrop().into(imageView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        // Four cells and three gaps fill the width: 360 px with a 10 px gap gives (360-30)/4 = 82
        // px. Integer division can leave up to 3 px unused on the right.
        int cell = (width - spacing * (COLUMN_COUNT - 1)) / COLUMN_COUNT;
        // Ceiling division: 6 pictures give (6+3)/4 = 2 rows, so the height is 2*82 + 10 = 174.
        int rows = (count + COLUMN_COUNT - 1) / COLUMN_COUNT;
        int childSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        setMeasuredDimension(width, rows * cell + (rows - 1) * spacing);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Same cell formula as onMeasure; with no children the loop simply does nothing.
        int cell = (r - l - spacing * (COLUMN_COUNT - 1)) / COLUMN_COUNT;
        for (int i = 0; i < getChildCount(); i++) {
            int left = (i % COLUMN_COUNT) * (cell + spacing);
            int top = (i / COLUMN_COUNT) * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    public interface OnShopEvaluateFlagItemClickListener {
        void onShopEvaluateFlagItemClick(int position, String url, ImageView imageView, List<String> urls);
    }
}
