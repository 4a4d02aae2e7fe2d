package com.ixtalin.widgetlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixtalin.utilslibrary.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: a vertical wheel of text rows that settles on whole rows. offset blank rows pad
 * each end, so offset * 2 + 1 rows are visible and the middle one is the choice, drawn in the
 * choice colour between two lines. When the wheel comes to rest on a new row the listener gets
 * that row's index counted with the padding (first item = offset) and its text.
 */
public class WheelView extends ScrollView {
    private static final int CHECK_DELAY = 50;
    private final List<String> items = new ArrayList<>();
    private final LinearLayout container;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private int offset = 1;
    private int choiseColor = Color.parseColor("#333333");
    private int normalColor = Color.parseColor("#BBBBBB");
    private int selectedIndex = -1;
    private int lastScrollY;
    private OnWheelViewListener onWheelViewListener;

    /**
     * Runs while the wheel moves; once two checks see the same position it snaps to the nearest
     * row, and when it rests on a row it reports it.
     */
    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            int scrollY = getScrollY();
            if (scrollY != lastScrollY) {
                lastScrollY = scrollY;
                postDelayed(this, CHECK_DELAY);
                return;
            }
            int remainder = scrollY % itemHeight;
            int row = scrollY / itemHeight;
            if (remainder == 0) {
                onRowSelected(row);
            } else {
                int target = remainder > itemHeight / 2 ? (row + 1) * itemHeight : row * itemHeight;
                smoothScrollTo(0, target);
                postDelayed(this, CHECK_DELAY);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemHeight = DensityUtils.getInstance().dp2px(40.0F);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(DensityUtils.getInstance().dp2px(1.0F));
    }

    /**
     * Blank rows above and below the items; set it before setItems.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setChoiseColor(int choiseColor) {
        this.choiseColor = choiseColor;
        refreshColors(selectedIndex < 0 ? 0 : selectedIndex);
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        container.removeAllViews();
        for (int i = 0; i < offset; i++) {
            container.addView(createRow(""));
        }
        for (String item : items) {
            container.addView(createRow(item));
        }
        for (int i = 0; i < offset; i++) {
            container.addView(createRow(""));
        }
        // A new list starts on its first item, which is not reported until the wheel is moved.
        selectedIndex = 0;
        lastScrollY = 0;
        scrollTo(0, 0);
        refreshColors(0);
        requestLayout();
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private TextView createRow(String text) {
        TextView row = new TextView(getContext());
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        row.setGravity(Gravity.CENTER);
        row.setSingleLine(true);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setText(text);
        row.setTextColor(normalColor);
        return row;
    }

    private void refreshColors(int row) {
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i == row + offset ? choiseColor : normalColor);
        }
    }

    private void onRowSelected(int row) {
        if (row < 0 || row >= items.size()) {
            return;
        }
        refreshColors(row);
        if (row != selectedIndex) {
            selectedIndex = row;
            if (onWheelViewListener != null) {
                onWheelViewListener.onSelected(row + offset, items.get(row));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wheel is always exactly offset * 2 + 1 rows high.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshColors((t + itemHeight / 2) / itemHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            lastScrollY = getScrollY();
            removeCallbacks(scrollerTask);
            postDelayed(scrollerTask, CHECK_DELAY);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The two lines around the middle row stay put while the rows scroll under them.
        float top = getScrollY() + itemHeight * offset;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollerTask);
        super.onDetachedFromWindow();
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
