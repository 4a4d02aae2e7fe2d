/*
 * Shows one group-buy order in detail: the receiving address, the group's member grid with either
 * a countdown or a final status, the product, the order's price lines, and action buttons chosen
 * by the status passed in the launching intent. Loading and order actions go through the
 * MyJointGroupDetailPresenter created in getPresenter. initData starts the detail load, and
 * bindOrderDetail fills the views from the returned model and keeps it for later clicks. For
 * status 0, bindOrderDetail also asks for pay types, and showPayPopup uses them to build the pay
 * popup. The three confirm-style buttons share one dialog, and onCommonButtonStatus picks the
 * request to send from the same status value.
 */
package com.ixtalin.mall.ui.activity.shop.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.group.presenter.MyJointGroupDetailPresenter;
import com.ixtalin.mall.model.order.OrderDetailModel;
import com.ixtalin.mall.model.pay.PayModel;
import com.ixtalin.mall.model.shop.StoreInfoBean;
import com.ixtalin.mall.model.shop.group.GroupOpenJointModel;
import com.ixtalin.mall.ui.activity.common.web.CommonWebActivity;
import com.ixtalin.mall.ui.adapter.shop.group.GroupOpenALeagueJointAdapter;
import com.ixtalin.mall.ui.widget.popup.OrderPayPopup;
import com.ixtalin.mall.ui.widget.popup.ShopSharePopuWindow;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.DensityUtils;
import com.ixtalin.utilslibrary.DeviceUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.math.PriceCalculator;
import com.ixtalin.utilslibrary.image.GlideImageLoader;
import com.ixtalin.widgetlibrary.dialog.CommonTwoButtonDialog;

import java.util.ArrayList;
import java.util.List;

public class MyJointGroupDetailActivity
        extends BaseActivity
implements View.OnClickListener, OrderPayPopup.OnPaySelectedListener, ShopSharePopuWindow.OnShareShopItemListener, CommonTwoButtonDialog.OnCommonButtonClickListener {

    /**
     * 订单ID
     */
    public static final String EXTRA_ORDER_ID = "orderId";

    /**
     * Required int extra read with a default of -1, which onCreate rejects, so callers must always
     * pass a value. It decides which bottom buttons initView adds and which request a dialog
     * confirmation sends.
     */
    public static final String EXTRA_STATUS = "status";

    public static final int REQUEST_CODE = 100;

    @BindView(value = R.id.csl_my_joint_group_detail_address)
    ConstraintLayout cslAddressLayout;
    @BindView(value = R.id.tv_my_joint_group_detail_username)
    TextView tvUsername;
    @BindView(value = R.id.tv_my_joint_group_detail_phone)
    TextView tvPhone;
    @BindView(value = R.id.tv_my_joint_group_detail_address_info)
    TextView tvAddressInfo;

    /**
     * Filled with the sub code of the found info, and also read back as the text that the copy
     * action puts on the clipboard.
     */
    @BindView(value = R.id.tv_popuwindow_group_open_a_league_joint_group_number)
    TextView tvJointGroupNumber;

    @BindView(value = R.id.tv_popuwindow_group_open_a_league_group_status_desc)
    TextView tvGroupStatusDesc;

    @BindView(value = R.id.popuwindow_group_open_a_league_group_people_recyclerview)
    RecyclerView recyclerView;

    @BindView(value = R.id.iv_popuwindow_group_open_a_league_group_status)
    ImageView ivGroupStatus;

    /**
     * Shown for every found status except 1, which swaps it for llReleaseTimePeopleLayout; the two
     * are never visible together.
     */
    @BindView(value = R.id.ll_popuwindow_group_open_a_league_group_status)
    LinearLayout llGroupStatusLayout;

    @BindView(value = R.id.ll_popuwindow_group_open_a_league_group_release_status)
    LinearLayout llReleaseTimePeopleLayout;

    @BindView(value = R.id.tv_popuwindow_group_open_a_league_group_status_desc_0)
    TextView tvGroupStatus0;
    @BindView(value = R.id.tv_popuwindow_group_open_a_league_group_status_desc_1)
    TextView tvGroupStatus1;

    @BindView(value = R.id.tv_popuwindow_group_open_a_league_group_status_desc_2)
    TextView tvGroupStatus2;

    /**
     * Started only for found status 1 when time is left, and stopped in onDestroy.
     */
    @BindView(value = R.id.item_bargain_list_countdownview)
    CountdownView countdownView;

    @BindView(value = R.id.iv_my_joint_group_detail_shop_image)
    ImageView ivShopImage;

    @BindView(value = R.id.tv_my_joint_group_detail_shop_name)
    TextView tvShopName;

    @BindView(value = R.id.tv_my_joint_group_detail_money_icon)
    TextView tvShopMoneyIcon;

    @BindView(value = R.id.tv_my_joint_group_detail_money_price)
    TextView tvShopMoneyPrice;

    @BindView(value = R.id.tv_my_joint_group_detail_group_size)
    TextView tvGroupSize;

    @BindView(value = R.id.tv_my_joint_group_detail_specifications)
    TextView tvSpecifications;

    @BindView(value = R.id.tv_my_joint_group_detail_order_no)
    TextView tvOrderNo;

    @BindView(value = R.id.tv_my_joint_group_detail_pay_method)
    TextView tvPayMethod;

    @BindView(value = R.id.tv_my_joint_group_detail_order_time)
    TextView tvOrderTime;


    /**
     * Gets one inflated row per reward in bindOrderDetail; rows are only ever added, never
     * cleared.
     */
    @BindView(value = R.id.ll_my_joint_group_detail_getting_subsidies)
    LinearLayout llSubsidiesLayout;

    @BindView(value = R.id.tv_my_joint_group_detail_price_of_goods)
    TextView tvPriceOfGoods;
    @BindView(value = R.id.tv_my_joint_group_detail_total_discount)
    TextView tvTotalDiscount;
    @BindView(value = R.id.tv_my_joint_group_detail_total_freight)
    TextView tvTotalFreight;
    @BindView(value = R.id.tv_my_joint_group_detail_order_price)
    TextView tvOrderPrice;

    /**
     * Receives the buttons built by createActionButton in initView, in left-to-right order.
     */
    @BindView(value = R.id.ll_my_joint_group_detail_bottom)
    LinearLayout llButtonBottomLayout;

    /**
     * 订单ID
     */
    private String orderId;

    /**
     * 状态
     */
    private int orderStatus;

    /**
     * Built in bindOrderDetail only when the order has found info; the share click does nothing
     * while this is null.
     */
    private ShopSharePopuWindow sharePopup;

    /**
     * A single dialog reused for cancel, confirm-receipt and delete. onCommonButtonStatus tells
     * them apart by orderStatus, not by the dialog's text. This works because each status adds at
     * most one button that opens it.
     */
    private CommonTwoButtonDialog commonDialog;

    /**
     * Created lazily by showPayPopup; stays null until pay types arrive, so the pay button does
     * nothing before then.
     */
    private OrderPayPopup payPopup;

    /**
     * Last model passed to bindOrderDetail; button clicks finish the activity while it is still
     * null.
     */
    private OrderDetailModel orderDetail;

    private MyJointGroupDetailPresenter presenter;

    /**
     * Read once when the activity object is built; supplies the money symbol put in front of every
     * price shown.
     */
    SysPubTextBean sysPubText = SysConfigPreference.getInstance().getSysPubText();

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to getPresenter so the same instance is both returned to the base class and
        // kept in the presenter field.
        return getPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read and checked before init(), so everything set up from there sees a
        // valid order id and status.
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        orderStatus = getIntent().getIntExtra(EXTRA_STATUS, -1);

        if (StringUtils.isEmpty(orderId)) {
            throw new IllegalStateException("orderId 不可以为空");
        }

        if (orderStatus == -1) {
            throw new IllegalStateException("currentStatus 不可以为空");
        }

        init();
    }

    protected MyJointGroupDetailPresenter getPresenter() {
        // Assigns the field as a side effect; initData and every click handler use this field, so
        // it stays null until this method has run.
        presenter = new MyJointGroupDetailPresenter();
        return  presenter;
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout, true, 0);
        commonDialog = new CommonTwoButtonDialog(this);
        commonDialog.setOnCommonButtonClickListener(this);

        // Every status except 0 gets the view-details button first, so it sits leftmost ahead of
        // the status-specific buttons.
        if (orderStatus != 0){
            llButtonBottomLayout.addView(createActionButton("white", R.id.order_detail_view_details, ResourceUtils.getString(this, R.string.activity_join_check_pintuan)));
        }

        // Statuses other than 0, 3 and 4 get only the view-details button; 0 gets cancel and pay,
        // 3 gets logistics and confirm receipt, and 4 gets logistics, delete and buy again.
        if (orderStatus == 0) {
            llButtonBottomLayout.addView(createActionButton("white", R.id.order_detail_cancle_order, ResourceUtils.getString(this, R.string.group_division_cancle_group)));
            llButtonBottomLayout.addView(createActionButton("red", R.id.order_detail_immediate_payment, ResourceUtils.getString(this, R.string.group_division_to_pay_money)));

        } else if (orderStatus == 3) {
            llButtonBottomLayout.addView(createActionButton("white", R.id.order_detail_view_logistics, ResourceUtils.getString(this, R.string.order_detail_view_logistics)));
            llButtonBottomLayout.addView(createActionButton("red", R.id.order_detail_confirm_receipt, ResourceUtils.getString(this, R.string.order_detail_confirm_receipt)));

        } else if (orderStatus == 4) {
            //查看物流
            llButtonBottomLayout.addView(createActionButton("white", R.id.order_detail_view_logistics, ResourceUtils.getString(this, R.string.order_detail_view_logistics)));
            llButtonBottomLayout.addView(createActionButton("white", R.id.order_detail_delete_order, ResourceUtils.getString(this, R.string.order_delte_order)));
            llButtonBottomLayout.addView(createActionButton("red", R.id.order_detail_buy_again, ResourceUtils.getString(this, R.string.order_buy_again)));
        }
    }

    @Override
    public void initData() {
        showLoading();
        // The loading indicator shown here is hidden at the end of bindOrderDetail.
        presenter.loadOrderDetail(orderId);
    }

    /**
     * 绑定订单数据
     */
    public void bindOrderDetail(OrderDetailModel orderDetail) {
        // Stored first, because button clicks and onPaySelected read this field instead of the
        // argument.
        this.orderDetail = orderDetail;
        //没有收货地址时，不显示收货地址模块
        if (StringUtils.isEmpty(orderDetail.getUser_address())) {
            cslAddressLayout.setVisibility(View.GONE);
        } else {
            cslAddressLayout.setVisibility(View.VISIBLE);
            tvUsername.setText(StringUtils.toSafeString(orderDetail.getReal_name()));
            tvPhone.setText(StringUtils.toSafeString(orderDetail.getUser_phone()));
            tvAddressInfo.setText(StringUtils.toSafeString(orderDetail.getUser_address()));
        }

        // Without found info the group block, the share popup, the group size and the rewards are
        // all skipped, and only address, product and prices are filled.
        if (orderDetail.getFoundInfo() != null) {
            if (orderDetail.getFoundInfo().getFoundInfo() != null) {
                tvJointGroupNumber.setText(StringUtils.toSafeString(orderDetail.getFoundInfo().getFoundInfo().getFound_code_sub()));
            }

            List<GroupOpenJointModel.TeamInfoBean.TeamUsersBean> teamUsersBeenList = new ArrayList<>();
            // Copies each member into the adapter's own bean type, field by field, because
            // GroupOpenALeagueJointAdapter takes GroupOpenJointModel beans.
            for (OrderDetailModel.TeanUsers teanUsers : orderDetail.getFoundInfo().getTeamInfo().getTeam_users()) {
                GroupOpenJointModel.TeamInfoBean.TeamUsersBean teamUsersBean = new GroupOpenJointModel.TeamInfoBean.TeamUsersBean();
                teamUsersBean.setAvatar(teanUsers.getAvatar());
                teamUsersBean.setUid(teanUsers.getUid());
                teamUsersBean.setLevel(teanUsers.getLevel());
                teamUsersBean.setIs_serves_leader(teanUsers.getIs_serves_leader());
                teamUsersBean.setFollowPay_id(teanUsers.getFollowPay_id());
                teamUsersBean.setIs_leader(teanUsers.getIs_leader());
                teamUsersBean.setIs_lottery(teanUsers.getIs_lottery());
                teamUsersBeenList.add(teamUsersBean);
            }

            // Appends one empty bean per place still open, so the grid shows the full group size.
            // Example: 2 members and 3 left give 5 items, which fill exactly one row of the
            // 5-column grid.
            for (int i = 0; i < orderDetail.getFoundInfo().getFoundInfo().getLeft_people(); i++) {
                teamUsersBeenList.add(new GroupOpenJointModel.TeamInfoBean.TeamUsersBean());
            }

            GroupOpenJointModel.TeamInfoBean.FoundDescBean foundDescBean = new GroupOpenJointModel.TeamInfoBean.FoundDescBean();
            foundDescBean.setLeader_desc(orderDetail.getFoundInfo().getTeamInfo().getFound_desc().getLeader_desc());
            foundDescBean.setLottery_desc(orderDetail.getFoundInfo().getTeamInfo().getFound_desc().getLottery_desc());
            foundDescBean.setServes_leader_desc(orderDetail.getFoundInfo().getTeamInfo().getFound_desc().getServes_leader_desc());

            GroupOpenALeagueJointAdapter adapter = new GroupOpenALeagueJointAdapter(teamUsersBeenList, foundDescBean, this);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
            recyclerView.setAdapter(adapter);

            // Found status 1 shows the people-and-countdown layout. Status 2 and status 3 show the
            // status layout with different drawables and texts. Any other value shows the status
            // layout without touching its icon or text.
            if (orderDetail.getFoundInfo().getFoundInfo().getStatus() == 1) {
                llGroupStatusLayout.setVisibility(View.GONE);
                llReleaseTimePeopleLayout.setVisibility(View.VISIBLE);

                // Join count followed by a fixed label string, e.g. 5 becomes "5" plus that label.
                tvGroupStatus0.setText(String.format("%s%s", orderDetail.getFoundInfo().getFoundInfo().getJoin_people(), ResourceUtils.getString(this, R.string.fight_together_group_of_people)));

                tvGroupStatus1.setText(getString(R.string.group_division_release_fisrt, orderDetail.getFoundInfo().getFoundInfo().getLeft_people()));

                if (orderDetail.getFoundInfo().getFoundInfo().getLeft_time() > 0) {
                    // The left time is scaled by 1000 for the countdown view, e.g. 90 becomes
                    // 90000. A value of 0 or less leaves the countdown unstarted.
                    countdownView.start(orderDetail.getFoundInfo().getFoundInfo().getLeft_time() * 1000);
                }

                tvGroupStatus2.setText(ResourceUtils.getString(this, R.string.group_division_release_after));
            } else {
                llGroupStatusLayout.setVisibility(View.VISIBLE);
                llReleaseTimePeopleLayout.setVisibility(View.GONE);
                if (orderDetail.getFoundInfo().getFoundInfo().getStatus() == 2) {
                    ivGroupStatus.setVisibility(View.VISIBLE);
                    ivGroupStatus.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_group_success));
                    tvGroupStatusDesc.setText(ResourceUtils.getString(this, R.string.activity_join_success_in_group_building));
                } else if (orderDetail.getFoundInfo().getFoundInfo().getStatus() == 3) {
                    ivGroupStatus.setVisibility(View.VISIBLE);
                    ivGroupStatus.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_group_stop));
                    tvGroupStatusDesc.setText(ResourceUtils.getString(this, R.string.activity_join_failed_to_join_the_group));
                }
            }

            //邀请好友弹窗信息
            StoreInfoBean shareBean = new StoreInfoBean();
            // Builds a StoreInfoBean from the share info so the shared ShopSharePopuWindow can be
            // reused. The single share image becomes a one-item slider list.
            shareBean.setShareBuyUrl(StringUtils.toSafeString(orderDetail.getFoundInfo().getShareInfo().getCode_base()));
            List<String> sliderImageList = new ArrayList<String>();
            sliderImageList.add(orderDetail.getFoundInfo().getShareInfo().getShare_image());
            shareBean.setSlider_image(sliderImageList);
            shareBean.setStore_name(orderDetail.getFoundInfo().getShareInfo().getShare_title());
            shareBean.setStore_info(orderDetail.getFoundInfo().getShareInfo().getShare_info());
            shareBean.setShareGoodsThumb(orderDetail.getFoundInfo().getShareInfo().getShareGoodsThumb());
            shareBean.setPrice(orderDetail.getFoundInfo().getFoundInfo().getPrice());
            sharePopup = new ShopSharePopuWindow(this, shareBean);
            sharePopup.setOnShareShopPopuWindowListener(this);
        }



        // Only the first cart item is shown, so the cart list must hold at least one entry.
        OrderDetailModel.CartInfoBean cartInfoBean = orderDetail.getCartInfo().get(0);
        GlideImageLoader.getInstance().loadBitmap(this, ivShopImage, StringUtils.toApiUrl(cartInfoBean.getProductInfo().getImage()), true, true, true, true, 5);
        tvShopName.setText(StringUtils.toSafeString(cartInfoBean.getProductInfo().getStore_name()));
        tvShopMoneyIcon.setText(sysPubText.getText_money_icon());
        tvShopMoneyPrice.setText(StringUtils.toSafeString(cartInfoBean.getProductInfo().getAttrInfo().getPrice()));
        if (orderDetail.getFoundInfo() != null) {
            // Group size uses the join count again, with a different suffix string than the status
            // line above.
            tvGroupSize.setText(String.format("%s%s", orderDetail.getFoundInfo().getFoundInfo().getJoin_people(), ResourceUtils.getString(this, R.string.people)));
        }
        tvSpecifications.setText(StringUtils.toSafeString(cartInfoBean.getProductInfo().getAttrInfo().getSuk()));
        tvOrderNo.setText(StringUtils.toSafeString(orderDetail.getOrder_id()));
        tvPayMethod.setText(StringUtils.toSafeString(orderDetail.get_status().get_payType()));
        tvOrderTime.setText(StringUtils.toSafeString(orderDetail.get_add_time()));

        if (orderDetail.getFoundInfo() != null) {
            // Each reward becomes an inflated row holding a fixed prefix string plus the reward
            // name, and the money amount. The row is inflated with attachToRoot false and then
            // added, so it takes the layout params of llSubsidiesLayout.
            for (OrderDetailModel.Rewards rewardBean : orderDetail.getFoundInfo().getRewards()){
                View view = getLayoutInflater().inflate(R.layout.view_my_joint_group_detail_getting_subsidies, llSubsidiesLayout, false);
                TextView tvSubsidiesKey = (TextView) view.findViewById(R.id.tv_view_my_joint_group_detail_getting_subsides_key);
                TextView tvSubsidiesValue = (TextView) view.findViewById(R.id.tv_view_my_joint_group_detail_getting_subsides_value);
                tvSubsidiesKey.setText(String.format("%s%s", ResourceUtils.getString(this, R.string.activity_sign_in_center_get), StringUtils.toSafeString(rewardBean.getName())));
                tvSubsidiesValue.setText(StringUtils.toSafeString(rewardBean.getMoney()));
                llSubsidiesLayout.addView(view);
            }
        }

        tvPriceOfGoods.setText(String.format("%s%s", sysPubText.getText_money_icon(), StringUtils.toSafeString(orderDetail.getTotal_price())));
        // The coupon amount is shown with a leading minus sign in front of the money symbol.
        tvTotalDiscount.setText(String.format("-%s%s", sysPubText.getText_money_icon(), StringUtils.toSafeString(orderDetail.getCoupon_price())));
        tvTotalFreight.setText(String.format("%s%s", sysPubText.getText_money_icon(), StringUtils.toSafeString(orderDetail.getTotal_postage())));

        // The order total is the postage plus the total price. Example: postage "10" and price
        // "99.5" give 109.5, shown after the money symbol. If either string is empty, the view
        // keeps whatever the layout gave it.
        if (!StringUtils.isEmpty(orderDetail.getTotal_postage()) && !StringUtils.isEmpty(orderDetail.getTotal_price())) {
            PriceCalculator priceCalculator = new PriceCalculator();
            double orderPrice = priceCalculator.add(Double.parseDouble(orderDetail.getTotal_postage()), Double.parseDouble(orderDetail.getTotal_price()));
            tvOrderPrice.setText(String.format("%s%s", sysPubText.getText_money_icon(), String.valueOf(orderPrice)));
        }

        // Only status 0 offers payment, so pay types are requested only then, keyed by the first
        // cart id; their arrival leads to showPayPopup.
        if (orderStatus == 0){
            presenter.loadPayTypes(String.valueOf(orderDetail.getCart_id().get(0)));
        }
        hideLoading();
    }

    @OnClick(value = {R.id.fl_popuwindow_group_open_a_league_copy, R.id.fl_popuwindow_group_open_a_league_share})
    @Override
    public void onClick(View v) {
        // A fast repeated tap is dropped before any action runs.
        if (ClickUtils.isFastClick(this)) {
            return;
        }

        switch (v.getId()) {
            case R.id.fl_popuwindow_group_open_a_league_copy:
                // Nothing is copied while the group number is empty, for example when the order
                // has no found info.
                if (StringUtils.isEmpty(tvJointGroupNumber.getText().toString())) {
                    return;
                }
                DeviceUtils.getInstance().copyToClipboard(this, tvJointGroupNumber.getText().toString());
                break;

            case R.id.fl_popuwindow_group_open_a_league_share:
                if (sharePopup != null) {
                    sharePopup.showPowuWindow();
                }
                break;

            default:
                break;
        }
    }

    /**
     *
     * @param style           样式
     * @param buttonId        id
     * @param buttonLabelText 标题
     */
    private Button createActionButton(String style, int buttonId, String buttonLabelText) {
        // Builds one fixed-size bottom button (dp_79 by dp_31, 9dp right margin). The style "red"
        // or "white" picks the background and text color; any other style keeps the Button
        // defaults. The id passed in is how the shared click listener below tells the buttons
        // apart.
        Button buttonView;
        buttonView = new Button(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.getInstance().getDimensionPixelSize(this, R.dimen.dp_79),
                DensityUtils.getInstance().getDimensionPixelSize(this, R.dimen.dp_31));

        buttonView.setPadding(0, 0, 0, 0);

        params.rightMargin = DensityUtils.getInstance().dp2px(9);

        if (style.equals("red")) {
            buttonView.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_gradient_red_ff706d_red_e5021f_corner50_angle180));
            buttonView.setTextColor(ResourceUtils.getColor(this, R.color.white));
        } else if (style.equals("white")) {
            buttonView.setBackground(ResourceUtils.getDrawable(this, R.drawable.layerlist_rectangle_solid_white_border_1dp_gray_e5e5e5_corner_50));
            buttonView.setTextColor(ResourceUtils.getColor(this, R.color.gray_666666));
        }

        buttonView.setId(buttonId);

        buttonView.setTextSize(13);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setText(buttonLabelText);

        buttonView.setLayoutParams(params);

        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored on a fast repeat or when no user is logged in.
                if (ClickUtils.isFastClick(MyJointGroupDetailActivity.this) || !UserPreference.getInstance().isLogin()) {
                    return;
                }

                // A click that arrives before the detail has loaded closes the screen, since every
                // branch below needs orderDetail.
                if (orderDetail == null) {
                    finish();
                    return;
                }

                //取消订单
                if (v.getId() == R.id.order_detail_cancle_order) {
                    // Cancel only opens the shared dialog; the cancel request is sent from
                    // onCommonButtonStatus after the user confirms.
                    if (commonDialog != null) {
                        commonDialog.setTvTitleText(ResourceUtils.getString(MyJointGroupDetailActivity.this, R.string.notice));
                        commonDialog.setBtLeftTextColor(ResourceUtils.getColor(MyJointGroupDetailActivity.this, R.color.gray_999999));
                        commonDialog.setBtLeftText(ResourceUtils.getString(MyJointGroupDetailActivity.this, R.string.cancel));
                        commonDialog.setBtRightText(ResourceUtils.getString(MyJointGroupDetailActivity.this, R.string.confirm));
                        commonDialog.setTvContentText(ResourceUtils.getString(MyJointGroupDetailActivity.this, R.string.group_division_is_cancle_group));
                        commonDialog.show();
                    }

                //立即支付
                }else if (v.getId() == R.id.order_detail_immediate_payment) {
                    // Pay only shows the popup once showPayPopup has built it; the pay request
                    // itself comes from onPaySelected.
                    if (payPopup != null) {
                        payPopup.showPowuWindow();
                    }

                //查看物流
                }else if (v.getId() == R.id.order_detail_view_logistics) {
                    // The logistics page opens only when the order carries an express URL, passed
                    // to CommonWebActivity as the "requestUrl" extra.
                    if (!StringUtils.isEmpty(orderDetail.getExpress_url())) {
                        Intent intent = new Intent(MyJointGroupDetailActivity.this, CommonWebActivity.class);
                        intent.putExtra("requestUrl", orderDetail.getExpress_url());
                        startActivity(intent);
                    }

                //确认收货
                }else if (v.getId() == R.id.order_detail_confirm_receipt) {
                    if (commonDialog != null) {
                        commonDialog.setTvTitleText(ResourceUtils.getString(MyJointGroupDetailActivity.this, R.string.notice));
                        commonDialog.setTvContentText(ResourceUtils.getString(MyJointGroupDetailActivity.this, R.string.order_detail_is_confirm_receipt));
                        commonDialog.setBtLeftText(ResourceUtils.getString(MyJointGroupDetailActivity.this, R.string.cancel));
                        commonDialog.setBtRightText(ResourceUtils.getString(MyJointGroupDetailActivity.this, R.string.confirm));
                        commonDialog.setBtLeftTextColor(ResourceUtils.getColor(MyJointGroupDetailActivity.this, R.color.gray_999999));
                        commonDialog.show();
                    }

                //删除订单
                }else if (v.getId() == R.id.order_detail_delete_order) {
                    if (commonDialog != null) {
                        commonDialog.setTvTitleText(ResourceUtils.getString(MyJointGroupDetailActivity.this, R.string.notice));
                        commonDialog.setTvContentText(ResourceUtils.getString(MyJointGroupDetailActivity.this, R.string.order_detail_is_deleate_order));
                        commonDialog.setBtLeftText(ResourceUtils.getString(MyJointGroupDetailActivity.this, R.string.cancel));
                        commonDialog.setBtRightText(ResourceUtils.getString(MyJointGroupDetailActivity.this, R.string.confirm));
                        commonDialog.setBtLeftTextColor(ResourceUtils.getColor(MyJointGroupDetailActivity.this, R.color.gray_999999));
                        commonDialog.show();
                    }

                //再次购买
                }else if (v.getId() == R.id.order_detail_buy_again) {
                    // Buy again opens the group detail by the team id of the found info.
                    Intent intent = new Intent(MyJointGroupDetailActivity.this, GroupDetailActivity.class);
                    intent.putExtra("id", orderDetail.getFoundInfo().getFoundInfo().getTeam_id());
                    startActivity(intent);

                //查看拼团
                }else if (v.getId() == R.id.order_detail_view_details) {
                    Intent intent = new Intent(MyJointGroupDetailActivity.this, GroupPutTogeTherActivity.class);
                    // The found id is sent as a String extra under "found_id".
                    intent.putExtra("found_id", String.valueOf(orderDetail.getFound_id()));
                    startActivity(intent);
                }
            }
        });
        return buttonView;
    }

    public void showPayPopup(List<PayModel> payModelList){
        // Built only on the first call, so later pay-type results are ignored. The balance passed
        // in is the logged-in user's current money at that moment.
        if (payPopup == null) {
            payPopup = new OrderPayPopup(this, payModelList, UserPreference.getInstance().getLoginUser().getNow_money());
            payPopup.setOnOrderPayPopuWindowItemClickListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and closes any popup or dialog still open, so none of them outlives
        // the activity.
        countdownView.stop();
        if (sharePopup != null && sharePopup.getPopupWindow() != null) {
            sharePopup.getPopupWindow().dismiss();
        }
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
        if (payPopup != null && payPopup.getPopupWindow() != null) {
            payPopup.getPopupWindow().dismiss();
        }
    }

    @Override
    public void onItemClick(int position, ViewGroup viewGroup, StoreInfoBean storeInfoBean) {
        // Share channel taps from the share popup are handed to the presenter with the selected
        // position and the share bean.
        presenter.shareStore(position, viewGroup, storeInfoBean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_joint_group_detail;
    }

    @Override
    public void onPaySelected(PayModel payModel) {
        showLoading();
        // Pays using the order number from the loaded detail, not the orderId extra, and the type
        // chosen in the pay popup.
        presenter.payOrder(orderDetail.getOrder_id(), payModel.getPay_type());
    }

    @Override
    public void onCommonButtonStatus(int type, String otherData) {
        if (commonDialog != null) {
            // The dialog is closed for either button; only type 1 sends a request.
            commonDialog.dismiss();
        }
        if (type == 1) {
            showLoading();
            // The request depends on orderStatus: 0 cancels, 3 confirms receipt (takeOrder), and 4
            // deletes. Other statuses send nothing, though the loading indicator is still shown.
            if (orderStatus == 0) {
                presenter.cancelOrder(orderId);
            } else if (orderStatus == 3) {
                presenter.takeOrder(orderId);
            } else if (orderStatus == 4) {
                presenter.deleteOrder(orderId);
            }
        }
    }

    public void finishWithResult() {
        // Reports RESULT_OK to the launching screen before closing.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
