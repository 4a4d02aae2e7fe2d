/*
 * Connects MyJointGroupDetailActivity to its layout: twenty-nine activity fields are looked up by
 * id under a source view and cast to their declared types, covering address, group status, order,
 * pricing and product views. Two more views, a copy control and a share control, have no field on
 * the activity but receive listeners that forward to its onClick. The binding holds those two
 * views in private fields so unbind can detach them. unbind clears everything once and throws if
 * called again.
 */
package com.ixtalin.mall.ui.activity.shop.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.ixtalin.mall.R;

public class MyJointGroupDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set at construction and nulled by unbind; a null value marks the binding as already cleared.
     */
    private MyJointGroupDetailActivity target;

    /**
     * The only references to the copy and share views; the activity itself has no fields for them.
     */
    private View copyView;
    private View shareView;

    @UiThread
    public MyJointGroupDetailActivity_ViewBinding(MyJointGroupDetailActivity target) {
        // Searches the window's decor view, so each id must exist somewhere in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyJointGroupDetailActivity_ViewBinding(final MyJointGroupDetailActivity target, View source) {
        this.target = target;

        // Holds only the copy and share views, the two views that are given listeners.
        View view;
        // Each lookup fails, quoting the field name, when the id is missing or the view is not of
        // the requested class. A layout change that drops or retypes a view therefore fails at
        // binding, not later when the field is used.
        target.cslAddressLayout = Utils.findRequiredViewAsType(source, R.id.csl_my_joint_group_detail_address, "field 'cslAddressLayout'", ConstraintLayout.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_my_joint_group_detail_username, "field 'tvUsername'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_my_joint_group_detail_phone, "field 'tvPhone'", TextView.class);
        target.tvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_my_joint_group_detail_address_info, "field 'tvAddressInfo'", TextView.class);
        // Several ids carry prefixes unlike the detail screen's own, yet all are searched under
        // the same source view, so the layout must contain them.
        target.tvJointGroupNumber = Utils.findRequiredViewAsType(source, R.id.tv_popuwindow_group_open_a_league_joint_group_number, "field 'tvJointGroupNumber'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.popuwindow_group_open_a_league_group_people_recyclerview, "field 'recyclerView'", RecyclerView.class);
        // Typed as CountdownView, so the view with this id must be that class or a subclass.
        target.countdownView = Utils.findRequiredViewAsType(source, R.id.item_bargain_list_countdownview, "field 'countdownView'", CountdownView.class);
        target.llGroupStatusLayout = Utils.findRequiredViewAsType(source, R.id.ll_popuwindow_group_open_a_league_group_status, "field 'llGroupStatusLayout'", LinearLayout.class);
        target.llReleaseTimePeopleLayout = Utils.findRequiredViewAsType(source, R.id.ll_popuwindow_group_open_a_league_group_release_status, "field 'llReleaseTimePeopleLayout'", LinearLayout.class);
        target.tvGroupStatus0 = Utils.findRequiredViewAsType(source, R.id.tv_popuwindow_group_open_a_league_group_status_desc_0, "field 'tvGroupStatus0'", TextView.class);
        target.tvGroupStatus1 = Utils.findRequiredViewAsType(source, R.id.tv_popuwindow_group_open_a_league_group_status_desc_1, "field 'tvGroupStatus1'", TextView.class);
        target.tvGroupStatus2 = Utils.findRequiredViewAsType(source, R.id.tv_popuwindow_group_open_a_league_group_status_desc_2, "field 'tvGroupStatus2'", TextView.class);
        target.ivGroupStatus = Utils.findRequiredViewAsType(source, R.id.iv_popuwindow_group_open_a_league_group_status, "field 'ivGroupStatus'", ImageView.class);
        target.tvGroupStatusDesc = Utils.findRequiredViewAsType(source, R.id.tv_popuwindow_group_open_a_league_group_status_desc, "field 'tvGroupStatusDesc'", TextView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_my_joint_group_detail_order_no, "field 'tvOrderNo'", TextView.class);
        target.tvPayMethod = Utils.findRequiredViewAsType(source, R.id.tv_my_joint_group_detail_pay_method, "field 'tvPayMethod'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_my_joint_group_detail_order_time, "field 'tvOrderTime'", TextView.class);
        target.llSubsidiesLayout = Utils.findRequiredViewAsType(source, R.id.ll_my_joint_group_detail_getting_subsidies, "field 'llSubsidiesLayout'", LinearLayout.class);
        target.tvPriceOfGoods = Utils.findRequiredViewAsType(source, R.id.tv_my_joint_group_detail_price_of_goods, "field 'tvPriceOfGoods'", TextView.class);
        target.tvTotalDiscount = Utils.findRequiredViewAsType(source, R.id.tv_my_joint_group_detail_total_discount, "field 'tvTotalDiscount'", TextView.class);
        target.tvTotalFreight = Utils.findRequiredViewAsType(source, R.id.tv_my_joint_group_detail_total_freight, "field 'tvTotalFreight'", TextView.class);
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_my_joint_group_detail_order_price, "field 'tvOrderPrice'", TextView.class);
        target.llButtonBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_my_joint_group_detail_bottom, "field 'llButtonBottomLayout'", LinearLayout.class);
        target.ivShopImage = Utils.findRequiredViewAsType(source, R.id.iv_my_joint_group_detail_shop_image, "field 'ivShopImage'", ImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_my_joint_group_detail_shop_name, "field 'tvShopName'", TextView.class);
        target.tvShopMoneyIcon = Utils.findRequiredViewAsType(source, R.id.tv_my_joint_group_detail_money_icon, "field 'tvShopMoneyIcon'", TextView.class);
        target.tvShopMoneyPrice = Utils.findRequiredViewAsType(source, R.id.tv_my_joint_group_detail_money_price, "field 'tvShopMoneyPrice'", TextView.class);
        target.tvGroupSize = Utils.findRequiredViewAsType(source, R.id.tv_my_joint_group_detail_group_size, "field 'tvGroupSize'", TextView.class);
        target.tvSpecifications = Utils.findRequiredViewAsType(source, R.id.tv_my_joint_group_detail_specifications, "field 'tvSpecifications'", TextView.class);
        // Bound for its click only; the description string mentions just the method because no
        // field receives this view.
        view = Utils.findRequiredView(source, R.id.fl_popuwindow_group_open_a_league_copy, "method 'onClick'");
        copyView = view;
        // The anonymous listener captures the activity and forwards through the debouncing base,
        // which can drop a click before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Same pattern as the copy control; both forward to the same onClick, with the clicked
        // view as the argument.
        view = Utils.findRequiredView(source, R.id.fl_popuwindow_group_open_a_league_share, "method 'onClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the activity reachable while this.target is cleared, and the null
        // check turns a second unbind into an IllegalStateException.
        MyJointGroupDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // These twenty-nine assignments match the constructor's lookups one for one, so each view
        // the activity was given is released.
        target.cslAddressLayout = null;
        target.tvUsername = null;
        target.tvPhone = null;
        target.tvAddressInfo = null;
        target.tvJointGroupNumber = null;
        target.recyclerView = null;
        target.countdownView = null;
        target.llGroupStatusLayout = null;
        target.llReleaseTimePeopleLayout = null;
        target.tvGroupStatus0 = null;
        target.tvGroupStatus1 = null;
        target.tvGroupStatus2 = null;
        target.ivGroupStatus = null;
        target.tvGroupStatusDesc = null;
        target.tvOrderNo = null;
        target.tvPayMethod = null;
        target.tvOrderTime = null;
        target.llSubsidiesLayout = null;
        target.tvPriceOfGoods = null;
        target.tvTotalDiscount = null;
        target.tvTotalFreight = null;
        target.tvOrderPrice = null;
        target.llButtonBottomLayout = null;
        target.ivShopImage = null;
        target.tvShopName = null;
        target.tvShopMoneyIcon = null;
        target.tvShopMoneyPrice = null;
        target.tvGroupSize = null;
        target.tvSpecifications = null;

        // Listeners are removed before the fields are nulled, because once nulled the views could
        // no longer be reached to detach the listeners that hold the activity.
        copyView.setOnClickListener(null);
        copyView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
