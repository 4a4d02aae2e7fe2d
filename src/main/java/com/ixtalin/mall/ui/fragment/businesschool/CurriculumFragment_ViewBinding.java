/*
 * Connects the course fragment's refresh list view to its layout and later releases it. The
 * constructor finds the view by id in source and assigns it to the target, failing if the view is
 * missing or has the wrong type.
 */
package com.ixtalin.mall.ui.fragment.businesschool;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;

public class CurriculumFragment_ViewBinding implements Unbinder {
    private CurriculumFragment target;

    @UiThread
    public CurriculumFragment_ViewBinding(CurriculumFragment target, View source) {
        this.target = target;

        target.superSmartRefreshPreLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_curriculumn_super_smare_pre_recyclerview, "field 'superSmartRefreshPreLoadRecyclerView'", SuperSmartRefreshPreLoadRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CurriculumFragment target = this.target;
        // unbind clears the stored target before the field, so a second call finds null and throws
        // instead of touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.superSmartRefreshPreLoadRecyclerView = null;
    }
}
