/*
 * Binds the three views of AddressManageActivity. Lookups go through a required, type-checked
 * helper, starting from the given root or, with the one-argument constructor, from the window's
 * decor view. unbind drops the references and refuses to run twice.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshRecyclerView;

public class AddressManageActivity_ViewBinding implements Unbinder {
    private AddressManageActivity target;

    @UiThread
    public AddressManageActivity_ViewBinding(AddressManageActivity target) {
        // Binding from the decor view covers every view in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressManageActivity_ViewBinding(AddressManageActivity target, View source) {
        this.target = target;

        // superrefresh must be a SuperSmartRefreshRecyclerView, or the lookup fails with the
        // quoted field name.
        target.superrefresh = Utils.findRequiredViewAsType(source, R.id.activity_address_manage_superrefresh, "field 'superrefresh'", SuperSmartRefreshRecyclerView.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.activity_address_manage_tv_add, "field 'tvAdd'", TextView.class);
        target.linearlayout = Utils.findRequiredViewAsType(source, R.id.activity_add_addresset_linearlayout, "field 'linearlayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressManageActivity target = this.target;
        // A second call throws because target was nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.superrefresh = null;
        target.tvAdd = null;
        target.linearlayout = null;
    }
}
