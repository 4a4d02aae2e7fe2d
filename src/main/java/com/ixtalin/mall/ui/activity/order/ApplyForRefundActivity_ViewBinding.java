/*
 * Binds ApplyForRefundActivity's six view fields and attaches click listeners to the reason row
 * and the refund button, both routed to its onClick. unbind nulls the fields and removes those
 * listeners, and a second unbind throws.
 */
package com.ixtalin.mall.ui.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class ApplyForRefundActivity_ViewBinding implements Unbinder {
    private ApplyForRefundActivity target;

    /**
     * The two clickable views are held here only so unbind can detach their listeners. They have
     * no fields on the activity.
     */
    private View viewReasonForRefund;
    private View viewRefundMoney;

    @UiThread
    public ApplyForRefundActivity_ViewBinding(ApplyForRefundActivity target) {
        // With no root given, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyForRefundActivity_ViewBinding(final ApplyForRefundActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // type, so a layout mismatch fails at bind time.
        target.llShopListLayout = Utils.findRequiredViewAsType(source, R.id.ll_apply_for_refund_shop_list, "field 'llShopListLayout'", LinearLayout.class);
        target.tvReturnedGoods = Utils.findRequiredViewAsType(source, R.id.tv_apply_for_refund_number_of_returned_goods, "field 'tvReturnedGoods'", TextView.class);
        target.tvRefundAmount = Utils.findRequiredViewAsType(source, R.id.tv_apply_for_refund_refund_amount, "field 'tvRefundAmount'", TextView.class);
        target.tvReasonForrefund = Utils.findRequiredViewAsType(source, R.id.tv_apply_for_refund_reason_for_refund, "field 'tvReasonForrefund'", TextView.class);
        target.etNotes = Utils.findRequiredViewAsType(source, R.id.et_apply_for_refund_notes, "field 'etNotes'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.apply_for_refund_recyclerview, "field 'recyclerView'", RecyclerView.class);
        // The description names only the method because this view is bound to a click handler and
        // not to a field.
        view = Utils.findRequiredView(source, R.id.ll_apply_for_refund_reason_for_refund, "method 'onClick'");
        viewReasonForRefund = view;
        // Debouncing drops further clicks until the current one is handled, on top of the
        // activity's own fast-click check. Both listeners call the same onClick, which tells them
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_apply_for_refund_refund_money, "method 'onClick'");
        viewRefundMoney = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyForRefundActivity target = this.target;
        // Clearing target first makes a repeated unbind throw instead of running the clean-up
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llShopListLayout = null;
        target.tvReturnedGoods = null;
        target.tvRefundAmount = null;
        target.tvReasonForrefund = null;
        target.etNotes = null;
        target.recyclerView = null;

        // Removing the listeners drops the anonymous classes' references to the activity before
        // the held views are released.
        viewReasonForRefund.setOnClickListener(null);
        viewReasonForRefund = null;
        viewRefundMoney.setOnClickListener(null);
        viewRefundMoney = null;
    }
}
