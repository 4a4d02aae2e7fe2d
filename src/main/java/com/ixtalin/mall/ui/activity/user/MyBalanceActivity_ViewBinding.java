/*
 * Binds the balance activity's refreshable recycler view field to the view with the matching id
 * under a root view, defaulting to the window's decor view, and clears that field on unbind. A
 * second unbind throws, because the target has already been cleared.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;

public class MyBalanceActivity_ViewBinding implements Unbinder {

    private MyBalanceActivity target;

    @UiThread
    public MyBalanceActivity_ViewBinding(MyBalanceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyBalanceActivity_ViewBinding(MyBalanceActivity target, View source) {
        this.target = target;
        // The lookup is required and typed, so a missing id or a view of another class fails here,
        // naming the quoted field.
        target.superSmartRefreshPreLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_my_balance_superrefresh, "field 'superSmartRefreshPreLoadRecyclerView'", SuperSmartRefreshPreLoadRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyBalanceActivity target = this.target;
        // The target is nulled before the field is cleared, so a repeated unbind is reported
        // rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.superSmartRefreshPreLoadRecyclerView = null;
    }
}
