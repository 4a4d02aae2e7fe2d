/*
 * Connects IntregalCenterTaskFragment's recycler field to the view with the matching id in the
 * inflated layout, and clears that field again on unbind.
 */
package com.ixtalin.mall.ui.fragment.integral;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshRecyclerView;

public class IntregalCenterTaskFragment_ViewBinding implements Unbinder {
    private IntregalCenterTaskFragment target;

    @UiThread
    public IntregalCenterTaskFragment_ViewBinding(IntregalCenterTaskFragment target, View source) {
        this.target = target;

        // The view is looked up as SuperSmartRefreshRecyclerView, matching the field's declared
        // type, and a missing id or another view type makes the lookup fail.
        target.superSmartRefreshPreLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_order_super_smart_refresh_preload_recyclerview, "field 'superSmartRefreshPreLoadRecyclerView'", SuperSmartRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntregalCenterTaskFragment target = this.target;
        // Calling unbind twice throws here, because the line below nulls target during the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.superSmartRefreshPreLoadRecyclerView = null;
    }
}
