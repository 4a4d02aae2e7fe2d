/*
 * Shows the pictures of one FindBean as a grid of square ImageView children that it measures and
 * places itself. setImgList copies at most nine urls, rebuilds one child per url and starts a
 * Glide load for each. onMeasure and onLayout then derive cell size and column count from the
 * child count alone, so the grid shape follows the last setImgList call. A tap on a cell goes to
 * the optional OnClickImageListener with that cell's index.
 */
package com.ixtalin.widgetlibrary.pengyouquan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixtalin.utilslibrary.DensityUtils;
import com.ixtalin.widgetlibrary.model.FindBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈式九宫格: up to nine pictures. One picture takes two thirds of the width, four are laid
 * out two by two, any other count three to a row. The urls are loaded as given.
 */
public class PengYouQuanFlagLayout extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private final int spacing;
    /**
     * Urls in child order; setImgList refills it together with the children, and the click
     * handlers read it at tap time.
     */
    private final ArrayList<String> urls = new ArrayList<>();
    private OnClickImageListener onClickImageListener;

    public PengYouQuanFlagLayout(Context context) {
        this(context, null);
    }

    public PengYouQuanFlagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PengYouQuanFlagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Gap in pixels from 4 dp, used between columns and between rows but not at the edges.
        spacing = DensityUtils.getInstance().dp2px(4.0F);
    }

    public void setOnClickImageListener(OnClickImageListener onClickImageListener) {
        this.onClickImageListener = onClickImageListener;
    }

    public void setImgList(FindBean findBean) {
        // Clearing first means a null bean or null list leaves no children, which onMeasure turns
        // into zero height.
        urls.clear();
        if (findBean != null && findBean.getImgs() != null) {
            for (String url : findBean.getImgs()) {
                // Urls past the ninth are dropped silently; the rest are kept in order as given.
                if (urls.size() < MAX_COUNT) {
                    urls.add(url);
                }
            }
        }
        removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            // index is fixed per child so each handler reports its own cell; the listener gets a
            // copy of urls rather than the layout's own list.
            final int index = i;
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickImageListener != null) {
                        onClickImageListener.onClickImage(index, urls.get(index), imageView, new ArrayList<>(urls));
                    }
                }
            });
            addView(imageView);
            Glide.with(this).load(urls.get(i)).centerCrop().into(imageView);
        }
    }

    private int getColumnCount() {
        int count = getChildCount();
        return count == 1 ? 1 : (count == 4 ? 2 : 3);
    }

    private int getCellSize(int width) {
        if (getChildCount() == 1) {
            // One picture gives a single cell two thirds wide: 900 px gives 600. Every other count
            // uses a third of the width less two gaps, the 2x2 case too, so four pictures leave
            // the right third empty: 900 px with a 12 px gap gives (900-24)/3 = 292.
            return width * 2 / 3;
        }
        return (width - spacing * 2) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int cell = getCellSize(width);
        int columns = getColumnCount();
        // Ceiling division: 5 pictures in 3 columns give (5+2)/3 = 2 rows.
        int rows = (count + columns - 1) / columns;
        int childSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        // Only rows-1 gaps, none below the last row: 2 rows of 292 with a 12 px gap give 596. The
        // height spec is not consulted.
        setMeasuredDimension(width, rows * cell + (rows - 1) * spacing);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // Positions are relative to this view, so l and t are not added.
        int cell = getCellSize(r - l);
        int columns = getColumnCount();
        for (int i = 0; i < count; i++) {
            int left = (i % columns) * (cell + spacing);
            int top = (i / columns) * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    public interface OnClickImageListener {
        void onClickImage(int index, String url, ImageView imageView, List<String> urls);
    }
}
