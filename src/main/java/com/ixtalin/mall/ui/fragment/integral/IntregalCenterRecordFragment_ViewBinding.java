/*
 * Connects IntregalCenterRecordFragment's recycler field to the view with the matching id in the
 * inflated layout, and clears that field again on unbind.
 */
package com.ixtalin.mall.ui.fragment.integral;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;

public class IntregalCenterRecordFragment_ViewBinding implements Unbinder {
    private IntregalCenterRecordFragment target;

    @UiThread
    public IntregalCenterRecordFragment_ViewBinding(IntregalCenterRecordFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from source or the view has another
        // type, and names the field in its message.
        target.superSmartRefreshPreLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_order_super_smart_refresh_preload_recyclerview, "field 'superSmartRefreshPreLoadRecyclerView'", SuperSmartRefreshPreLoadRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntregalCenterRecordFragment target = this.target;
        // A second unbind call lands here, because the line below nulls target during the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's field drops its reference to the view.
        target.superSmartRefreshPreLoadRecyclerView = null;
    }
}
