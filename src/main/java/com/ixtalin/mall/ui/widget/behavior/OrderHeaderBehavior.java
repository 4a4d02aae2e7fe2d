/*
 * Slides a header FrameLayout out of view and back as the user scrolls vertically inside a
 * CoordinatorLayout. onStartNestedScroll accepts any gesture with a vertical axis.
 * onNestedPreScroll casts the child to FrameLayout and passes each step to handleNestedPreScroll.
 * That method keeps the header's translationY between 0 (shown) and minus headerHeight (hidden),
 * and reports through consumed how much of dy the header took.
 */
package com.ixtalin.mall.ui.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixtalin.mall.R;
import com.ixtalin.mall.ui.widget.OrderLinLayout;

public class OrderHeaderBehavior extends CoordinatorLayout.Behavior {

    private Context context;
    private int headerHeight = 0;

    public OrderHeaderBehavior() {
        super();
    }

    public OrderHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }



    public void handleNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout header, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, header, target, dx, dy, consumed, type);
        // While the inner title view still measures 0, this lookup repeats on every call, and the
        // clamps below hold the header at translationY 0.
        if(headerHeight == 0)
            headerHeight = ((ViewGroup)header.getChildAt(0)).getChildAt(0).findViewById(R.id.fl_order_title_message).getHeight();

        // An OrderLinLayout target always gets the whole dy reported as consumed, even when the
        // header is already at a limit, so it never scrolls by these steps itself.
        if (target instanceof OrderLinLayout) {
            // 1.当手指上滑时，使头部隐藏的距离由0向固定高度变化
            if (dy > 0) {
                // Example with headerHeight 120: translationY -100 and dy 30 give -130, larger
                // than 120 in size, so the header stops at -120. The int cast drops any fraction
                // toward zero.
                float transY = header.getTranslationY() - dy;
                int offset = (int) transY;
                header.setTranslationY(Math.abs(offset) > headerHeight ? -headerHeight : offset);
            } else if (dy < 0) {
                //  2.当手指下滑时，使头部隐藏的距离由高度值向0变化，实现下拉显示头部
                float transY = header.getTranslationY() - dy;
                int offset = (int) transY;
                // Moving down, translationY -10 with dy -25 gives 15, which is clamped to 0, so
                // the header never drops below its laid-out position.
                header.setTranslationY(offset > 0 ? 0 : offset);
            }

            consumed[1] = dy;//要将滚动值返回
        } else if (target instanceof SmartRefreshLayout || target instanceof RecyclerView) {
            // 1.当手指上滑时，使头部隐藏的距离由0向固定高度变化
            if (dy > 0) {
                // List targets have dy consumed only while the header can still move; at a limit
                // nothing is taken and the list scrolls itself. A step that reaches the limit
                // still reports all of dy.
                if (header.getTranslationY() != -headerHeight) {
                    float transY = header.getTranslationY() - dy;
                    int offset = (int) transY;
                    header.setTranslationY(Math.abs(offset) > headerHeight ? -headerHeight : offset);
                    consumed[1] = dy;//要将滚动值返回
                }
            } else if (dy < 0) {
                //  2.当手指下滑时，使头部隐藏的距离由高度值向0变化，实现下拉显示头部

                if (header.getTranslationY() != 0) {
                    float transY = header.getTranslationY() - dy;
                    int offset = (int) transY;
                    header.setTranslationY(offset > 0 ? 0 : offset);
                    consumed[1] = dy;//要将滚动值返回
                }

            }
        }
    }

    public boolean shouldAcceptNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // 确定下这个Behavior是否能接此次滑动操作。
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        handleNestedPreScroll(coordinatorLayout, (FrameLayout) child, target, dx,  dy, consumed, type);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return shouldAcceptNestedScroll(coordinatorLayout, (FrameLayout) child,  directTargetChild, target, axes, type);
    }
}
