/*
 * Shows one order's details, loaded by the presenter from the order id passed in the launching
 * Intent, and lets the user act on that order. onCreate rejects a missing id, initData asks the
 * presenter to load the order, and showOrderDetail fills every section, colours a five-step
 * progress bar and builds the bottom action buttons for the derived status. Button taps, the map
 * popup, the payment popup and the shared two-button confirm dialog call back into this activity,
 * which forwards the work to the presenter. The orderDetail, orderStatus and groupId fields are
 * set by showOrderDetail and later read by those callbacks, so the callbacks rely on a detail
 * having been shown first.
 */
package com.ixtalin.mall.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.presenter.order.OrderDetailPresenter;
import com.ixtalin.mall.model.order.OrderDetailModel;
import com.ixtalin.mall.model.pay.PayModel;
import com.ixtalin.mall.ui.activity.common.web.CommonWebActivity;
import com.ixtalin.mall.ui.activity.shop.JoinActivity;
import com.ixtalin.mall.ui.activity.shop.ShopDetailActivity;
import com.ixtalin.mall.ui.widget.popup.MapPopup;
import com.ixtalin.mall.ui.widget.popup.OrderPayPopup;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.DensityUtils;
import com.ixtalin.utilslibrary.AppLaunchHelper;
import com.ixtalin.utilslibrary.DeviceUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;
import com.ixtalin.widgetlibrary.dialog.CommonTwoButtonDialog;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, MapPopup.OnMapItemClickListener,
        OrderPayPopup.OnPaySelectedListener, CommonTwoButtonDialog.OnCommonButtonClickListener {

    @BindView(R.id.tv_order_detail_address_phone)
    TextView tvAddressPhone;//送货地址收货人电话
    @BindView(R.id.tv_order_detail_address)
    TextView tvAddress;//送货地址
    @BindView(R.id.tv_order_detail_address_name)
    TextView tvAddressName;//送货地址姓名
    @BindView(R.id.tv_order_detail_total_shop_count)
    TextView tvShopCount;//订单商品数量
    @BindView(R.id.ll_order_detail_shop_message)
    LinearLayout llShopMessage;//显示商品布局
    @BindView(R.id.tv_order_detail_order_no)
    TextView tvOrderNo;//订单编号
    @BindView(R.id.tv_order_detail_order_time)
    TextView tvOrderTime;//下单时间
    @BindView(R.id.tv_order_detail_add_time)
    TextView tvAddTime;
    @BindView(R.id.tv_order_detail_payment_status)
    TextView tvPaymentStatus;//支付状态
    @BindView(R.id.tv_order_detail_payment_method)
    TextView tvPaymentMethod;//支付方式
    @BindView(R.id.fl_order_detail_buyer_message)
    FrameLayout flBuyerMessage;//买家留言
    @BindView(R.id.tv_order_detail_buyer_message)
    TextView tvBuyerMessage;//买家留言内容
    @BindView(R.id.ll_order_detail_write_off_information)
    LinearLayout llDetailWriteOffInformation;//核销布局
    @BindView(R.id.ll_order_detail_return_order)
    LinearLayout llReturnOrderLayout;//退单布局
    @BindView(R.id.tv_order_detail_consignee)
    TextView tvConsignee;//收货人
    @BindView(R.id.tv_order_detail_contact_telephone)
    TextView tvContactTelephone;//联系电话
    @BindView(R.id.tv_order_detail_receiving_address)
    TextView tvReceivingAddress;//收货地址
    @BindView(R.id.tv_order_detail_delivery_method)
    TextView tvDeliveryMethod;//配送方式
    @BindView(R.id.tv_order_detail_courier_services_company)
    TextView tvCourierServicesCompany;//快递公司
    @BindView(R.id.tv_order_detail_order_detail_express_no)
    TextView tvExpressno;//快递单号
    @BindView(R.id.tv_order_detail_payment_amount)
    TextView tvPaymentAmount;//支付金额
    @BindView(R.id.tv_order_detail_freight)
    TextView tvFreight;//运费
    @BindView(R.id.tv_order_detail_actual_payment_money)
    TextView tvActualPaymentMoney;//实际支付
    @BindView(R.id.fl_order_detail_call_phone)
    FrameLayout flCallPhone;//门店电话
    @BindView(R.id.ll_order_detail_status_route)
    LinearLayout llStatusRouteLayout;//状态布局
    @BindView(R.id.iv_order_detail_flag)
    ImageView ivFlag;//订单状态旗子
    @BindView(R.id.csl_order_detail_examine_title)
    LinearLayout llExamineTitleLayout;//标题布局
    @BindView(R.id.tv_order_detail_payment_tips)
    TextView tvPaymentTips;//订单状态提示
    @BindView(R.id.tv_order_detail_instructions)
    TextView tvInstructions;
    @BindView(R.id.ll_order_detail_bottom)
    LinearLayout llBottomLayout;//底部操作按钮布局
    @BindView(R.id.ll_order_detail_hexiao_qrcode)
    LinearLayout llHexiaoQrcode;//核销布局
    @BindView(R.id.iv_order_detail_qrcode)
    ImageView ivQrcode;//门店核销二维码
    @BindView(R.id.tv_order_detail_everyday)
    TextView tvEveryday;//每天核销时间
    @BindView(R.id.tv_order_detail_order_virtual_delivery)
    TextView tvVirtualDelivery;//虚拟发货提示
    @BindView(R.id.tv_order_detail_qrcode_number)
    TextView tvQrcodeNumber;//门店核销二维码编号
    @BindView(R.id.ll_order_detail_distribution)
    LinearLayout llDistribution;//配送信息
    @BindView(R.id.fl_order_detail_virtual_delivery)
    FrameLayout flVirtualDeliveryLayout;//虚拟订单
    @BindView(R.id.fl_order_detail_freight)
    FrameLayout flFreightLayout;//运费布局
    /**
     * The five circle views (0 to 4) and the left and right connector views between them make up
     * the progress bar that showOrderDetail colours; circle n's right connector joins circle n+1's
     * left connector.
     */
    @BindView(R.id.view_order_detail_circle_0)
    View viewCircle_0;
    @BindView(R.id.view_order_detail_circle_0_right)
    View viewCircle_0_Right;
    @BindView(R.id.view_order_detail_circle_1_left)
    View viewCircle_1_Left;
    @BindView(R.id.view_order_detail_circle_1)
    View viewCircle_1;
    @BindView(R.id.view_order_detail_circle_1_right)
    View viewCircle_1_Right;
    @BindView(R.id.view_order_detail_circle_2_left)
    View viewCircle_2_Left;
    @BindView(R.id.view_order_detail_circle_2)
    View viewCircle_2;
    @BindView(R.id.view_order_detail_circle_2_right)
    View viewCircle_2_Right;
    @BindView(R.id.view_order_detail_circle_3_left)
    View viewCircle_3_Left;
    @BindView(R.id.view_order_detail_circle_3)
    View viewCircle_3;
    @BindView(R.id.view_order_detail_circle_3_right)
    View viewCircle_3_Right;
    @BindView(R.id.view_order_detail_circle_4_left)
    View viewCircle_4_Left;
    @BindView(R.id.view_order_detail_circle_4)
    View viewCircle_4;
    /**
     * The five step labels under circles 0 to 4, in that order; showOrderDetail turns the current
     * step's label red and resets the others to black.
     */
    @BindView(R.id.tv_order_detail_daifukuan)
    TextView tvDaifukuan;
    @BindView(R.id.tv_order_detail_daifahuo)
    TextView tvDaifahuo;
    @BindView(R.id.tv_order_detail_daishouhuo)
    TextView tvDaishouhuo;
    @BindView(R.id.tv_order_detail_daipingjia)
    TextView tvDaipingjia;
    @BindView(R.id.tv_order_detail_finish)
    TextView tvFinish;
    @BindView(R.id.ll_order_detail_circle_2)
    LinearLayout llCircle2Layout;
    @BindView(R.id.bt_order_detail_view_location)
    Button btViewLocation;

    /**
     * Request code used only for the evaluation screen; onActivityResult closes this page when
     * that screen returns RESULT_OK.
     */
    public static final int REQUEST_CODE = 101;
    private MapPopup mapPopup;
    /**
     * Built only when showPayPopup receives the pay types, so it stays null until then and the pay
     * button does nothing before it exists.
     */
    private OrderPayPopup payPopup;
    /**
     * Intent value read in onCreate and used for loading, refund, reorder, receipt and delete
     * requests; payment uses the loaded detail's own order number instead.
     */
    private String orderId;
    /**
     * Last detail passed to showOrderDetail; the map, logistics and payment callbacks read it, so
     * it must be set before they fire.
     */
    private OrderDetailModel orderDetail;
    private OrderDetailPresenter presenter;
    /**
     * Progress step derived in showOrderDetail: 0 unpaid, 1 awaiting shipment, 2 awaiting receipt,
     * 3 awaiting review, 4 finished; it also decides which request the confirm dialog sends.
     */
    private int orderStatus;//订单状态
    /**
     * Set from the order's pink id only when a group-buy order is at step 1; the check-group
     * button opens JoinActivity only when it is above zero.
     */
    private int groupId;// 拼团id
    /**
     * One dialog is shared by the confirm-receipt and delete-order buttons; onCommonButtonStatus
     * tells them apart by orderStatus, not by which button opened it.
     */
    private CommonTwoButtonDialog confirmDialog;
    /**
     * Intent extra key callers must fill with a non-empty order id, or onCreate throws.
     */
    public static final String EXTRA_ORDER_ID = "orderId";
    /**
     * Read from the stored system config when the activity instance is created; its money icon
     * prefixes every price shown on this page.
     */
    private SysPubTextBean sysPubText = SysConfigPreference.getInstance().getSysPubText();//系统设置

    @Override
    protected BasePresenter createPresenter() {
        // newPresenter also stores the instance in the presenter field, so the object returned
        // here is the same one the rest of the activity calls directly.
        return newPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is checked before init() runs, so an Activity started without EXTRA_ORDER_ID
        // fails with IllegalStateException instead of loading an empty order.
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        if (StringUtils.isEmpty(orderId)) {
            throw new IllegalStateException("orderId 不可以为空");
        }
        init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    protected OrderDetailPresenter newPresenter() {
        presenter = new OrderDetailPresenter();
        return presenter;
    }

    @Override
    protected void initView() {
        // The dialog and map popup are created once here and reused for every confirm or map
        // request; the pay popup is built later because it needs the loaded pay types.
        confirmDialog = new CommonTwoButtonDialog(this);
        confirmDialog.setOnCommonButtonClickListener(this);
        mapPopup = new MapPopup(this);
        mapPopup.setOnMapItemClickListener(this);
    }

    @Override
    public void initData() {
        // The loading indicator shown here is hidden at the end of showOrderDetail.
        showLoading();
        // Calls the presenter only if it has been created; otherwise the loading indicator stays
        // up because nothing will call showOrderDetail.
        if (presenter != null) {
            presenter.loadOrderDetail(orderId);
        }
    }

    /**
     * 显示订单详情
     *
     * @param orderDetail
     */
    public void showOrderDetail(OrderDetailModel orderDetail) {
        // Kept in the field so later click and popup callbacks can read the order after this
        // method returns.
        this.orderDetail = orderDetail;
        //恢复状态进度的默认颜色
        viewCircle_0.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_gray_939390_corner50));
        // Every circle and connector is first reset to gray and every label to black, so the
        // branch below only has to paint the steps up to the current one red.
        viewCircle_1.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_gray_939390_corner50));
        viewCircle_2.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_gray_939390_corner50));
        viewCircle_3.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_gray_939390_corner50));
        viewCircle_4.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_gray_939390_corner50));

        viewCircle_0_Right.setBackgroundColor(ResourceUtils.getColor(this, R.color.gray_939390));
        viewCircle_1_Left.setBackgroundColor(ResourceUtils.getColor(this, R.color.gray_939390));
        viewCircle_1_Right.setBackgroundColor(ResourceUtils.getColor(this, R.color.gray_939390));
        viewCircle_2_Left.setBackgroundColor(ResourceUtils.getColor(this, R.color.gray_939390));
        viewCircle_2_Right.setBackgroundColor(ResourceUtils.getColor(this, R.color.gray_939390));
        viewCircle_3_Left.setBackgroundColor(ResourceUtils.getColor(this, R.color.gray_939390));
        viewCircle_3_Right.setBackgroundColor(ResourceUtils.getColor(this, R.color.gray_939390));
        viewCircle_4_Left.setBackgroundColor(ResourceUtils.getColor(this, R.color.gray_939390));

        tvDaifukuan.setTextColor(ResourceUtils.getColor(this, R.color.black_282828));
        tvDaifahuo.setTextColor(ResourceUtils.getColor(this, R.color.black_282828));
        tvDaishouhuo.setTextColor(ResourceUtils.getColor(this, R.color.black_282828));
        tvDaipingjia.setTextColor(ResourceUtils.getColor(this, R.color.black_282828));
        tvFinish.setTextColor(ResourceUtils.getColor(this, R.color.black_282828));
        // The pay order type follows a fixed precedence: group-buy id, then bargain id, then
        // seckill id, then team id, else "0". An order with combination id 5 and bargain id 3 gets
        // "3" because the group-buy check runs first.
        String payOrderType = "0";//普通的
        if (orderDetail.getCombination_id() > 0) {//拼团
            payOrderType = "3";
        } else if (orderDetail.getBargain_id() > 0) {//砍价
            payOrderType = "2";
        } else if (orderDetail.getSeckill_id() > 0) {//秒杀
            payOrderType = "1";
        } else if (orderDetail.getTeam_id() > 0) {//助力
            payOrderType = "4";
        }
        //加载支付页面的数据
        presenter.loadPayTypes(payOrderType, orderDetail.getCart_id());
        // Shipping type 2 is the store write-off case: the address area shows the store's phone,
        // address and name instead of the buyer's, the second step label is renamed and the third
        // step is hidden.
        if (orderDetail.getShipping_type() == 2) {
            //显示核销信息
            llDetailWriteOffInformation.setVisibility(View.VISIBLE);
            tvDaifahuo.setText(ResourceUtils.getString(this, R.string.order_detail_written_off));
            tvDaishouhuo.setVisibility(View.GONE);
            llCircle2Layout.setVisibility(View.GONE);
            // The store QR code block is visible only when paid equals 1; any other paid value
            // hides it.
            if (orderDetail.getPaid() == 1) {
                llHexiaoQrcode.setVisibility(View.VISIBLE);
            } else {
                llHexiaoQrcode.setVisibility(View.GONE);
            }
            //加载门店二维码
            GlideImageLoader.getInstance().load(Glide.with(this), ivQrcode, StringUtils.toSafeString(orderDetail.getCode()));
            tvQrcodeNumber.setText(StringUtils.toSafeString(orderDetail.get_verify_code()));
            tvEveryday.setText(String.format("%s：%s", ResourceUtils.getString(this, R.string.order_detail_everyday_points), StringUtils.toSafeString(orderDetail.getSystem_store().getDay_time())));
            // The phone text is made clickable only in store mode, where onClick dials the store
            // number it shows.
            tvAddressPhone.setOnClickListener(this);
            flCallPhone.setVisibility(View.VISIBLE);
            tvAddressPhone.setText(StringUtils.toSafeString(orderDetail.getSystem_store().getPhone()));
            tvAddress.setText(StringUtils.toSafeString(orderDetail.getSystem_store().get_detailed_address()));
            tvAddressName.setText(StringUtils.toSafeString(orderDetail.getSystem_store().getName()));
        } else {
            flCallPhone.setVisibility(View.GONE);
            llDetailWriteOffInformation.setVisibility(View.GONE);
            // For every other shipping type the address area shows the buyer's own phone, address
            // and name, and the store call bar and write-off block are hidden.
            tvAddressPhone.setText(StringUtils.toSafeString(orderDetail.getUser_phone()));
            tvAddress.setText(StringUtils.toSafeString(orderDetail.getUser_address()));
            tvAddressName.setText(StringUtils.toSafeString(orderDetail.getReal_name()));
        }
        // Item count line built from two string resources with the cart size between them, for
        // example the prefix, 3, then the suffix for three items.
        tvShopCount.setText(String.format("%s%s%s", ResourceUtils.getString(this, R.string.all_gong), orderDetail.getCartInfo().size(), ResourceUtils.getString(this, R.string.activity_place_an_order_pie_shop)));
        // Maps the server status type to a progress step: 0 or -9 give 0, 1 gives 1, 2 gives 2
        // only with shipping type 1, 3 gives 3 and 4 gives 4. Any other combination, such as type
        // 2 in store mode, matches no branch and leaves orderStatus unchanged (0 on the first
        // load).
        if (orderDetail.get_status().get_type() == 0 || orderDetail.get_status().get_type() == -9) {
            orderStatus = 0;
        } else if (orderDetail.get_status().get_type() == 1) {
            orderStatus = 1;
        } else if (orderDetail.get_status().get_type() == 2 && orderDetail.getShipping_type() == 1) {
            orderStatus = 2;
        } else if (orderDetail.get_status().get_type() == 3) {
            orderStatus = 3;
        } else if (orderDetail.get_status().get_type() == 4) {
            orderStatus = 4;
        }
        Glide.with(this).load(StringUtils.toSafeString(orderDetail.getStatus_pic())).into(ivFlag);
        // For step n, circles before n get the solid red shape, every connector up to circle n's
        // left side turns red, and circle n is resized to dp_12 and given the forward icon. For
        // step 2, circles 0 and 1 and connectors 0 right, 1 left, 1 right and 2 left turn red,
        // circle 2 gets the icon, and circles 3 and 4 stay gray from the reset above.
        if (orderStatus == 0) {
            tvDaifukuan.setTextColor(ResourceUtils.getColor(this, R.color.red_E93323));
            LinearLayout.LayoutParams circleLayout = (LinearLayout.LayoutParams) viewCircle_0.getLayoutParams();
            circleLayout.width = DensityUtils.getInstance().getDimensionPixelSize(this, R.dimen.dp_12);
            circleLayout.height = DensityUtils.getInstance().getDimensionPixelSize(this, R.dimen.dp_12);
            viewCircle_0.setLayoutParams(circleLayout);
            viewCircle_0.setBackground(ResourceUtils.getDrawable(this, R.drawable.icon_order_detailforward_icon));
        } else if (orderStatus == 1) {
            tvDaifahuo.setTextColor(ResourceUtils.getColor(this, R.color.red_E93323));
            viewCircle_0.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_red_e93323_corner50));
            viewCircle_0_Right.setBackgroundColor(ResourceUtils.getColor(this, R.color.red_E93323));
            viewCircle_1_Left.setBackgroundColor(ResourceUtils.getColor(this, R.color.red_E93323));
            LinearLayout.LayoutParams circleLayout = (LinearLayout.LayoutParams) viewCircle_1.getLayoutParams();
            circleLayout.width = DensityUtils.getInstance().getDimensionPixelSize(this, R.dimen.dp_12);
            circleLayout.height = DensityUtils.getInstance().getDimensionPixelSize(this, R.dimen.dp_12);
            viewCircle_1.setLayoutParams(circleLayout);
            viewCircle_1.setBackground(ResourceUtils.getDrawable(this, R.drawable.icon_order_detailforward_icon));
        } else if (orderStatus == 2) {
            tvDaishouhuo.setTextColor(ResourceUtils.getColor(this, R.color.red_E93323));
            viewCircle_0.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_red_e93323_corner50));
            viewCircle_0_Right.setBackgroundColor(ResourceUtils.getColor(this, R.color.red_E93323));
            viewCircle_1_Left.setBackgroundColor(ResourceUtils.getColor(this, R.color.red_E93323));
            viewCircle_1.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_red_e93323_corner50));
            viewCircle_1_Right.setBackgroundColor(ResourceUtils.getColor(this, R.color.red_E93323));
            viewCircle_2_Left.setBackgroundColor(ResourceUtils.getColor(this, R.color.red_E93323));
            LinearLayout.LayoutParams circleLayout = (LinearLayout.LayoutParams) viewCircle_2.getLayoutParams();
            circleLayout.width = DensityUtils.getInstance().getDimensionPixelSize(this, R.dimen.dp_12);
            circleLayout.height = DensityUtils.getInstance().getDimensionPixelSize(this, R.dimen.dp_12);
            viewCircle_2.setLayoutParams(circleLayout);
            viewCircle_2.setBackground(ResourceUtils.getDrawable(this, R.drawable.icon_order_detailforward_icon));
        } else if (orderStatus == 3) {
            tvDaipingjia.setTextColor(ResourceUtils.getColor(this, R.color.red_E93323));
            viewCircle_0.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_red_e93323_corner50));
            viewCircle_0_Right.setBackgroundColor(ResourceUtils.getColor(this, R.color.red_E93323));
            viewCircle_1_Left.setBackgroundColor(ResourceUtils.getColor(this, R.color.red_E93323));
            viewCircle_1.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_red_e93323_corner50));
            viewCircle_1_Right.setBackgroundColor(ResourceUtils.getColor(this, R.color.red_E93323));
            viewCircle_2_Left.setBackgroundColor(ResourceUtils.getColor(this, R.color.red_E93323));
            viewCircle_2.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_red_e93323_corner50));
            viewCircle_2_Right.setBackgroundColor(ResourceUtils.getColor(this, R.color.red_E93323));
            viewCircle_3_Left.setBackgroundColor(ResourceUtils.getColor(this, R.color.red_E93323));
            LinearLayout.LayoutParams circleLayout = (LinearLayout.LayoutParams) viewCircle_3.getLayoutParams();
            circleLayout.width = DensityUtils.getInstance().getDimensionPixelSize(this, R.dimen.dp_12);
            circleLayout.height = DensityUtils.getInstance().getDimensionPixelSize(this, R.dimen.dp_12);
            viewCircle_3.setLayoutParams(circleLayout);
            viewCircle_3.setBackground(ResourceUtils.getDrawable(this, R.drawable.icon_order_detailforward_icon));
        } else if (orderStatus == 4) {

            tvFinish.setTextColor(ResourceUtils.getColor(this, R.color.red_E93323));
            viewCircle_0.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_red_e93323_corner50));
            viewCircle_0_Right.setBackgroundColor(ResourceUtils.getColor(this, R.color.red_E93323));
            viewCircle_1_Left.setBackgroundColor(ResourceUtils.getColor(this, R.color.red_E93323));
            viewCircle_1.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_red_e93323_corner50));
            viewCircle_1_Right.setBackgroundColor(ResourceUtils.getColor(this, R.color.red_E93323));
            viewCircle_2_Left.setBackgroundColor(ResourceUtils.getColor(this, R.color.red_E93323));
            viewCircle_2.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_red_e93323_corner50));
            viewCircle_2_Right.setBackgroundColor(ResourceUtils.getColor(this, R.color.red_E93323));
            viewCircle_3.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_red_e93323_corner50));
            viewCircle_3_Left.setBackgroundColor(ResourceUtils.getColor(this, R.color.red_E93323));
            viewCircle_3_Right.setBackgroundColor(ResourceUtils.getColor(this, R.color.red_E93323));
            viewCircle_4_Left.setBackgroundColor(ResourceUtils.getColor(this, R.color.red_E93323));
            LinearLayout.LayoutParams circleLayout = (LinearLayout.LayoutParams) viewCircle_4.getLayoutParams();
            circleLayout.width = DensityUtils.getInstance().getDimensionPixelSize(this, R.dimen.dp_12);
            circleLayout.height = DensityUtils.getInstance().getDimensionPixelSize(this, R.dimen.dp_12);
            viewCircle_4.setLayoutParams(circleLayout);
            viewCircle_4.setBackground(ResourceUtils.getDrawable(this, R.drawable.icon_order_detailforward_icon));
        }
        if (orderDetail.get_status() != null) {
            tvPaymentTips.setText(StringUtils.toSafeString(orderDetail.get_status().get_msg()));
        }
        tvAddTime.setText(StringUtils.toSafeString(orderDetail.get_add_time()));
        // One child row is inflated per cart item and appended to the item list; attachToRoot is
        // false so the row takes the list's layout params and is added only once, by addView
        // below.
        for (int i = 0; i < orderDetail.getCartInfo().size(); i++) {
            OrderDetailModel.CartInfoBean cartInfo = orderDetail.getCartInfo().get(i);
            View view = getLayoutInflater().inflate(R.layout.view_order_detail_child, llShopMessage, false);
            ImageView ivShopPic = view.findViewById(R.id.iv_order_detail_shop_pic);
            TextView tvShopName = view.findViewById(R.id.tv_order_detail_shop_name);
            TextView tvShopBuyNum = view.findViewById(R.id.tv_order_detail_shop_buynum);
            TextView tvShopSpeces = view.findViewById(R.id.tv_order_detail_shop_speces);
            TextView tvShopPrice = view.findViewById(R.id.tv_order_detail_shop_price);
            Button btEvaluation = view.findViewById(R.id.bt_view_order_detail_child_evaluation);
            // Tapping a row opens that item's product page as a normal product (shopType "0"),
            // with the fast-click guard ignoring repeated taps.
            view.setOnClickListener(new View.OnClickListener() {//商品点击事件
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastClick(OrderDetailActivity.this)) {
                        return;
                    }
                    Intent intent = new Intent(OrderDetailActivity.this, ShopDetailActivity.class);
                    intent.putExtra("shopType", "0");
                    intent.putExtra("shopId", cartInfo.getProduct_id());
                    startActivity(intent);
                }
            });
            // The evaluate button is shown only at step 3; an item whose is_reply is 1 gets a
            // disabled gray "evaluated" button, every other item gets an active evaluate button.
            if (orderStatus == 3) {//待评价
                btEvaluation.setVisibility(View.VISIBLE);
                if (cartInfo.getIs_reply() == 1) {//已评价
                    btEvaluation.setEnabled(false);
                    btEvaluation.setTextColor(ResourceUtils.getColor(this, R.color.gray_bbbbbb));
                    btEvaluation.setText(ResourceUtils.getString(this, R.string.activity_shop_detail_have_evaluation));
                } else {//未评价
                    btEvaluation.setText(ResourceUtils.getString(this, R.string.activity_shop_detail_evaluation));
                }
            } else {
                btEvaluation.setVisibility(View.GONE);
            }
            //评价
            btEvaluation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started for result so onActivityResult can close this page once the review
                    // screen reports RESULT_OK.
                    Intent intent = new Intent(OrderDetailActivity.this, EvaluateActivity.class);
                    intent.putExtra("unique", cartInfo.getUnique());
                    OrderDetailActivity.this.startActivityForResult(intent, REQUEST_CODE);
                }
            });
            tvShopSpeces.setText(StringUtils.toSafeString(cartInfo.getProductInfo().getAttrInfo().getSuk()));
            // Price and every other money amount below are prefixed with the configured money
            // icon, for example the icon followed by 12.50.
            tvShopPrice.setText(String.format("%s%s", sysPubText.getText_money_icon(), cartInfo.getProductInfo().getPrice()));
            // Quantity is shown as "x" followed by the cart count, for example x2.
            tvShopBuyNum.setText(String.format("%s%s", "x", cartInfo.getCart_num()));
            tvShopName.setText(StringUtils.toSafeString(cartInfo.getProductInfo().getStore_name()));
            GlideImageLoader.getInstance().load(Glide.with(this), ivShopPic, StringUtils.toSafeString(cartInfo.getProductInfo().getImage()));
            llShopMessage.addView(view);
        }
        tvOrderNo.setText(StringUtils.toSafeString(orderDetail.getOrder_id()));
        tvOrderTime.setText(String.format("%s %s", StringUtils.toSafeString(orderDetail.getAdd_time_y()), StringUtils.toSafeString(orderDetail.getAdd_time_h())));
        // Only a paid value of 0 shows "unpaid"; any other value shows "paid".
        if (orderDetail.getPaid() == 0) {//未支付
            tvPaymentStatus.setText(ResourceUtils.getString(this, R.string.order_unpaind));
        } else {
            tvPaymentStatus.setText(ResourceUtils.getString(this, R.string.order_paind));
        }
        tvPaymentMethod.setText(StringUtils.toSafeString(orderDetail.get_status().get_payType()));
        //显示买家留言
        if (!StringUtils.isEmpty(orderDetail.getMark())) {
            flBuyerMessage.setVisibility(View.VISIBLE);
            tvBuyerMessage.setText(StringUtils.toSafeString(orderDetail.getMark()));
        } else {
            flBuyerMessage.setVisibility(View.GONE);
        }
        // A refund status above zero overrides the sections set earlier: it hides the write-off
        // block, progress bar, status flag and bottom buttons, turns the header areas gray and
        // shows the refund section with the buyer's name, phone and address. Buttons added later
        // still go into the now hidden bottom layout.
        if (orderDetail.getRefund_status() > 0) {//退单
            llDetailWriteOffInformation.setVisibility(View.GONE);
            llStatusRouteLayout.setVisibility(View.GONE);
            llExamineTitleLayout.setBackground(ResourceUtils.getDrawable(this, R.color.gray_666666));
            ivFlag.setVisibility(View.GONE);
            llBottomLayout.setVisibility(View.GONE);
            headerViewLayout.setBackground(ResourceUtils.getDrawable(this, R.color.gray_666666));
            llReturnOrderLayout.setVisibility(View.VISIBLE);
            tvConsignee.setText(StringUtils.toSafeString(orderDetail.getReal_name()));
            tvContactTelephone.setText(StringUtils.toSafeString(orderDetail.getUser_phone()));
            tvReceivingAddress.setText(StringUtils.toSafeString(orderDetail.getUser_address()));
        } else {
            llReturnOrderLayout.setVisibility(View.GONE);
        }
        // Delivery info is hidden when the order status is 0 or no delivery type is set; "express"
        // and "send" show the carrier and tracking number, "fictitious" shows the virtual delivery
        // notice, and any other value leaves both sections as the layout had them.
        if (orderDetail.getStatus() == 0 || StringUtils.isEmpty(orderDetail.getDelivery_type())) {
            flVirtualDeliveryLayout.setVisibility(View.GONE);
            llDistribution.setVisibility(View.GONE);
        } else {
            if (orderDetail.getDelivery_type().equals("express") || orderDetail.getDelivery_type().equals("send")) {
                llDistribution.setVisibility(View.VISIBLE);
                flVirtualDeliveryLayout.setVisibility(View.GONE);
                tvDeliveryMethod.setText(ResourceUtils.getString(this, R.string.order_detail_ship));
                tvCourierServicesCompany.setText(StringUtils.toSafeString(orderDetail.getDelivery_name()));
                tvExpressno.setText(StringUtils.toSafeString(orderDetail.getDelivery_id()));
            } else if (orderDetail.getDelivery_type().equals("fictitious")) {
                llDistribution.setVisibility(View.GONE);
                flVirtualDeliveryLayout.setVisibility(View.VISIBLE);
                tvVirtualDelivery.setText(ResourceUtils.getString(this, R.string.order_detail_delivered_please_check));
            }
        }
        tvPaymentAmount.setText(String.format("%s%s", sysPubText.getText_money_icon(), StringUtils.toSafeString(orderDetail.getTotal_price())));//商品金额
        // Freight is shown only when the postage string is non-empty and parses above zero, for
        // example "8.5" shows the icon and 8.5 while "0.00" hides the whole freight row.
        if (!StringUtils.isEmpty(orderDetail.getTotal_postage()) && Double.parseDouble(orderDetail.getTotal_postage()) > 0.0) {
            tvFreight.setText(String.format("%s%s", sysPubText.getText_money_icon(), StringUtils.toSafeString(orderDetail.getTotal_postage())));//运费
        } else {
            flFreightLayout.setVisibility(View.GONE);
        }
        tvActualPaymentMoney.setText(String.format("%s%s", sysPubText.getText_money_icon(), StringUtils.toSafeString(orderDetail.getPay_price())));//实际支付

        // Bottom actions depend on the step: step 0 gets only pay, steps 1 to 4 each get refund
        // and logistics, step 2 adds confirm receipt and step 4 adds delete and possibly buy
        // again. The style string picks the red or white look in createActionButton.
        if (orderStatus == 0) {//未付款
            llBottomLayout.addView(createActionButton("red", R.id.order_detail_immediate_payment,
                    ResourceUtils.getString(this, R.string.order_immediate_payment)));
        } else if (orderStatus == 1) {//待发货
            // The check-group button appears only for group-buy orders whose status type is 1, and
            // groupId is stored here for its click handler.
            if (orderDetail.getCombination_id() > 0 && orderDetail.get_status().get_type() == 1) {//拼团订单
                llBottomLayout.addView(createActionButton("red", R.id.order_detail_check_group, ResourceUtils.getString(this, R.string.activity_join_check_pintuan)));
                groupId = orderDetail.getPink_id();
            }
            llBottomLayout.addView(createActionButton("white", R.id.order_detail_apply_for_refund, ResourceUtils.getString(this, R.string.order_detail_apply_for_refund)));
            llBottomLayout.addView(createActionButton("white", R.id.order_detail_view_logistics, ResourceUtils.getString(this, R.string.order_detail_view_logistics)));
        } else if (orderStatus == 2) {//待收货
            llBottomLayout.addView(createActionButton("white", R.id.order_detail_apply_for_refund, ResourceUtils.getString(this, R.string.order_detail_apply_for_refund)));
            llBottomLayout.addView(createActionButton("white", R.id.order_detail_view_logistics, ResourceUtils.getString(this, R.string.order_detail_view_logistics)));
            llBottomLayout.addView(createActionButton("red", R.id.order_detail_confirm_receipt, ResourceUtils.getString(this, R.string.order_detail_confirm_receipt)));
        } else if (orderStatus == 3) {//待评价
            llBottomLayout.addView(createActionButton("white", R.id.order_detail_apply_for_refund, ResourceUtils.getString(this, R.string.order_detail_apply_for_refund)));
            llBottomLayout.addView(createActionButton("white", R.id.order_detail_view_logistics, ResourceUtils.getString(this, R.string.order_detail_view_logistics)));
        } else if (orderStatus == 4) {//已完成
            llBottomLayout.addView(createActionButton("white", R.id.order_detail_apply_for_refund, ResourceUtils.getString(this, R.string.order_detail_apply_for_refund)));
            llBottomLayout.addView(createActionButton("white", R.id.order_detail_view_logistics, ResourceUtils.getString(this, R.string.order_detail_view_logistics)));
            llBottomLayout.addView(createActionButton("white", R.id.order_detail_delete_order, ResourceUtils.getString(this, R.string.order_delte_order)));
            // Buy again is offered only when the seckill, bargain and group-buy ids are all below
            // 1, so any promotional order at step 4 gets no reorder button.
            if (orderDetail.getSeckill_id() < 1 && orderDetail.getBargain_id() < 1 && orderDetail.getCombination_id() < 1) {//秒杀、砍价和拼团不可以再来一单
                llBottomLayout.addView(createActionButton("red", R.id.order_detail_buy_again, ResourceUtils.getString(this, R.string.order_buy_again)));
            }
        }
        // Closes the loading indicator opened in initData, or in a callback that triggered a
        // reload.
        hideLoading();
    }

    /**
     * 创建操作按钮
     */
    private Button createActionButton(String style, int buttonId, String content) {
        // Builds one bottom action button with a fixed dp_79 by dp_31 size and a 9 dp right
        // margin; the id passed in is set on the button so the shared listener below can branch on
        // it.
        Button button = new Button(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.getInstance().getDimensionPixelSize(this, R.dimen.dp_79),
                DensityUtils.getInstance().getDimensionPixelSize(this, R.dimen.dp_31));
        button.setPadding(0, 0, 0, 0);
        layoutParams.rightMargin = DensityUtils.getInstance().dp2px(9.0F);
        // Only "red" (red fill, white text) and "white" (white fill, gray border and text) are
        // handled; any other style leaves the platform's default button look.
        if (style.equals("red")) {
            button.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_red_e93323_corner50));
            button.setTextColor(ResourceUtils.getColor(this, R.color.white));
        } else if (style.equals("white")) {
            button.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_white_border_gray_dddddd_width_1dp_corner50));
            button.setTextColor(ResourceUtils.getColor(this, R.color.gray_aaaaaa));
        }
        button.setId(buttonId);
        button.setTextSize(13);
        button.setGravity(Gravity.CENTER);
        button.setText(content);
        button.setLayoutParams(layoutParams);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every action is ignored on a fast repeated tap or when the user is not logged
                // in.
                if (ClickUtils.isFastClick(OrderDetailActivity.this) || !UserPreference.getInstance().isLogin()) {
                    return;
                }
                // Pay opens the pay popup only if showPayPopup has already built it; before the
                // pay types load the tap does nothing.
                if (v.getId() == R.id.order_detail_immediate_payment) {//支付
                    if (payPopup != null) {
                        payPopup.showPowuWindow();
                    }
                } else if (v.getId() == R.id.order_detail_apply_for_refund) {//申请退款
                    Intent intent = new Intent(OrderDetailActivity.this, ApplyForRefundActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                } else if (v.getId() == R.id.order_detail_view_logistics) {//查看物流
                    // Logistics opens the tracking page in the in-app web view only when the order
                    // carries a non-empty express URL.
                    if (!StringUtils.isEmpty(orderDetail.getExpress_url())) {
                        Intent intent = new Intent(OrderDetailActivity.this, CommonWebActivity.class);
                        intent.putExtra("requestUrl", orderDetail.getExpress_url());
                        startActivity(intent);
                    }
                } else if (v.getId() == R.id.order_detail_confirm_receipt) {//确认收货
                    // The dialog's text is rewritten on each use because the same dialog also
                    // serves order deletion; the confirm button's effect is chosen later in
                    // onCommonButtonStatus.
                    if (confirmDialog != null) {
                        confirmDialog.setTvTitleText(ResourceUtils.getString(OrderDetailActivity.this, R.string.notice));
                        confirmDialog.setTvContentText(ResourceUtils.getString(OrderDetailActivity.this, R.string.order_detail_is_confirm_receipt));
                        confirmDialog.setBtLeftText(ResourceUtils.getString(OrderDetailActivity.this, R.string.cancel));
                        confirmDialog.setBtRightText(ResourceUtils.getString(OrderDetailActivity.this, R.string.confirm));
                        confirmDialog.setBtLeftTextColor(ResourceUtils.getColor(OrderDetailActivity.this, R.color.gray_999999));
                        confirmDialog.show();
                    }
                } else if (v.getId() == R.id.order_detail_buy_again) {//再来一单
                    // Reorder shows the loading indicator and sends the intent's order id to the
                    // presenter; the presenter is expected to end the loading state.
                    showLoading();
                    presenter.reorder(orderId);
                } else if (v.getId() == R.id.order_detail_check_group) {//查看拼团
                    // The group page is opened only when showOrderDetail stored a positive pink id
                    // for this order.
                    if (groupId > 0) {
                        Intent intent = new Intent(OrderDetailActivity.this, JoinActivity.class);
                        intent.putExtra("groupId", groupId);
                        startActivity(intent);
                    }
                } else if (v.getId() == R.id.order_detail_delete_order) {//删除订单
                    // Deletion reuses the shared dialog with its own message; on confirm,
                    // onCommonButtonStatus sends the delete request because the order is at step
                    // 4.
                    confirmDialog.setTvTitleText(ResourceUtils.getString(OrderDetailActivity.this, R.string.notice));
                    confirmDialog.setTvContentText(ResourceUtils.getString(OrderDetailActivity.this, R.string.order_detail_is_deleate_order));
                    confirmDialog.setBtLeftText(ResourceUtils.getString(OrderDetailActivity.this, R.string.cancel));
                    confirmDialog.setBtRightText(ResourceUtils.getString(OrderDetailActivity.this, R.string.confirm));
                    confirmDialog.setBtLeftTextColor(ResourceUtils.getColor(OrderDetailActivity.this, R.color.gray_999999));
                    confirmDialog.show();
                }
            }
        });
        return button;
    }

    /**
     * 显示支付页面
     */
    public void showPayPopup(List<PayModel> payModels) {
        // Builds the pay popup from the loaded pay types and the logged-in user's current balance,
        // and registers this activity to receive the chosen payment.
        payPopup = new OrderPayPopup(this, payModels, UserPreference.getInstance().getLoginUser().getNow_money());
        payPopup.setOnOrderPayPopuWindowItemClickListener(this);
    }

    /**
     * 点击事件监听
     *
     * @param v
     */
    @OnClick({R.id.bt_order_detail_view_location, R.id.fl_order_detail_call_phone, R.id.tv__order_detail_order_no_copy})
    @Override
    public void onClick(View v) {
        // The same fast-click and login guard as the action buttons applies to the bound views and
        // the store phone text.
        if (ClickUtils.isFastClick(this) || !UserPreference.getInstance().isLogin()) {
            return;
        }
        if (v.getId() == R.id.bt_order_detail_view_location) {//查看地图
            if (mapPopup != null) {
                mapPopup.showPowuWindow();
            }
        } else if (v.getId() == R.id.fl_order_detail_call_phone || v.getId() == R.id.tv_order_detail_address_phone) {//打电话
            presenter.callPhone(tvAddressPhone.getText().toString());
        } else if (v.getId() == R.id.tv__order_detail_order_no_copy) {//订单编号复制
            // Copies the order number as displayed, so it matches what the user sees on screen.
            DeviceUtils.getInstance().copyToClipboard(this, tvOrderNo.getText().toString());
        }
    }

    /**
     * 查看地图回调
     *
     * @param position
     */
    @Override
    public void onMapSelected(int position) {
        // Navigation runs only when the order has a store with non-empty latitude and longitude;
        // otherwise the selection is ignored.
        if (orderDetail.getSystem_store() == null || StringUtils.isEmpty(orderDetail.getSystem_store().getLatitude()) || StringUtils.isEmpty(orderDetail.getSystem_store().getLongitude())) {
            return;
        }
        // Popup position 1 is passed to the launcher as 2, position 2 as 3, and every other
        // position as 1, each with the store's parsed coordinates and name.
        if (position == 1) {
            AppLaunchHelper.getInstance().openMapNavigation(this, 2, Double.parseDouble(orderDetail.getSystem_store().getLatitude()), Double.parseDouble(orderDetail.getSystem_store().getLongitude()), StringUtils.toSafeString(orderDetail.getSystem_store().getName()));
        } else if (position == 2) {
            AppLaunchHelper.getInstance().openMapNavigation(this, 3, Double.parseDouble(orderDetail.getSystem_store().getLatitude()), Double.parseDouble(orderDetail.getSystem_store().getLongitude()), StringUtils.toSafeString(orderDetail.getSystem_store().getName()));
        } else {
            AppLaunchHelper.getInstance().openMapNavigation(this, 1, Double.parseDouble(orderDetail.getSystem_store().getLatitude()), Double.parseDouble(orderDetail.getSystem_store().getLongitude()), StringUtils.toSafeString(orderDetail.getSystem_store().getName()));
        }
    }

    /**
     * 二次确认dialog回调
     *
     * @param type    1确定按钮
     * @param phoneNo
     */
    @Override
    public void onCommonButtonStatus(int type, String phoneNo) {
        // Type 1 is the confirm button: step 2 sends confirm receipt and step 4 sends delete, both
        // with the intent's order id; any other type just closes the dialog.
        if (type == 1) {
            showLoading();
            if (orderStatus == 2) {//确认收货
                presenter.receiveOrder(orderId);
            } else if (orderStatus == 4) {//删除订单
                presenter.deleteOrder(orderId);
            }
        }
        // The dialog is dismissed after every button, whether or not a request was sent.
        confirmDialog.dismiss();
    }

    /**
     * 支付回调
     *
     * @param paymentEnum
     */
    @Override
    public void onPaySelected(PayModel paymentEnum) {
        // Payment uses the loaded detail's order number and the chosen pay type, not the intent's
        // order id used by the other requests.
        showLoading();
        presenter.payOrder(orderDetail.getOrder_id(), paymentEnum.getPay_type());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the evaluation screen started with REQUEST_CODE closes this page;
        // other results leave it open.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {//评价成功后关闭页面
                finish();
            }
        }
    }

    /**
     * Exposes the address phone view to code outside this activity, which can read the shown
     * number or change it through this view.
     */
    public TextView getTvAddressPhone() {
        return tvAddressPhone;
    }
}
