/*
 * Keeps a ViewPager directly below a header FrameLayout by translating it by the header's height
 * plus the header's current translationY, recomputed on every dependency change. Any FrameLayout
 * sibling counts as the header, and the pager's size is never changed.
 */
package com.ixtalin.mall.ui.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

public class PromotersViewPagerBehavior extends CoordinatorLayout.Behavior<ViewPager> {

    private boolean initialized = false;

    public PromotersViewPagerBehavior() {
        super();
    }

    public PromotersViewPagerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isDependent(@NonNull CoordinatorLayout parent, @NonNull ViewPager viewPager, @NonNull View dependency){
        return dependency instanceof FrameLayout;
    }

    public boolean updateTranslation(@NonNull CoordinatorLayout parent, @NonNull ViewPager viewPager, @NonNull View dependency) {
        FrameLayout header = (FrameLayout) dependency;
        // The first call ignores the header's translation. Later calls read the header height
        // afresh each time, e.g. height 300 and translationY -200 put the pager at 100.
        if(!initialized){
            viewPager.setTranslationY(header.getHeight());
            initialized = true;
        } else {
            viewPager.setTranslationY(header.getHeight() + header.getTranslationY());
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
