/*
 * Binds the activity's refreshable recycler view field to the view with the matching id under a
 * root view, and clears that field again on unbind. The single-argument constructor uses the
 * activity window's decor view as the root. An instance can be unbound only once, because a second
 * call finds no target and throws.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;

public class MemberCenterActivity_ViewBinding implements Unbinder {

    private MemberCenterActivity target;

    @UiThread
    public MemberCenterActivity_ViewBinding(MemberCenterActivity target) {
        // Delegates with the decor view as the root, so the lookup searches the whole window
        // content of the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberCenterActivity_ViewBinding(MemberCenterActivity target, View source) {
        this.target = target;
        // The lookup is required: a missing id or a view that is not a
        // SuperSmartRefreshPreLoadRecyclerView fails here, and the quoted field name is used in
        // that error.
        target.superSmartRefreshPreLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_member_center_superrefresh_recommend, "field 'superSmartRefreshPreLoadRecyclerView'", SuperSmartRefreshPreLoadRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberCenterActivity target = this.target;
        // The target is read into a local and the field is nulled before the view reference is
        // cleared, so a repeated unbind is reported instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.superSmartRefreshPreLoadRecyclerView = null;
    }
}
