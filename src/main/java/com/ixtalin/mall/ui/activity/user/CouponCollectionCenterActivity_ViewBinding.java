/*
 * Binds the single list widget field of CouponCollectionCenterActivity by id from the window's
 * decor view and clears it on unbind. Both places must change together if another bound field is
 * added.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshRecyclerView;

public class CouponCollectionCenterActivity_ViewBinding implements Unbinder {

    private CouponCollectionCenterActivity target;

    @UiThread
    public CouponCollectionCenterActivity_ViewBinding(CouponCollectionCenterActivity target){
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public CouponCollectionCenterActivity_ViewBinding(CouponCollectionCenterActivity target,View source){
        this.target = target;
        // The lookup throws if the id is missing or the view is not a
        // SuperSmartRefreshRecyclerView, with the quoted field name in the error.
        target.superSmartRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_coupon_list_recyclerview,"field 'superSmartRefreshRecyclerView'",SuperSmartRefreshRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind finds target already null and throws, so each binding may be unbound
        // only once.
        CouponCollectionCenterActivity targetNull = target;
        if (targetNull == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        targetNull.superSmartRefreshRecyclerView = null;
    }
}
