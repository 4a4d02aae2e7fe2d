/*
 * Binds ReturnShopActivity's single refreshable list view from the activity window and clears it
 * on unbind, using Butter Knife. The lookup throws if the id is missing or the view is of another
 * type.
 */
package com.ixtalin.mall.ui.activity.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;

public class ReturnShopActivity_ViewBinding implements Unbinder {
    private ReturnShopActivity target;

    @UiThread
    public ReturnShopActivity_ViewBinding(ReturnShopActivity target) {
        // Searches the whole window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReturnShopActivity_ViewBinding(ReturnShopActivity target, View source) {
        this.target = target;

        target.superSmartRefreshPreLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.return_shop_supersmart_refresh_preload_reyclcerview, "field 'superSmartRefreshPreLoadRecyclerView'", SuperSmartRefreshPreLoadRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReturnShopActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.superSmartRefreshPreLoadRecyclerView = null;
        }
    }
}
