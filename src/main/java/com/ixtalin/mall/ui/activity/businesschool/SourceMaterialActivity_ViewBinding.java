/*
 * Wires SourceMaterialActivity to its layout. It finds three required views and stores them in the
 * activity's fields. It also attaches debouncing click listeners that call the activity's onClick
 * for the back button and the my-materials entry. unbind reverses all of this once and throws on a
 * second call.
 */
package com.ixtalin.mall.ui.activity.businesschool;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SourceMaterialActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the bindings as already released.
     */
    private SourceMaterialActivity target;

    /**
     * Clickable views are kept here so unbind can detach their listeners.
     */
    private View viewTitlebarBack;
    private View viewMySourceMaterial;

    @UiThread
    public SourceMaterialActivity_ViewBinding(SourceMaterialActivity target) {
        // Uses the window's decor view as the root, so the layout must be set before this
        // constructor runs or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SourceMaterialActivity_ViewBinding(final SourceMaterialActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or has the wrong type, so a layout
        // change shows up at bind time.
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.source_materail_magicindicator, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.source_materail_viewpager, "field 'viewPager'", ViewPager.class);
        target.flTitleLayout = Utils.findRequiredViewAsType(source, R.id.fl_course_article_title, "field 'flTitleLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.titlebar_back_rl, "method 'onClick'");
        viewTitlebarBack = view;
        // DebouncingOnClickListener drops rapid repeat taps before they reach target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_source_material_mysoruce_material, "method 'onClick'");
        viewMySourceMaterial = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SourceMaterialActivity target = this.target;
        // A second unbind fails instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.magicIndicator = null;
        target.viewPager = null;
        target.flTitleLayout = null;

        // Removes the listeners so the views no longer hold a reference back to the activity.
        viewTitlebarBack.setOnClickListener(null);
        viewTitlebarBack = null;
        viewMySourceMaterial.setOnClickListener(null);
        viewMySourceMaterial = null;
    }
}
