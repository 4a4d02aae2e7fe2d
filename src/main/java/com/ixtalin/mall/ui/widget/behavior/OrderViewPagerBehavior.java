/*
 * Places a ViewPager below a header FrameLayout and makes it follow the header's translation.
 * Every FrameLayout sibling counts as the dependency, and each change to it runs
 * updateTranslation, which also shortens the pager on its first run. Returning true tells
 * CoordinatorLayout the child was changed.
 */
package com.ixtalin.mall.ui.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.ixtalin.mall.R;

public class OrderViewPagerBehavior extends CoordinatorLayout.Behavior<ViewPager> {

    private boolean initialized = false;
    private int headerHeight = 0;

    public OrderViewPagerBehavior() {
        super();
    }

    public OrderViewPagerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isDependent(@NonNull CoordinatorLayout parent, @NonNull ViewPager viewPager, @NonNull View dependency){
        return dependency instanceof FrameLayout;
    }

    public boolean updateTranslation(@NonNull CoordinatorLayout parent, @NonNull ViewPager viewPager, @NonNull View dependency) {
        FrameLayout header = (FrameLayout) dependency;
        // The flag is set before measuring, so the one-time sizing runs exactly once even if the
        // views still had zero heights; headerHeight is never refreshed afterwards.
        if(!initialized){
            initialized = true;

            headerHeight = header.getHeight();

            //浮动下拉头部的高度
            float floatVite = header.getChildAt(0).findViewById(R.id.csl_order_title).findViewById(R.id.csl_order_pay_status).getHeight();
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) viewPager.getLayoutParams();
            // The pager gives up the height of the pay status view nested in the header, e.g. a
            // pager of 1800 with a 150-high view becomes 1650.
            lp.height = viewPager.getHeight() - (int) floatVite;
            viewPager.setTranslationY(headerHeight);
            viewPager.setLayoutParams(lp);
        } else {
            // Follows the header: with headerHeight 400 and header translationY -120 the pager
            // sits at 280.
            viewPager.setTranslationY(headerHeight + header.getTranslationY());
        }
        return true;
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull ViewPager child, @NonNull View dependency) {
        return isDependent(parent, child,dependency);
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull ViewPager child, @NonNull View dependency) {
        return updateTranslation(parent, child, dependency);
    }
}
