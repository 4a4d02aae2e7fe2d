/*
 * Binds GroupDivisionActivity's single RecyclerView from the window's decor view and releases it
 * again. The lookup throws if the id is missing or is not a RecyclerView. unbind() throws on a
 * second call, because the first call clears target before nulling the field.
 */
package com.ixtalin.mall.ui.activity.shop.group;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class GroupDivisionActivity_ViewBinding implements Unbinder {
    private GroupDivisionActivity target;

    @UiThread
    public GroupDivisionActivity_ViewBinding(GroupDivisionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupDivisionActivity_ViewBinding(GroupDivisionActivity target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.group_divider_recyclerview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupDivisionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
    }
}
