/*
 * Connects MyJointGroupActivity to its layout: each bound field is looked up by id under a source
 * view and cast to its declared type. The five title layouts and the history entry get listeners
 * that forward to the activity's onClick. These clickable views are also kept in private fields,
 * because the history entry has no activity field and unbind must reach every view it gave a
 * listener. unbind reverses the binding once and throws on a second call.
 */
package com.ixtalin.mall.ui.activity.shop.group;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class MyJointGroupActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses its null state to detect a repeated
     * call.
     */
    private MyJointGroupActivity target;

    /**
     * Kept only so unbind can detach the listeners from exactly the views that received them.
     */
    private View titleLayout0View;
    private View titleLayout1View;
    private View titleLayout2View;
    private View titleLayout3View;
    private View titleLayout4View;
    private View jointHistoryView;

    @UiThread
    public MyJointGroupActivity_ViewBinding(MyJointGroupActivity target) {
        // Binds against the window's decor view, so every id must be found somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyJointGroupActivity_ViewBinding(final MyJointGroupActivity target, View source) {
        this.target = target;

        // Reused for each clickable view; it is copied into the matching private field before
        // being overwritten.
        View view;
        // findRequiredView fails when the id is absent, and the description string names the field
        // and method for that error; castView likewise fails if the view is not a
        // ConstraintLayout.
        view = Utils.findRequiredView(source, R.id.ll_order_title_0, "field 'cslTitleLayout0' and method 'onClick'");
        target.cslTitleLayout0 = Utils.castView(view, R.id.ll_order_title_0, "field 'cslTitleLayout0'", ConstraintLayout.class);
        titleLayout0View = view;
        // Each listener captures the activity, which is why unbind removes them. Clicks pass
        // through the debouncing base class before doClick forwards them, so a click can be
        // dropped before it reaches the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_order_title_1, "field 'cslTitleLayout1' and method 'onClick'");
        target.cslTitleLayout1 = Utils.castView(view, R.id.ll_order_title_1, "field 'cslTitleLayout1'", ConstraintLayout.class);
        titleLayout1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_order_title_2, "field 'cslTitleLayout2' and method 'onClick'");
        target.cslTitleLayout2 = Utils.castView(view, R.id.ll_order_title_2, "field 'cslTitleLayout2'", ConstraintLayout.class);
        titleLayout2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_order_title_3, "field 'cslTitleLayout3' and method 'onClick'");
        target.cslTitleLayout3 = Utils.castView(view, R.id.ll_order_title_3, "field 'cslTitleLayout3'", ConstraintLayout.class);
        titleLayout3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_order_title_4, "field 'cslTitleLayout4' and method 'onClick'");
        target.cslTitleLayout4 = Utils.castView(view, R.id.ll_order_title_4, "field 'cslTitleLayout4'", ConstraintLayout.class);
        titleLayout4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Labels, markers and the pager are only looked up and typed; they receive no listeners,
        // so unbind only nulls them.
        target.tvTitle0 = Utils.findRequiredViewAsType(source, R.id.tv_order_title_0, "field 'tvTitle0'", TextView.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_order_title_1, "field 'tvTitle1'", TextView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_order_title_2, "field 'tvTitle2'", TextView.class);
        target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_order_title_3, "field 'tvTitle3'", TextView.class);
        target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_order_title_4, "field 'tvTitle4'", TextView.class);
        target.tvNumber0 = Utils.findRequiredViewAsType(source, R.id.tv_order_number_0, "field 'tvNumber0'", TextView.class);
        target.tvNumber1 = Utils.findRequiredViewAsType(source, R.id.tv_order_number_1, "field 'tvNumber1'", TextView.class);
        target.tvNumber2 = Utils.findRequiredViewAsType(source, R.id.tv_order_number_2, "field 'tvNumber2'", TextView.class);
        target.tvNumber3 = Utils.findRequiredViewAsType(source, R.id.tv_order_number_3, "field 'tvNumber3'", TextView.class);
        target.tvNumber4 = Utils.findRequiredViewAsType(source, R.id.tv_order_number_4, "field 'tvNumber4'", TextView.class);
        target.viewHeng0 = Utils.findRequiredView(source, R.id.view_heng_0, "field 'viewHeng0'");
        target.viewHeng1 = Utils.findRequiredView(source, R.id.view_heng_1, "field 'viewHeng1'");
        target.viewHeng2 = Utils.findRequiredView(source, R.id.view_heng_2, "field 'viewHeng2'");
        target.viewHeng3 = Utils.findRequiredView(source, R.id.view_heng_3, "field 'viewHeng3'");
        target.viewHeng4 = Utils.findRequiredView(source, R.id.view_heng_4, "field 'viewHeng4'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.my_joint_group_view_pager, "field 'viewPager'", ViewPager.class);
        // The history entry is bound for its click only; the activity keeps no field for it, so
        // this private field is its only reference here.
        view = Utils.findRequiredView(source, R.id.ll_my_joint_group_joint_history, "method 'onClick'");
        jointHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing the target first makes a second unbind throw instead of running against fields
        // that are already null.
        MyJointGroupActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping the activity's view references lets the views be released even while the
        // activity object still exists.
        target.cslTitleLayout0 = null;
        target.cslTitleLayout1 = null;
        target.cslTitleLayout2 = null;
        target.cslTitleLayout3 = null;
        target.cslTitleLayout4 = null;
        target.tvTitle0 = null;
        target.tvTitle1 = null;
        target.tvTitle2 = null;
        target.tvTitle3 = null;
        target.tvTitle4 = null;
        target.tvNumber0 = null;
        target.tvNumber1 = null;
        target.tvNumber2 = null;
        target.tvNumber3 = null;
        target.tvNumber4 = null;
        target.viewHeng0 = null;
        target.viewHeng1 = null;
        target.viewHeng2 = null;
        target.viewHeng3 = null;
        target.viewHeng4 = null;
        target.viewPager = null;

        // Removing each listener breaks the link from the view back to the activity captured by
        // the anonymous listener; the private field is then nulled too.
        titleLayout0View.setOnClickListener(null);
        titleLayout0View = null;
        titleLayout1View.setOnClickListener(null);
        titleLayout1View = null;
        titleLayout2View.setOnClickListener(null);
        titleLayout2View = null;
        titleLayout3View.setOnClickListener(null);
        titleLayout3View = null;
        titleLayout4View.setOnClickListener(null);
        titleLayout4View = null;
        jointHistoryView.setOnClickListener(null);
        jointHistoryView = null;
    }
}
