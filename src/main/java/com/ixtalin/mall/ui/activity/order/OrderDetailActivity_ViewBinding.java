/*
 * Binds the order detail screen's views from the activity window onto fields of
 * OrderDetailActivity, and wires three clickable views to the activity's single onClick handler,
 * using Butter Knife helpers. The constructor must run after the activity's layout is set. Each
 * lookup is required, so a missing id or a view of the wrong type makes Butter Knife throw, and
 * binding stops at that field. The binding keeps the target and the three clickable views so that
 * unbind can later null every bound field and detach the listeners. unbind works once; a second
 * call throws because target is already cleared.
 */
package com.ixtalin.mall.ui.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its being null is how unbind detects a second call.
     */
    private OrderDetailActivity target;

    /**
     * Held only so unbind can remove the click listener; the activity's own field gets the same
     * view cast to Button.
     */
    private View btViewLocationView;
    private View callPhoneView;
    /**
     * This view has no field on the activity, only a listener, so this reference is the only
     * handle unbind has to detach it.
     */
    private View orderNoCopyView;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // Uses the window's decor view as the search root, so ids are found anywhere in the
        // activity's window; calling this before the content view is set would fail on the first
        // required lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        // Scratch variable reused for the three views that need a click listener.
        View view;
        // Each call finds the id under source and casts it to the given class; the quoted text is
        // used only in the exception message when the view is missing or of another type.
        target.llStatusRouteLayout = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_status_route, "field 'llStatusRouteLayout'", LinearLayout.class);
        target.llExamineTitleLayout = Utils.findRequiredViewAsType(source, R.id.csl_order_detail_examine_title, "field 'llExamineTitleLayout'", LinearLayout.class);
        target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_order_detail_flag, "field 'ivFlag'", ImageView.class);
        target.tvPaymentTips = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_payment_tips, "field 'tvPaymentTips'", TextView.class);
        target.tvAddTime = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_add_time, "field 'tvAddTime'", TextView.class);
        target.tvDaifukuan = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_daifukuan, "field 'tvDaifukuan'", TextView.class);
        target.tvDaifahuo = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_daifahuo, "field 'tvDaifahuo'", TextView.class);
        target.tvDaishouhuo = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_daishouhuo, "field 'tvDaishouhuo'", TextView.class);
        target.tvDaipingjia = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_daipingjia, "field 'tvDaipingjia'", TextView.class);
        target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_finish, "field 'tvFinish'", TextView.class);
        // The circle and connector views are bound as plain View with no cast, so any widget type
        // in the layout is accepted for them.
        target.viewCircle_0 = Utils.findRequiredView(source, R.id.view_order_detail_circle_0, "field 'viewCircle_0'");
        target.viewCircle_0_Right = Utils.findRequiredView(source, R.id.view_order_detail_circle_0_right, "field 'viewCircle_0_Right'");
        target.viewCircle_1_Left = Utils.findRequiredView(source, R.id.view_order_detail_circle_1_left, "field 'viewCircle_1_Left'");
        target.viewCircle_1 = Utils.findRequiredView(source, R.id.view_order_detail_circle_1, "field 'viewCircle_1'");
        target.viewCircle_1_Right = Utils.findRequiredView(source, R.id.view_order_detail_circle_1_right, "field 'viewCircle_1_Right'");
        target.viewCircle_2_Left = Utils.findRequiredView(source, R.id.view_order_detail_circle_2_left, "field 'viewCircle_2_Left'");
        target.viewCircle_2 = Utils.findRequiredView(source, R.id.view_order_detail_circle_2, "field 'viewCircle_2'");
        target.viewCircle_2_Right = Utils.findRequiredView(source, R.id.view_order_detail_circle_2_right, "field 'viewCircle_2_Right'");
        target.viewCircle_3_Left = Utils.findRequiredView(source, R.id.view_order_detail_circle_3_left, "field 'viewCircle_3_Left'");
        target.viewCircle_3 = Utils.findRequiredView(source, R.id.view_order_detail_circle_3, "field 'viewCircle_3'");
        target.viewCircle_3_Right = Utils.findRequiredView(source, R.id.view_order_detail_circle_3_right, "field 'viewCircle_3_Right'");
        target.viewCircle_4_Left = Utils.findRequiredView(source, R.id.view_order_detail_circle_4_left, "field 'viewCircle_4_Left'");
        target.viewCircle_4 = Utils.findRequiredView(source, R.id.view_order_detail_circle_4, "field 'viewCircle_4'");
        target.llCircle2Layout = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_circle_2, "field 'llCircle2Layout'", LinearLayout.class);
        target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_address_name, "field 'tvAddressName'", TextView.class);
        target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_address_phone, "field 'tvAddressPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_address, "field 'tvAddress'", TextView.class);
        target.tvShopCount = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_total_shop_count, "field 'tvShopCount'", TextView.class);
        target.llShopMessage = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_shop_message, "field 'llShopMessage'", LinearLayout.class);
        target.llReturnOrderLayout = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_return_order, "field 'llReturnOrderLayout'", LinearLayout.class);
        target.tvConsignee = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_consignee, "field 'tvConsignee'", TextView.class);
        target.tvContactTelephone = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_contact_telephone, "field 'tvContactTelephone'", TextView.class);
        target.tvReceivingAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_receiving_address, "field 'tvReceivingAddress'", TextView.class);
        target.llDistribution = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_distribution, "field 'llDistribution'", LinearLayout.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_order_no, "field 'tvOrderNo'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_order_time, "field 'tvOrderTime'", TextView.class);
        target.tvPaymentStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_payment_status, "field 'tvPaymentStatus'", TextView.class);
        target.tvPaymentMethod = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_payment_method, "field 'tvPaymentMethod'", TextView.class);
        target.flBuyerMessage = Utils.findRequiredViewAsType(source, R.id.fl_order_detail_buyer_message, "field 'flBuyerMessage'", FrameLayout.class);
        target.tvBuyerMessage = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_buyer_message, "field 'tvBuyerMessage'", TextView.class);
        target.tvDeliveryMethod = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_delivery_method, "field 'tvDeliveryMethod'", TextView.class);
        target.tvCourierServicesCompany = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_courier_services_company, "field 'tvCourierServicesCompany'", TextView.class);
        target.tvExpressno = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_order_detail_express_no, "field 'tvExpressno'", TextView.class);
        target.flVirtualDeliveryLayout = Utils.findRequiredViewAsType(source, R.id.fl_order_detail_virtual_delivery, "field 'flVirtualDeliveryLayout'", FrameLayout.class);
        target.tvVirtualDelivery = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_order_virtual_delivery, "field 'tvVirtualDelivery'", TextView.class);
        target.tvPaymentAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_payment_amount, "field 'tvPaymentAmount'", TextView.class);
        target.flFreightLayout = Utils.findRequiredViewAsType(source, R.id.fl_order_detail_freight, "field 'flFreightLayout'", FrameLayout.class);
        target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_freight, "field 'tvFreight'", TextView.class);
        target.tvActualPaymentMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_actual_payment_money, "field 'tvActualPaymentMoney'", TextView.class);
        target.llDetailWriteOffInformation = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_write_off_information, "field 'llDetailWriteOffInformation'", LinearLayout.class);
        target.llHexiaoQrcode = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_hexiao_qrcode, "field 'llHexiaoQrcode'", LinearLayout.class);
        target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_order_detail_qrcode, "field 'ivQrcode'", ImageView.class);
        target.tvQrcodeNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_qrcode_number, "field 'tvQrcodeNumber'", TextView.class);
        target.tvEveryday = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_everyday, "field 'tvEveryday'", TextView.class);
        target.tvInstructions = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_instructions, "field 'tvInstructions'", TextView.class);

        // The description names both the field and the method, so a failure message says which
        // binding needed the view.
        view = Utils.findRequiredView(source, R.id.bt_order_detail_view_location, "field 'btViewLocation' and method 'onClick'");
        // castView checks that the found view is a Button; the same object is also kept in
        // btViewLocationView for unbind.
        target.btViewLocation = Utils.castView(view, R.id.bt_order_detail_view_location, "field 'btViewLocation'", Button.class);
        btViewLocationView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap calls onClick once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three listeners call the same target.onClick, so the activity must tell them
                // apart by the id of v.
                target.onClick(v);
            }
        });

        // The call-phone view is cast to FrameLayout, not a button, so the layout can use a
        // container as the tap area.
        view = Utils.findRequiredView(source, R.id.fl_order_detail_call_phone, "field 'flCallPhone' and method 'onClick'");
        target.flCallPhone = Utils.castView(view, R.id.fl_order_detail_call_phone, "field 'flCallPhone'", FrameLayout.class);
        callPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_bottom, "field 'llBottomLayout'", LinearLayout.class);

        // Listener-only binding: the view is required but is neither cast nor stored on the
        // activity.
        view = Utils.findRequiredView(source, R.id.tv__order_detail_order_no_copy, "method 'onClick'");
        orderNoCopyView = view;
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
        // The local copy lets the method clear this.target first and still reach the activity's
        // fields afterwards.
        OrderDetailActivity target = this.target;
        if (target == null) {
            // Guards against a double unbind by throwing rather than ignoring it, so the caller's
            // lifecycle error surfaces.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before anything else so any later call hits the guard above.
            this.target = null;

            // Nulling every bound field drops the activity's references to the views even if the
            // activity object outlives its window.
            target.llStatusRouteLayout = null;
            target.llExamineTitleLayout = null;
            target.ivFlag = null;
            target.tvPaymentTips = null;
            target.tvAddTime = null;
            target.tvDaifukuan = null;
            target.tvDaifahuo = null;
            target.tvDaishouhuo = null;
            target.tvDaipingjia = null;
            target.tvFinish = null;
            target.viewCircle_0 = null;
            target.viewCircle_0_Right = null;
            target.viewCircle_1_Left = null;
            target.viewCircle_1 = null;
            target.viewCircle_1_Right = null;
            target.viewCircle_2_Left = null;
            target.viewCircle_2 = null;
            target.viewCircle_2_Right = null;
            target.viewCircle_3_Left = null;
            target.viewCircle_3 = null;
            target.viewCircle_3_Right = null;
            target.viewCircle_4_Left = null;
            target.viewCircle_4 = null;
            target.llCircle2Layout = null;
            target.tvAddressName = null;
            target.tvAddressPhone = null;
            target.tvAddress = null;
            target.tvShopCount = null;
            target.llShopMessage = null;
            target.llReturnOrderLayout = null;
            target.tvConsignee = null;
            target.tvContactTelephone = null;
            target.tvReceivingAddress = null;
            target.llDistribution = null;
            target.tvOrderNo = null;
            target.tvOrderTime = null;
            target.tvPaymentStatus = null;
            target.tvPaymentMethod = null;
            target.flBuyerMessage = null;
            target.tvBuyerMessage = null;
            target.tvDeliveryMethod = null;
            target.tvCourierServicesCompany = null;
            target.tvExpressno = null;
            target.flVirtualDeliveryLayout = null;
            target.tvVirtualDelivery = null;
            target.tvPaymentAmount = null;
            target.flFreightLayout = null;
            target.tvFreight = null;
            target.tvActualPaymentMoney = null;
            target.llDetailWriteOffInformation = null;
            target.llHexiaoQrcode = null;
            target.ivQrcode = null;
            target.tvQrcodeNumber = null;
            target.tvEveryday = null;
            target.tvInstructions = null;
            target.btViewLocation = null;
            target.flCallPhone = null;
            target.llBottomLayout = null;

            // The anonymous listeners hold the final target captured in the constructor, so
            // removing them drops each view's reference to the activity; the view references are
            // cleared afterwards.
            this.btViewLocationView.setOnClickListener(null);
            this.btViewLocationView = null;
            this.callPhoneView.setOnClickListener(null);
            this.callPhoneView = null;
            this.orderNoCopyView.setOnClickListener(null);
            this.orderNoCopyView = null;
        }
    }
}
