/*
 * Binds BargainActivity's refresh list view to its package-visible field and sets it back to null
 * on unbind.
 */
package com.ixtalin.mall.ui.activity.shop.bargain;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;

public class BargainActivity_ViewBinding implements Unbinder {
    private BargainActivity target;

    @UiThread
    public BargainActivity_ViewBinding(BargainActivity target) {
        // Uses the activity window's decor view as the root for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BargainActivity_ViewBinding(BargainActivity target, View source) {
        this.target = target;

        // Throws when the id is missing from the layout or the view is not a
        // SuperSmartRefreshPreLoadRecyclerView.
        target.superSmartRefreshPreLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.bargin_super_smart_refresh_preload_recyclerview, "field 'superSmartRefreshPreLoadRecyclerView'", SuperSmartRefreshPreLoadRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BargainActivity target = this.target;
        // Unbinding twice throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.superSmartRefreshPreLoadRecyclerView = null;
    }
}
