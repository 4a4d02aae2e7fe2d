/*
 * Connects the order-placement screen's layout to its activity: the constructor finds each view by
 * resource id, casts it to the expected widget type, stores it in an activity field, and routes
 * clicks from five views to the activity's single onClick method. The views that get listeners are
 * also kept in this object's own fields. That lets unbind, after nulling every activity field,
 * still reach them to detach their listeners. Construction must come after the activity's layout
 * is in place. unbind is meant to run once, and a second call throws.
 */
package com.ixtalin.mall.ui.activity.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

/**
 * Implementing Unbinder lets the activity hold this object and release all view references through
 * one unbind call when its views go away.
 */
public class PlaceAnOrderActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, where it is set to null; that null is the only
     * marker unbind uses to detect a repeated call.
     */
    private PlaceAnOrderActivity target;

    /**
     * These five fields hold the views that received click listeners, so unbind can detach the
     * listeners even after the activity's own fields are cleared.
     */
    private View viewCouponLayout;
    private View viewSmlTitleLeft;
    private View viewSmlTitleRight;
    private View viewAddressChoseLayout;
    /**
     * The settlement button has no activity field, so this is the only reference through which its
     * listener can later be removed.
     */
    private View viewImmediateSettlement;

    @UiThread
    public PlaceAnOrderActivity_ViewBinding(PlaceAnOrderActivity target) {
        // Searching the window's decor view means any id in the whole activity window can be
        // found; if the content layout is not yet set, the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlaceAnOrderActivity_ViewBinding(final PlaceAnOrderActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so a missing-id failure message
        // tells which binding needed this id.
        view = Utils.findRequiredView(source, R.id.csl_v_place_an_order_coupon, "field 'cslCouponLayout' and method 'onClick'");
        // castView reuses the view already found and checks it is a ConstraintLayout, failing with
        // the field description if the layout gives it another type.
        target.cslCouponLayout = Utils.castView(view, R.id.csl_v_place_an_order_coupon, "field 'cslCouponLayout'", ConstraintLayout.class);
        this.viewCouponLayout = view;
        // The debouncing listener ignores a click that arrives before ButterKnife re-enables
        // clicks on the main thread, so a fast double tap reaches onClick once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five listeners call the same onClick with the clicked view, so the activity
                // has to tell them apart by the view's id.
                target.onClick(v);
            }
        });
        // The two title frames are bound as fields only and get no listener, unlike the small
        // title texts that follow.
        target.flBigWhiteTitleLeft = Utils.findRequiredViewAsType(source, R.id.fl_place_an_order_bigwhite_title_left, "field 'flBigWhiteTitleLeft'", FrameLayout.class);
        target.flBigWhiteTitleRight = Utils.findRequiredViewAsType(source, R.id.fl_place_an_order_bigwhite_title_right, "field 'flBigWhiteTitleRight'", FrameLayout.class);
        // Same find-cast-store-listen sequence as the coupon layout; the view is kept in
        // viewSmlTitleLeft for unbind.
        view = Utils.findRequiredView(source, R.id.tv_place_an_order_sml_left_title, "field 'tvSmlTitleLeft' and method 'onClick'");
        target.tvSmlTitleLeft = Utils.castView(view, R.id.tv_place_an_order_sml_left_title, "field 'tvSmlTitleLeft'", TextView.class);
        this.viewSmlTitleLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_place_an_order_sml_right_title, "field 'tvSmlTitleRight' and method 'onClick'");
        target.tvSmlTitleRight = Utils.castView(view, R.id.tv_place_an_order_sml_right_title, "field 'tvSmlTitleRight'", TextView.class);
        this.viewSmlTitleRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The address-choosing layout is clickable as a whole, while the name, phone, default
        // marker and address texts inside it, bound next, carry no listeners.
        view = Utils.findRequiredView(source, R.id.csl_place_an_order_coupon_addresschose, "field 'cslAddressChoseLayout' and method 'onClick'");
        target.cslAddressChoseLayout = Utils.castView(view, R.id.csl_place_an_order_coupon_addresschose, "field 'cslAddressChoseLayout'", ConstraintLayout.class);
        this.viewAddressChoseLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Each remaining lookup is independent and required; if one id is absent the constructor
        // throws at that point, leaving fields bound before it assigned and later ones null.
        target.tvAddressRealName = Utils.findRequiredViewAsType(source, R.id.tv_place_an_order_name, "field 'tvAddressRealName'", TextView.class);
        target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_place_an_order_phone, "field 'tvAddressPhone'", TextView.class);
        target.tvAddressDefault = Utils.findRequiredViewAsType(source, R.id.tv_place_an_order_default, "field 'tvAddressDefault'", TextView.class);
        target.tvAddressAddress = Utils.findRequiredViewAsType(source, R.id.tv_place_an_order_address, "field 'tvAddressAddress'", TextView.class);
        target.tvHowShopNum = Utils.findRequiredViewAsType(source, R.id.tv_place_an_order_how_shop_num, "field 'tvHowShopNum'", TextView.class);
        target.tvChoseCouponName = Utils.findRequiredViewAsType(source, R.id.tv_place_an_order_coupon_name, "field 'tvChoseCouponName'", TextView.class);
        target.llOrderShopLayout = Utils.findRequiredViewAsType(source, R.id.ll_place_an_order_shop, "field 'llOrderShopLayout'", LinearLayout.class);
        target.tvBenefits = Utils.findRequiredViewAsType(source, R.id.tv_place_an_order_member_benefits, "field 'tvBenefits'", TextView.class);
        target.flContactsLayout = Utils.findRequiredViewAsType(source, R.id.fl_place_an_order_contacts, "field 'flContactsLayout'", FrameLayout.class);
        target.flContactsPhoneLayout = Utils.findRequiredViewAsType(source, R.id.fl_place_an_order_phone, "field 'flContactsPhoneLayout'", FrameLayout.class);
        target.flExpressFeeLayout = Utils.findRequiredViewAsType(source, R.id.fl_place_an_order_express_fee, "field 'flExpressFeeLayout'", FrameLayout.class);
        target.tvExpressFee = Utils.findRequiredViewAsType(source, R.id.tv_place_an_order_express_fee, "field 'tvExpressFee'", TextView.class);
        // The notes, contact and phone inputs are bound as EditText, so the activity reads typed
        // text from these fields rather than from the TextViews.
        target.etOrderNotes = Utils.findRequiredViewAsType(source, R.id.et_place_an_order_notes, "field 'etOrderNotes'", EditText.class);
        target.llPayWaysLayout = Utils.findRequiredViewAsType(source, R.id.ll_place_an_order_pay_ways, "field 'llPayWaysLayout'", LinearLayout.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_place_an_order_shop_total_price, "field 'tvTotalPrice'", TextView.class);
        target.flFreightLayout = Utils.findRequiredViewAsType(source, R.id.fl_place_an_order_shop_freight, "field 'flFreightLayout'", FrameLayout.class);
        target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_place_an_order_shop_freight, "field 'tvFreight'", TextView.class);
        target.flCoupondeDuction = Utils.findRequiredViewAsType(source, R.id.fl_place_an_order_coupon_deduction, "field 'flCoupondeDuction'", FrameLayout.class);
        target.tvCouponDeductionPrice = Utils.findRequiredViewAsType(source, R.id.tv_fl_place_an_order_coupon_deduction_price, "field 'tvCouponDeductionPrice'", TextView.class);
        target.tvCouponDeduction = Utils.findRequiredViewAsType(source, R.id.tv_place_an_order_coupon_deduction, "field 'tvCouponDeduction'", TextView.class);
        target.flCreditDeduction = Utils.findRequiredViewAsType(source, R.id.fl_place_an_order_credit_deduction, "field 'flCreditDeduction'", FrameLayout.class);
        target.tvCreditDeduction = Utils.findRequiredViewAsType(source, R.id.tv_fl_place_an_order_credit_deduction, "field 'tvCreditDeduction'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_place_an_order_total, "field 'tvTotal'", TextView.class);
        target.tvMoneyIcon = Utils.findRequiredViewAsType(source, R.id.tv_place_an_order_money_icon, "field 'tvMoneyIcon'", TextView.class);
        target.tvAccountDeduction = Utils.findRequiredViewAsType(source, R.id.tv_place_an_order_account_deduction, "field 'tvAccountDeduction'", TextView.class);
        target.llAccountDeductionLayout = Utils.findRequiredViewAsType(source, R.id.ll_place_an_order_account_deduction, "field 'llAccountDeductionLayout'", LinearLayout.class);
        // The RecyclerView is only located here; its adapter and layout manager are not set by
        // this binding.
        target.recyclerViewAccountDecution = Utils.findRequiredViewAsType(source, R.id.recyclerview_box_plance_an_order_layout, "field 'recyclerViewAccountDecution'", RecyclerView.class);
        target.tvSetReceivinAddress = Utils.findRequiredViewAsType(source, R.id.tv_place_an_order_set_receiving_address, "field 'tvSetReceivinAddress'", TextView.class);
        target.etContacts = Utils.findRequiredViewAsType(source, R.id.et_place_an_order_contacts, "field 'etContacts'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_place_an_order_phone, "field 'etPhone'", EditText.class);
        target.tvFyCreditDeduction = Utils.findRequiredViewAsType(source, R.id.activity_place_an_order_credit_deduction, "field 'tvFyCreditDeduction'", TextView.class);
        target.tvOrderCoupon = Utils.findRequiredViewAsType(source, R.id.tv_v_place_an_order_coupon, "field 'tvOrderCoupon'", TextView.class);
        // Bound for its click only: no activity field receives this button, so the activity
        // reaches it solely through the view passed to onClick.
        view = Utils.findRequiredView(source, R.id.bt_place_an_order_to_immediate_settlement, "method 'onClick'");
        this.viewImmediateSettlement = view;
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
        // Reading into a local, then nulling the field before any other work, makes a second
        // unbind fail at the null check instead of clearing twice.
        PlaceAnOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to the views, so the view tree
        // can be freed while the activity object lives on.
        target.cslCouponLayout = null;
        target.flBigWhiteTitleLeft = null;
        target.flBigWhiteTitleRight = null;
        target.tvSmlTitleLeft = null;
        target.tvSmlTitleRight = null;
        target.cslAddressChoseLayout = null;
        target.tvAddressRealName = null;
        target.tvAddressPhone = null;
        target.tvAddressDefault = null;
        target.tvAddressAddress = null;
        target.tvHowShopNum = null;
        target.tvChoseCouponName = null;
        target.llOrderShopLayout = null;
        target.tvBenefits = null;
        target.flContactsLayout = null;
        target.flContactsPhoneLayout = null;
        target.flExpressFeeLayout = null;
        target.tvExpressFee = null;
        target.etOrderNotes = null;
        target.llPayWaysLayout = null;
        target.tvTotalPrice = null;
        target.flFreightLayout = null;
        target.tvFreight = null;
        target.flCoupondeDuction = null;
        target.tvCouponDeductionPrice = null;
        target.tvCouponDeduction = null;
        target.flCreditDeduction = null;
        target.tvCreditDeduction = null;
        target.tvTotal = null;
        target.tvMoneyIcon = null;
        target.tvAccountDeduction = null;
        target.llAccountDeductionLayout = null;
        target.recyclerViewAccountDecution = null;
        target.tvSetReceivinAddress = null;
        target.etContacts = null;
        target.etPhone = null;
        target.tvFyCreditDeduction = null;
        target.tvOrderCoupon = null;

        // Each anonymous listener captures target, so clearing the listeners breaks the path from
        // these views back to the activity; the fields are then nulled so this binding holds no
        // views either.
        this.viewCouponLayout.setOnClickListener(null);
        this.viewCouponLayout = null;
        this.viewSmlTitleLeft.setOnClickListener(null);
        this.viewSmlTitleLeft = null;
        this.viewSmlTitleRight.setOnClickListener(null);
        this.viewSmlTitleRight = null;
        this.viewAddressChoseLayout.setOnClickListener(null);
        this.viewAddressChoseLayout = null;
        // The settlement button's listener can only be cleared here, because no activity field
        // ever pointed to it.
        this.viewImmediateSettlement.setOnClickListener(null);
        this.viewImmediateSettlement = null;
    }
}
