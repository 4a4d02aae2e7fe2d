/*
 * Binds the fragment's refresh list view from the inflated layout and clears it again on unbind.
 * The target is nulled on the first unbind, so a second call throws IllegalStateException.
 */
package com.ixtalin.mall.ui.fragment.businesschool;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshRecyclerView;

public class SourceMaterialFragment_ViewBinding implements Unbinder {

    private SourceMaterialFragment target;

    @UiThread
    public SourceMaterialFragment_ViewBinding(SourceMaterialFragment target, View source) {
        this.target = target;
        // Throws if the layout lacks this id or the view has another type, naming the field in the
        // message.
        target.superSmartRefreshRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.fragment_source_materalv2_superrefresh_recyclerview, "field 'superSmartRefreshRecyclerView'", SuperSmartRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SourceMaterialFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.superSmartRefreshRecyclerView = null;
    }
}
