/*
 * Binds SeckillListActivity's indicator and pager fields to views in a layout and clears them
 * again on unbind. The one-argument constructor searches the window's decor view; each lookup
 * fails with an error naming the field if the id is missing or the view has another type.
 */
package com.ixtalin.mall.ui.activity.shop.seckill;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SeckillListActivity_ViewBinding implements Unbinder {

    private SeckillListActivity target;

    @UiThread
    public SeckillListActivity_ViewBinding(SeckillListActivity target) {

        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SeckillListActivity_ViewBinding(SeckillListActivity target, View source) {

        this.target = target;

        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.seckill_list_magic_indicator, "field 'magicIndicator'", MagicIndicator.class);

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.seckill_list_view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        SeckillListActivity target = this.target;

        // A second unbind call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.magicIndicator = null;

        target.viewPager = null;
    }
}
