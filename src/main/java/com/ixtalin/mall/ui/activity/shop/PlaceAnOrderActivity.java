/*
 * Runs the order confirmation screen. It checks the order type and its ids from the launching
 * intent, asks PlaceAnOrderPresenter for currency deductions, addresses, the default address and
 * the order summary, and renders the loaded data through its public show and update methods. The
 * fields selectedAddress, selectedStore, selectedCoupon, payModels and currencyModels hold the
 * buyer's current choices. buildComputedModel packs these choices, and each change of address,
 * store, coupon, pay way or deduction sends them to presenter.computePrice. showPriceComputed then
 * paints the returned figures. Which top panel is visible decides delivery: the left one means
 * express (shipping type "1"), otherwise store pickup ("2"). orderKey is set only in
 * showOrderDetail, so price computation and submission wait for the order summary.
 */
package com.ixtalin.mall.ui.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.presenter.shop.PlaceAnOrderPresenter;
import com.ixtalin.mall.model.pay.CombinationPlaceParamersModel;
import com.ixtalin.mall.model.pay.PayModel;
import com.ixtalin.mall.model.shop.CouponsModel;
import com.ixtalin.mall.model.shop.CurrencyModel;
import com.ixtalin.mall.model.shop.OrderCreateModel;
import com.ixtalin.mall.model.shop.PlaceAnOrderComputedModel;
import com.ixtalin.mall.model.shop.PlaceAnOrderModel;
import com.ixtalin.mall.model.shop.PriceComputedModel;
import com.ixtalin.mall.model.shop.StoreModel;
import com.ixtalin.mall.ui.adapter.shop.PlaceAnOrderAccountDeductionAdapter;
import com.ixtalin.mall.ui.widget.popup.CouponPopup;
import com.ixtalin.mall.ui.widget.popup.InputPasswordPopup;
import com.ixtalin.mall.ui.widget.popup.PlaceAnOrderAddressPopuWindow;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.math.PriceCalculator;
import com.ixtalin.utilslibrary.image.GlideImageLoader;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.adapter.decoration.common.GridLayoutSpaceItemDecorationV2;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单生成页
 */
public class PlaceAnOrderActivity extends BaseActivity
        implements View.OnClickListener,
        CouponPopup.CouponListener ,
        InputPasswordPopup.OnPasswordInputListener,
        PlaceAnOrderAddressPopuWindow.AddressChosenListener{

    /**
     * Set only by newPresenter, which createPresenter calls. Every call to the presenter here goes
     * through this reference, and most calls check it for null first.
     */
    private PlaceAnOrderPresenter presenter;

    //////////////////////////////////////////////

    @BindView(R.id.fl_place_an_order_shop_freight)
    FrameLayout flFreightLayout;

    /**
     * 外面上半部分面板局部 start
     **/
    // 地址布局
    @BindView(R.id.csl_place_an_order_coupon_addresschose)
    ConstraintLayout cslAddressChoseLayout;
    // 积分抵扣文字
    @BindView(R.id.activity_place_an_order_credit_deduction)
    TextView tvFyCreditDeduction;
    // 优惠券抵扣文字
    @BindView(R.id.tv_place_an_order_coupon_deduction)
    TextView tvCouponDeduction;
    // 可选择优惠券
    @BindView(R.id.csl_v_place_an_order_coupon)
    ConstraintLayout cslCouponLayout;
    // 外面上半部分面板局部 end


    /**
     * 大面板白色面板局部 start
     **/
    // 全局白色底大面板局部，左，收货地址tab栏（快递配送）
    @BindView(R.id.fl_place_an_order_bigwhite_title_left)
    FrameLayout flBigWhiteTitleLeft;
    /**
     * The left and right small titles act as tabs. The tab that is active is set INVISIBLE, and
     * the other is VISIBLE so it can be tapped to switch.
     */
    @BindView(R.id.tv_place_an_order_sml_left_title)
    TextView tvSmlTitleLeft;;
    // 全局白色底大面板局部，右，选择门店tab栏（上门自提）
    @BindView(R.id.fl_place_an_order_bigwhite_title_right)
    FrameLayout flBigWhiteTitleRight;
    @BindView(R.id.tv_place_an_order_sml_right_title)
    TextView tvSmlTitleRight;
    // 全局默认收货地址，面板局部
    @BindView(R.id.tv_place_an_order_default)
    TextView tvAddressDefault;

    /**
     * 设置收货地址
     **/
    @BindView(R.id.tv_place_an_order_set_receiving_address)
    TextView tvSetReceivinAddress;

    /**
     * tvAddressRealName, tvAddressPhone and tvAddressAddress are shared by both delivery modes.
     * refreshAddressInfo fills them from the chosen address, and refreshStoreInfo fills them from
     * the chosen store.
     */
    @BindView(R.id.tv_place_an_order_name)
    TextView tvAddressRealName;

    @BindView(R.id.tv_place_an_order_phone)
    TextView tvAddressPhone;

    @BindView(R.id.tv_place_an_order_address)
    TextView tvAddressAddress;


    /**
     * 下面，联系人カテゴリ，面板局部
     **/
    // 下面，联系人カテゴリ
    @BindView(R.id.fl_place_an_order_contacts)
    FrameLayout flContactsLayout;
    // 联系人アの内容部分
    @BindView(R.id.et_place_an_order_contacts)
    EditText etContacts;
    // 下面，联系人电话部分
    @BindView(R.id.fl_place_an_order_phone)
    FrameLayout flContactsPhoneLayout;
    // 联系人电话部分のコンテンツ
    @BindView(R.id.et_place_an_order_phone)
    EditText etPhone;
    // 下面，快递费部分
    @BindView(R.id.fl_place_an_order_express_fee)
    FrameLayout flExpressFeeLayout;
    // 快递费
    @BindView(R.id.tv_place_an_order_express_fee)
    TextView tvExpressFee;
    // 全局白色底大面板局部 end


    /**
     * 注意事项
     **/
    @BindView(R.id.et_place_an_order_notes)
    EditText etOrderNotes;


    /**
     * 订单数目，店铺LL
     **/
    @BindView(R.id.tv_place_an_order_how_shop_num)
    TextView tvHowShopNum;

    /**
     * Parent that receives one inflated row per cart item in showOrderDetail.
     */
    @BindView(R.id.ll_place_an_order_shop)
    LinearLayout llOrderShopLayout;


    //////////////////////////////////////////////
    /**
     * 选择优惠券
     */
    private CouponPopup couponPopup;

    /**
     * Shows the title of the coupon that is in use. onCouponClick clears it when the same coupon
     * is tapped again.
     */
    @BindView(R.id.tv_place_an_order_coupon_name)
    TextView tvChoseCouponName;

    /**
     * The coupon last tapped in the popup. It counts as applied only while its is_use flag is
     * true, so buildComputedModel and submitOrder send "0" when it is null or switched off.
     */
    private CouponsModel selectedCoupon;

    /**
     * 优惠券列表
     */
    private List<CouponsModel> couponList = new ArrayList<>();
    //////////////////////////////////////////////


    /**
     * 支付方式LL
     */
    @BindView(R.id.ll_place_an_order_pay_ways)
    LinearLayout llPayWaysLayout;

    /**
     * 支付方式集合（返回）
     */
    private List<PayModel> payModels = new ArrayList<>();

    //////////////////////////////////////////////
    /**
     * 余额抵扣LL
     */
    @BindView(R.id.ll_place_an_order_account_deduction)
    LinearLayout llAccountDeductionLayout;

    /**
     * Grid of currency deduction entries, driven by accountDeductionAdapter over currencyModels.
     */
    @BindView(R.id.recyclerview_box_plance_an_order_layout)
    RecyclerView recyclerViewAccountDecution;

    /**
     * 余额抵扣数据列表
     */
    private List<CurrencyModel> currencyModels = new ArrayList<>();

    /**
     * 会员权益
     */
    @BindView(R.id.tv_place_an_order_member_benefits)
    TextView tvBenefits;

    //////////////////////////////////////////////

    /**
     * 选择地址
     */
    private PlaceAnOrderAddressPopuWindow addressPopup;

    /**
     * 地址列表
     */
    private List<PlaceAnOrderModel.AddressInfoBean> addressList = new ArrayList<>();

    /**
     * Summary line showing the total deducted from account balances. It starts at ":0" in
     * showOrderDetail, and showPriceComputed updates it.
     */
    @BindView(R.id.tv_place_an_order_account_deduction)
    TextView tvAccountDeduction;



    /**
     * Goods total. It is first set from the order summary and later replaced by the computed
     * total_price.
     */
    @BindView(R.id.tv_place_an_order_shop_total_price)
    TextView tvTotalPrice;

    @BindView(R.id.tv_place_an_order_shop_freight)
    TextView tvFreight;

    @BindView(R.id.fl_place_an_order_coupon_deduction)
    FrameLayout flCoupondeDuction;

    @BindView(R.id.tv_fl_place_an_order_coupon_deduction_price)
    TextView tvCouponDeductionPrice;

    @BindView(R.id.tv_fl_place_an_order_credit_deduction)
    TextView tvCreditDeduction;

    @BindView(R.id.fl_place_an_order_credit_deduction)
    FrameLayout flCreditDeduction;

    /**
     * Amount to pay. It holds only a number with no currency sign, because getPayTotal parses this
     * text back into a double.
     */
    @BindView(R.id.tv_place_an_order_total)
    TextView tvTotal;

    // ////////////////////
    /**
     * 下单参数
     */
    private CombinationPlaceParamersModel combinationParams;

    /**
     * 订单类型
     */
    private String orderType;

    /**
     * 跳转类型 代表普通商品
     */
    public static final String TYPE_NORMAL = "normal";

    /**
     * 拼团类型，需要combinationId
     */
    public static final String TYPE_FIGHT_TOGETHER = "fightTogether";

    /**
     * 参数一： 拼购的id  参数二：combination_id
     */
    public static final String TYPE_JOIN = "join";

    /**
     * 参团，需要teamId、foundId和followType
     */
    public static final String TYPE_NEW_JOINT_GROUP = "newJointGroup";

    /**
     * 开团，需要teamId
     */
    public static final String TYPE_NEW_OPEN_GROUP = "newOpenGroup";

    /**
     * 秒杀类型的订单
     */
    public static final String TYPE_SECKILL = "seckill";

    /**
     * 订单类型
     */
    public static final String EXTRA_TYPE = "type";

    /**
     * Intent key for the Serializable CombinationPlaceParamersModel. onCreate throws if this extra
     * is missing.
     */
    public static final String EXTRA_COMBINATION_MODEL = "combinationModel";

    /**
     * Copied from combinationParams in onCreate. Only the ids that the current orderType requires
     * are filled, and the rest stay null.
     */
    private String carIds, combinationId, pinkId, teamId, foundId, followType;

    /**
     * The last order summary received. submitOrder reads the seckill and bargain ids from it, and
     * showPayWays reads the user's current money from it.
     */
    private PlaceAnOrderModel orderModel;

    /**
     * Key of the order returned with the summary. While it is empty, price recomputation and
     * submitOrder return without sending anything.
     */
    private String orderKey;

    /**
     * Created on the first settlement that uses a deduction and reused after that. This activity
     * listens for the finished password.
     */
    private InputPasswordPopup passwordPopup;
    /**
     * 空字符串
     */
    public static final String EMPTY = "";

    /**
     * Created in showAccountDeductions only when the list is non-empty. Until then it is null,
     * including for getAccountDeductionAdapter callers.
     */
    private PlaceAnOrderAccountDeductionAdapter accountDeductionAdapter;

    /**
     * Read once when the activity is constructed. It supplies the currency sign and the labels for
     * points and coupons used in the price texts.
     */
    private SysPubTextBean sysPubText = SysConfigPreference.getInstance().getSysPubText();

    /**
     * 地址选择回调
     */
    public static final int REQUEST_CODE_ADDRESS = 100;

    /**
     * 门店选择回调
     */
    public static final int REQUEST_CODE_STORE = 101;

    /**
     * 选中的地址
     */
    private PlaceAnOrderModel.AddressInfoBean selectedAddress;

    /**
     * 选中的门店
     */
    private PlaceAnOrderModel.SystemStoreBean selectedStore;

    @BindView(R.id.tv_place_an_order_money_icon)
    TextView tvMoneyIcon;

    @BindView(R.id.tv_v_place_an_order_coupon)
    TextView tvOrderCoupon;


    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter so the concrete presenter type is also kept in the presenter
        // field.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_an_order;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every check below throws IllegalStateException, which ends the screen during creation. A
        // missing type, missing params or missing carIds always fails, and the remaining checks
        // depend on orderType.
        combinationParams = (CombinationPlaceParamersModel) getIntent().getSerializableExtra(EXTRA_COMBINATION_MODEL);

        orderType = getIntent().getStringExtra(EXTRA_TYPE);
        // The type is tested before combinationParams is dereferenced, so a missing type fails
        // first even when the params are also absent.
        if (StringUtils.isEmpty(orderType)) {
            throw new IllegalStateException("");
        }

        if (combinationParams == null) {
            throw new IllegalStateException("combinationPlaceParamersModel 不可以为空");
        }

        carIds = combinationParams.getCarIds();
        if (StringUtils.isEmpty(carIds)) {
            throw new IllegalStateException("");
        }

        // fightTogether needs combinationId, and join needs both pinkId and combinationId.
        if (orderType.equals(TYPE_FIGHT_TOGETHER)) {
            combinationId = combinationParams.getCombinationId();
            if (StringUtils.isEmpty(combinationId)) {
                throw new IllegalStateException("");
            }
        }

        if (orderType.equals(TYPE_JOIN)) {
            pinkId = combinationParams.getPinkId();
            combinationId = combinationParams.getCombinationId();
            if (StringUtils.isEmpty(pinkId)) {
                throw new IllegalStateException("");
            }

            if (StringUtils.isEmpty(combinationId)) {
                throw new IllegalStateException("");
            }
        }

        // Opening or joining a group needs teamId. Joining an existing group also needs foundId
        // and followType, which are only read for newJointGroup.
        if (orderType.equals(TYPE_NEW_JOINT_GROUP) || orderType.equals(TYPE_NEW_OPEN_GROUP)) {
            teamId = combinationParams.getTeamId();
            if (StringUtils.isEmpty(teamId)) {
                throw new IllegalStateException("");
            }

            if (orderType.equals(TYPE_NEW_JOINT_GROUP)) {
                foundId = combinationParams.getFoundId();
                followType = combinationParams.getFollowType();
                if (StringUtils.isEmpty(foundId)) {
                    throw new IllegalStateException("");
                }
                if (StringUtils.isEmpty(followType)) {
                    throw new IllegalStateException("");
                }
            }
        }

        showFloatButtons(this, "PlaceAnOrder");

        init();
    }

    /**
     * Creates the presenter and keeps the typed reference for the calls made throughout this
     * activity.
     */
    protected PlaceAnOrderPresenter newPresenter() {
        presenter = new PlaceAnOrderPresenter();
        return presenter;
    }

    @Override
    protected void initView() {

        // Labels are built from configurable texts plus a fixed suffix. For example, the points
        // label is getText_integral() followed by the credit deduction string, and the coupon
        // label reuses the same suffix after getText_coupon().
        tvMoneyIcon.setText(sysPubText.getText_money_icon());
        String creditDeductionText = String.format("%s%s", SysConfigPreference.getInstance().getSysPubText().getText_integral(), ResourceUtils.getString(this ,R.string.activity_place_an_order_credit_deduction));
        tvFyCreditDeduction.setText(creditDeductionText);
        String couponText = String.format("%s%s", SysConfigPreference.getInstance().getSysPubText().getText_coupon(), ResourceUtils.getString(this ,R.string.activity_place_an_order_credit_deduction));
        tvCouponDeduction.setText(couponText);
        tvOrderCoupon.setText(SysConfigPreference.getInstance().getSysPubText().getText_coupon());

        // The popup gets the shared addressList instance, so showAddressList refills that list in
        // place and then asks the popup to refresh.
        addressPopup = new PlaceAnOrderAddressPopuWindow( this, addressList);
        addressPopup.setOnPlaceAnOrderAddressPopuwindowItemClickListener(this);

    }

    @Override
    public void initData() {

        // Starts four loads at once behind a loading indicator. The currency list and the order
        // confirmation use carIds, while the address list and default address do not. The order in
        // which their results arrive is not fixed here.
        if (presenter != null) {

            showLoading();

            presenter.loadCurrencyList(carIds);

            presenter.loadAddressList();

            // 加载收货地址
            presenter.loadDefaultAddress();

            // 加载结算订单
            presenter.loadOrderConfirm(carIds);
        }
    }

    @Override
    @OnClick({ R.id.csl_place_an_order_coupon_addresschose,
            R.id.tv_place_an_order_sml_left_title, R.id.tv_place_an_order_sml_right_title,
            R.id.bt_place_an_order_to_immediate_settlement,
            R.id.csl_v_place_an_order_coupon})
    public void onClick(View v) {

        // Drops taps that ClickUtils reports as too quick. This applies to every click, including
        // pay way rows.
        if (ClickUtils.isFastClick(this)) {
            return;
        }

        // Pay way rows carry their PayModel as the view tag and share this listener, so they are
        // handled before the id switch. Bound views have no PayModel tag and fall through to the
        // switch.
        if (v.getTag() != null && v.getTag() instanceof PayModel) {

            PayModel payChildModel = (PayModel)v.getTag();

            // Marks only the tapped model as chosen, matching by id. For example, tapping the row
            // with id 3 among ids 1, 3 and 5 leaves only id 3 chosen.
            for (int i = 0; i < payModels.size(); i++) {

                PayModel payModel = payModels.get(i);

                if (payChildModel.getId() == payModel.getId()) {
                    payModel.setChosed(true);
                } else {
                    payModel.setChosed(false);
                }
            }

            // Repaints each row from the model at the same index: red border if chosen, gray
            // otherwise. This relies on showPayWays having added exactly one child per entry in
            // payModels order.
            for (int i = 0; i < llPayWaysLayout.getChildCount(); i++) {
                View child = llPayWaysLayout.getChildAt(i);
                PayModel isChosedPayModel = payModels.get(i);
                if (isChosedPayModel.isChosed()) {
                    child.setBackground(ResourceUtils.getDrawable(this, R.drawable.layerlist_rectangle_solid_white_border_1dp_red_fc5445));
                } else {
                    child.setBackground(ResourceUtils.getDrawable(this, R.drawable.layerlist_rectangle_solid_white_border_1dp_gray_eeeeee));
                }
            }

            // A new pay way can change the price, so the price is recomputed once the order key is
            // known.
            if (presenter != null && !StringUtils.isEmpty(orderKey)) {
                presenter.computePrice(orderKey, buildComputedModel(), currencyModels);
            }

            return;
        }

        switch (v.getId()) {


            // Switches to express delivery. The left panel and express fee row are shown, the
            // contact fields are hidden, and refreshAddressInfo then renders and reprices because
            // the left panel is now visible.
            case R.id.tv_place_an_order_sml_left_title:

                tvAddressDefault.setVisibility(View.VISIBLE);
                flBigWhiteTitleLeft.setVisibility(View.VISIBLE);
                flBigWhiteTitleRight.setVisibility(View.GONE);
                tvSmlTitleLeft.setVisibility(View.INVISIBLE);
                tvSmlTitleRight.setVisibility(View.VISIBLE);

                flContactsLayout.setVisibility(View.GONE);
                flContactsPhoneLayout.setVisibility(View.GONE);
                flExpressFeeLayout.setVisibility(View.VISIBLE);

                refreshAddressInfo();

                break;

            // Switches to store pickup. The right panel and contact fields are shown, the express
            // fee row is hidden, and refreshStoreInfo renders and reprices with shipping type "2".
            case R.id.tv_place_an_order_sml_right_title:

                tvAddressDefault.setVisibility(View.GONE);
                flBigWhiteTitleLeft.setVisibility(View.GONE);
                flBigWhiteTitleRight.setVisibility(View.VISIBLE);
                tvSmlTitleLeft.setVisibility(View.VISIBLE);
                tvSmlTitleRight.setVisibility(View.INVISIBLE);

                flContactsLayout.setVisibility(View.VISIBLE);
                flContactsPhoneLayout.setVisibility(View.VISIBLE);
                flExpressFeeLayout.setVisibility(View.GONE);

                refreshStoreInfo();

                break;

            case R.id.bt_place_an_order_to_immediate_settlement:
                // Settlement needs at least one way to pay: either deduction entries or pay way
                // rows. When both are empty, a toast asks for a payment method.
                if (currencyModels == null && llPayWaysLayout.getChildCount() <= 0) {
                    showFailedToast(R.string.please_choose_a_payment_method);
                    return;
                }

                if (currencyModels.size() <= 0 && llPayWaysLayout.getChildCount() <= 0) {
                    showFailedToast(R.string.please_choose_a_payment_method);
                    return;
                }

                // A chosen deduction spends account money, so the order goes through the password
                // popup. onPasswordInput then calls submitOrder with the entered password. Without
                // a chosen deduction, submitOrder is called directly with a null password.
                boolean isChoseAccountDeductions = false;
                if (currencyModels != null && currencyModels.size() > 0) {
                    for (CurrencyModel currencyModel : currencyModels) {
                        if (currencyModel.isChosed()) {
                            isChoseAccountDeductions = true;
                            break;
                        }
                    }
                }

                // 选了余额抵扣时需要先输入支付密码
                if (isChoseAccountDeductions) {
                    if (passwordPopup == null) {
                        passwordPopup = new InputPasswordPopup(this);
                        passwordPopup.setOnInputPaasworPopuWindowInputFinishListener(this);
                    }

                    passwordPopup.showPowuWindow();
                } else {
                    submitOrder(null);
                }

                break;

            case R.id.csl_place_an_order_coupon_addresschose:

                // The address area opens the address popup only while the express panel is
                // visible. In pickup mode, the presenter's location permission check runs instead.
                if (addressPopup != null && flBigWhiteTitleLeft.getVisibility() == View.VISIBLE) {
                    addressPopup.showPowuWindow();
                } else {
                    presenter.checkLocationPermission();
                }

                break;

            // The popup exists only after showCoupons has run, so tapping the coupon row before
            // coupons arrive does nothing.
            case R.id.csl_v_place_an_order_coupon:
                if (couponPopup != null) {
                    couponPopup.showPowuWindow();
                }
                break;

            default:
                break;
        }

    }


    /**
     * Builds and sends the order. It does nothing while the order key is empty, and it stops with
     * a toast when a required delivery detail is missing, before any loading indicator is shown.
     */
    private void submitOrder(String password) {

        if (presenter != null && !StringUtils.isEmpty(orderKey) ) {

            OrderCreateModel orderCreateModel = new OrderCreateModel();

            // Adds the ids for the order type, mirroring the checks in onCreate. The seckill and
            // bargain ids come from the stored summary instead of the intent.
            if (orderType.equals(TYPE_FIGHT_TOGETHER)) {
                orderCreateModel.setCombinationId(combinationId);
            }
            if (orderType.equals(TYPE_JOIN)) {
                orderCreateModel.setPinkId(pinkId);
                orderCreateModel.setCombinationId(combinationId);
            }
            if (orderType.equals(TYPE_NEW_JOINT_GROUP) || orderType.equals(TYPE_NEW_OPEN_GROUP)) {
                orderCreateModel.setTeamId(teamId);

                if (orderType.equals(TYPE_NEW_JOINT_GROUP)) {
                    orderCreateModel.setFoundId(foundId);
                    orderCreateModel.setFollowType(followType);
                }
            }
            if (orderType.equals(TYPE_SECKILL)) {
                orderCreateModel.setSeckill_id(String.valueOf(orderModel.getSeckill_id()));
            }
            if (orderType.equals("bargin")) {
                orderCreateModel.setBargainId(String.valueOf(orderModel.getBargain_id()));
            }

            // 快递
          if (flBigWhiteTitleLeft.getVisibility() == View.VISIBLE) {
              if (selectedAddress == null) {
                  showFailedToast(ResourceUtils.getString(PlaceAnOrderActivity.this, R.string.activity_please_select_an_address));
                  return;
              }

              orderCreateModel.setShipping_type("1");
              orderCreateModel.setAddressId(String.valueOf(selectedAddress.getId()));
            } else {
              // 门店自提

              if (StringUtils.isEmpty(etContacts.getText().toString())) {
                  showFailedToast(ResourceUtils.getString(PlaceAnOrderActivity.this, R.string.please_fill_in_your_contact_name));
                  return;
              }

              if (StringUtils.isEmpty(etPhone.getText().toString())) {
                  showFailedToast(ResourceUtils.getString(PlaceAnOrderActivity.this, R.string.please_fill_in_your_contact_number));
                  return;
              }

              if (selectedStore == null) {
                  showFailedToast(ResourceUtils.getString(PlaceAnOrderActivity.this, R.string.activity_place_an_order_please_select_the_self_delivery_merchant));
                  return;
              }

              orderCreateModel.setPhone(etPhone.getText().toString());
              orderCreateModel.setReal_name(etContacts.getText().toString());
              orderCreateModel.setStore_id(String.valueOf(selectedStore.getId()));

              orderCreateModel.setShipping_type("2");
          }

          // Sends the pay type of the chosen PayModel. Only one model is chosen after showPayWays
          // or a row tap, so the loop sets at most one value.
          for (PayModel payModel : payModels) {
              if (payModel.isChosed()) {
                  orderCreateModel.setPayType(payModel.getPay_type());
              }
          }

            // A coupon counts only while its is_use flag is on, so a coupon tapped twice (switched
            // off) is sent as "0", like no coupon.
            if (selectedCoupon == null || !selectedCoupon.isIs_use()) {
                // 如果没有选优惠券，那么传0
                orderCreateModel.setCouponId("0");
            } else {
                orderCreateModel.setCouponId(String.valueOf(selectedCoupon.getId()));
            }

            orderCreateModel.setMark(etOrderNotes.getText().toString());

            // The password is null when no deduction is chosen and is then passed through
            // StringUtils.toSafeString.
            orderCreateModel.setPaypwd(StringUtils.toSafeString(password));

            // Closes the password popup before the request starts, so it does not stay over the
            // loading indicator.
            if (passwordPopup != null && passwordPopup.getPopupWindow() != null) {
                passwordPopup.getPopupWindow().dismiss();
            }

            showLoading();

            // The presenter receives the full deduction list together with the order model. The
            // chosen flags and input values inside currencyModels travel with it.
            if (presenter != null && !StringUtils.isEmpty(orderKey)) {
                presenter.submitOrder(orderKey, orderCreateModel, currencyModels);
            }
        }
    }

    /**
     * 加载支付方式完成，显示支付方式
     * @param payModels 支付方式列表
     */
    public void showPayWays(List<PayModel> payModels) {

        // 清空了支付方式
        this.payModels.clear();
        this.payModels.addAll(payModels);

        View parentView;

        // 清空以前的支付方式
        llPayWaysLayout.removeAllViews();

        for (int i = 0; i < this.payModels.size(); i++) {

            PayModel payModel = this.payModels.get(i);

            // Inflated without attaching to the parent, then added at the end, so the child order
            // matches list order.
            parentView = getLayoutInflater().inflate(R.layout.view_place_an_order_pay_child, llPayWaysLayout, false);

           ImageView ivPayChild = parentView.findViewById(R.id.iv_view_place_an_order_pay_child);

           TextView tvPayChild = parentView.findViewById(R.id.tv_view_place_an_order_pay_was);

           TextView tvPayWeixin = parentView.findViewById(R.id.tv_place_an_order_weixinpay_desc);

           GlideImageLoader.getInstance().load(Glide.with(this), ivPayChild, StringUtils.toApiUrl(payModel.getIcon_img()));

           tvPayChild.setText(StringUtils.toSafeString(payModel.getName()));

           // 默认第一个
           if (i == 0) {
               payModel.setChosed(true);
               parentView.setBackground(ResourceUtils.getDrawable(this, R.drawable.layerlist_rectangle_solid_white_border_1dp_red_fc5445));
           } else {
               payModel.setChosed(false);
               parentView.setBackground(ResourceUtils.getDrawable(this, R.drawable.layerlist_rectangle_solid_white_border_1dp_gray_eeeeee));
           }

           // The entry whose pay type equals EMPTY shows a label followed by orderModel's user
           // now_money, so the order summary must be stored before this runs. Other entries show
           // their own title.
           if (payModel.getPay_type().equals(EMPTY)) {
               tvPayWeixin.setText(String.format("%s%s", ResourceUtils.getString(this, R.string.activity_place_an_order_canuser_relese_money_poinits), orderModel.getUserInfo().getNow_money()));
           } else {
               tvPayWeixin.setText(StringUtils.toSafeString(payModel.getTitle()));
           }

            // The row reuses this activity as its listener, and the tag lets onClick tell it apart
            // from bound views.
            parentView.setOnClickListener(this);

            parentView.setTag(payModel);

           llPayWaysLayout.addView(parentView);
        }

        hideLoading();
    }

    /**
     * 显示优惠券,把弹窗放在这里
     */
    public void showCoupons(List<CouponsModel> couponList) {
        this.couponList.clear();
        this.couponList.addAll(couponList);

        // 优惠券popu
        if (couponPopup == null) {
            couponPopup = new CouponPopup(this.couponList, this, 2);
            couponPopup.setOnCouponPopuWindowListener(this);
        }
    }

    /**
     * 默认收货地址
     */
    public void updateSelectedAddress(PlaceAnOrderModel.AddressInfoBean addressInfo) {

        selectedAddress = addressInfo;

        refreshAddressInfo();
    }

    /**
     * Renders the order summary and stores it along with its order key. At the end it asks for
     * coupons (plain orders only) and for pay types.
     */
    public void showOrderDetail(PlaceAnOrderModel dataBean) {

        // 全局保存起来
        orderModel = dataBean;

        orderKey = dataBean.getOrderKey();

       // A summary store with an id of zero or less clears selectedStore. A positive id makes it
       // the pickup store. A null system_store leaves any earlier choice unchanged.
       if (dataBean.getSystem_store() != null) {

           if (dataBean.getSystem_store().getId() <= 0) {
               selectedStore = null;
           } else {
               selectedStore = dataBean.getSystem_store();
           }
       }

        if (dataBean.getCartInfo() != null) {

            // Count text: the all_gong string, then the cart size, then the pie_shop string. For
            // example, two cart entries put the number 2 between the two strings.
            tvHowShopNum.setText(String.format("%s%s%s", ResourceUtils.getString(this, R.string.all_gong), dataBean.getCartInfo().size(), ResourceUtils.getString(this, R.string.activity_place_an_order_pie_shop)));
        }


        // 店铺订单
        for (int i = 0; i < dataBean.getCartInfo().size(); i++) {

            PlaceAnOrderModel.CartInfoBean cartInfo = dataBean.getCartInfo().get(i);

            View parentView = getLayoutInflater().inflate(R.layout.view_csl_place_an_order_shop, llOrderShopLayout, false);

            ImageView ivShop = parentView.findViewById(R.id.iv_place_an_order_shop_pic);

            TextView tvName = parentView.findViewById(R.id.tv_place_an_order_shop_name);

            TextView tvBuyNumber = parentView.findViewById(R.id.tv_view_csl_an_order_shop_buy_num);

            TextView tvSpeces = parentView.findViewById(R.id.tv_place_an_order_speces);

            TextView tvPice = parentView.findViewById(R.id.tv__place_an_order_price);

            GlideImageLoader.getInstance().load(Glide.with(this),ivShop, StringUtils.toApiUrl(cartInfo.getProductInfo().getImage()));

            tvName.setText(StringUtils.toSafeString(cartInfo.getProductInfo().getStore_name()));

            tvBuyNumber.setText(String.format("x%s", cartInfo.getCart_num()));

            tvSpeces.setText(cartInfo.getProductInfo().getAttrInfo() == null ? EMPTY : StringUtils.toSafeString(cartInfo.getProductInfo().getAttrInfo().getSuk()));

            SysPubTextBean sysPubText = SysConfigPreference.getInstance().getSysPubText();

            // The selected attribute's price is preferred. The product price is used only when
            // there is no attribute or its price is empty.
            if (cartInfo.getProductInfo().getAttrInfo() != null && !StringUtils.isEmpty(cartInfo.getProductInfo().getAttrInfo().getPrice())) {
                tvPice.setText(String.format("%s%s", sysPubText.getText_money_icon(), cartInfo.getProductInfo().getAttrInfo().getPrice()));
            } else {
                tvPice.setText(String.format("%s%s", sysPubText.getText_money_icon(), cartInfo.getProductInfo().getPrice()));
            }

            llOrderShopLayout.addView(parentView);
        }

        // Coupons are loaded only when a price group exists and the pink, found, bargain,
        // combination and seckill ids are all zero. Any of those order kinds hides the coupon row.
        if (presenter != null && dataBean.getPriceGroup() != null && dataBean.getPink_id() == 0 && dataBean.getFound_id() == 0 && dataBean.getBargain_id() == 0 && dataBean.getCombination_id() == 0 && dataBean.getSeckill_id() == 0) {
            // 优惠券
            presenter.loadCoupons(dataBean.getPriceGroup().getTotalPrice(), carIds);
        } else {
            cslCouponLayout.setVisibility(View.GONE);
        }


        // The express fee and freight rows both start from storePostage. showPriceComputed later
        // replaces them with pay_postage.
        if (dataBean.getPriceGroup() != null) {
            tvExpressFee.setText(String.format("%s%s", sysPubText.getText_money_icon(), dataBean.getPriceGroup().getStorePostage()));
        }

        // 会员优惠
        if (dataBean.getPriceGroup() != null) {
            tvBenefits.setText(String.format("%s%s", sysPubText.getText_money_icon(), StringUtils.toSafeString(dataBean.getPriceGroup().getVipPrice())));
        }

        // 商品总额
        if (dataBean.getPriceGroup() != null) {
            tvTotalPrice.setText(String.format("%s%s", sysPubText.getText_money_icon(), dataBean.getPriceGroup().getTotalPrice()));
        }

        // 邮费
        if (dataBean.getPriceGroup() != null) {
            tvFreight.setText(String.format("%s%s", sysPubText.getText_money_icon(), dataBean.getPriceGroup().getStorePostage()));
        }

        // 实付款
        if (dataBean.getPriceGroup() != null) {
            // The first amount to pay is totalPrice plus storePostage, with empty postage counted
            // as 0. For example, totalPrice "99.5" and storePostage "10" give 109.5, written as
            // String.valueOf of the double.
            double postage = 0;

            if (!StringUtils.isEmpty(dataBean.getPriceGroup().getStorePostage())) {
                postage = Double.parseDouble(dataBean.getPriceGroup().getStorePostage());
            }
            double addPrice =  PriceCalculator.getInstance().add(
                    Double.parseDouble(dataBean.getPriceGroup().getTotalPrice()), postage);
            tvTotal.setText(String.valueOf(addPrice));
        }

        // 余额抵扣
        tvAccountDeduction.setText(String.format("%s%s%s", ResourceUtils.getString(this,R.string.activity_place_an_order_account_deduction), ":", "0"));

        String payScene = EMPTY;
        // 拼团
        if (dataBean.getCombination_id() > 0 ) {
            payScene = EMPTY;
        }
        // 砍价
        else if (dataBean.getBargain_id() > 0) {
            payScene = EMPTY;
        }

        // 秒杀
        else if (dataBean.getSeckill_id() > 0) {
            payScene = EMPTY;
        }

        else if (dataBean.getTeam_id() > 0) {
            payScene = EMPTY;
        }
        // Pay types load after the summary, so orderModel is already stored when showPayWays reads
        // the user's money from it.
        presenter.loadPayTypes(payScene, carIds);
    }

    /**
     * 请求，加载地址列表,加载完成之后把值保存起来，显示在弹框里面，同时显示默认收货地址
     *
     * @param addressList 地址列表
     */
    public void showAddressList(List<PlaceAnOrderModel.AddressInfoBean> addressList) {

        this.addressList.clear();

        this.addressList.addAll(addressList);

        // 更新
        if (addressPopup != null) {
            addressPopup.refreshAddresses();
        }

        // An empty list clears the selected address and renders the empty state, which also
        // reprices with address id "0".
        if (addressList.size() <= 0) {
            updateSelectedAddress(null);
        }
    }

    /**
     * 打包价格计算参数
     */
    private PlaceAnOrderComputedModel buildComputedModel() {

        PlaceAnOrderComputedModel computedModel = new PlaceAnOrderComputedModel();

        if (selectedAddress == null ) {
            computedModel.setAddressId("0");
        } else {
            computedModel.setAddressId(String.valueOf(selectedAddress.getId()));
        }

        if (selectedCoupon != null && selectedCoupon.isIs_use()) {
            computedModel.setCouponId(String.valueOf(selectedCoupon.getId()));
        } else {
            computedModel.setCouponId("0");
        }

        // Leaves the pay type unset when no pay way is chosen yet, for example before showPayWays
        // has run.
        for (PayModel payModel : payModels) {
            if (payModel.isChosed()) {
                computedModel.setPayType(payModel.getPay_type());
                break;
            }
        }

        if (flBigWhiteTitleLeft.getVisibility() == View.VISIBLE) {
            computedModel.setShipping_type("1");
        } else {
            computedModel.setShipping_type("2");
        }

        return computedModel;
    }

    /**
     * 地址选择
     *
     * @param addressInfo 地址实体
     */
    @Override
    public void onAddressChosen(PlaceAnOrderModel.AddressInfoBean addressInfo) {
        selectedAddress = addressInfo;

        refreshAddressInfo();

    }

    /**
     * 优惠券选择
     *
     * @param couponModel 优惠券实体
     */
    @Override
    public void onCouponClick(CouponsModel couponModel) {

        // 只能选择一张优惠券
        selectedCoupon = couponModel;

        for (CouponsModel couponChild : couponList) {
            if (couponChild.getId() == selectedCoupon.getId()) {
                if (couponChild.isIs_use()) {
                        couponChild.setIs_use(false);
                        selectedCoupon.setIs_use(false);
                    tvChoseCouponName.setText(EMPTY);
                } else {
                    couponChild.setIs_use(true);
                    selectedCoupon.setIs_use(true);
                    tvChoseCouponName.setText(StringUtils.toSafeString(couponModel.getTitle()));
                }
            } else {
                couponChild.setIs_use(false);
            }
        }

        // 刷新优惠券列表
        if (couponPopup != null && couponPopup.getAdapter() != null) {
            couponPopup.getAdapter().notifyDataSetChanged();
        }

        // 更新显示
        if (presenter != null && !StringUtils.isEmpty(orderKey)) {
            // Repricing sends coupon id "0" when the tapped coupon ended up switched off.
            presenter.computePrice(orderKey, buildComputedModel(), currencyModels);
        }
    }

    /**
     * 显示加载的余额抵扣数据
     * @param accountDeductionList 余额抵扣列表
     */
    public void showAccountDeductions(List<CurrencyModel> accountDeductionList) {

        // An empty list hides the whole deduction section. Otherwise the entries are added to
        // currencyModels and shown in a two-column grid.
        if (accountDeductionList.size() <= 0) {
            llAccountDeductionLayout.setVisibility(View.GONE);
        } else {

            currencyModels.addAll(accountDeductionList);

            // The adapter shares currencyModels, so changes made to entries here and in
            // showPriceComputed show up once the matching item is notified.
            accountDeductionAdapter = new PlaceAnOrderAccountDeductionAdapter(R.layout.item_plance_an_order_account_deduction_child,
                    this.currencyModels, this);

            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            recyclerViewAccountDecution.setLayoutManager(layoutManager);

            recyclerViewAccountDecution.addItemDecoration(new GridLayoutSpaceItemDecorationV2(6, 2));

            recyclerViewAccountDecution.setAdapter(accountDeductionAdapter);

            // 更新余额抵扣的显示
            accountDeductionAdapter.setOnPlaceAnOrderAccountDeductionMoneyInputListener(new PlaceAnOrderAccountDeductionAdapter.MoneyInputListener() {
                @Override
                public void onMoneyInput(String inputContent, int position) {

                    // Stores the typed amount on the entry. The price is recomputed only when that
                    // entry is chosen, so typing into an unchosen entry does not change the total.
                    currencyModels.get(position).setInputValue(inputContent);

                    // 已选中时才重新计算价格
                    if (currencyModels.get(position).isChosed() && presenter != null && !StringUtils.isEmpty(orderKey)) {
                        presenter.computePrice(orderKey, buildComputedModel(), currencyModels);
                    }
                }
            });

            accountDeductionAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {


                    if (ClickUtils.isFastClick(PlaceAnOrderActivity.this)) {
                        return;
                    }
                    CurrencyModel currencyModel = currencyModels.get(position);

                    // Tapping toggles the entry's chosen flag. Selecting it also clears the
                    // firstClick flag and records the time of the tap.
                    if (currencyModel.isChosed()) {
                        currencyModel.setChosed(false);
                    } else {
                        currencyModel.setFirstClick(false);
                        currencyModel.setChosed(true);
                        currencyModel.setClickTime(System.currentTimeMillis());
                    }

                    // 刷新选中状态
                    accountDeductionAdapter.notifyItemChanged(position, "updateChoseStatus");



                    // Selecting hands the entry to presenter.adjustInputValue. Deselecting
                    // recomputes the price directly, because the entry's amount should no longer
                    // count.
                    if (currencyModel.isChosed()) {
                        presenter.adjustInputValue(position, currencyModel);
                    } else {
                        // 取消选中后重新计算价格

                        if (presenter != null && !StringUtils.isEmpty(orderKey)) {
                            presenter.computePrice(orderKey, buildComputedModel(), currencyModels);
                        }
                    }
                }
            });
        }
    }

    /**
     * 其他价格的联动计算返回
     * @param priceComputedModel 实体
     */
    public void showPriceComputed(PriceComputedModel priceComputedModel) {
        // Applies the computed breakdown. Each optional row (freight, coupon and credit deduction)
        // is hidden and set to the currency sign plus "0" when its value is empty or not above
        // zero. For example, pay_postage "0" hides the freight row, while "8" shows it with the
        // sign plus 8.
        if (!StringUtils.isEmpty(priceComputedModel.getTotal_price())) {
            tvTotalPrice.setText(String.format("%s%s", sysPubText.getText_money_icon(), StringUtils.toSafeString(priceComputedModel.getTotal_price())));
        }

        if (StringUtils.isEmpty(priceComputedModel.getPay_postage()) || Double.parseDouble(priceComputedModel.getPay_postage()) <= 0) {
            flFreightLayout.setVisibility(View.GONE);
            tvExpressFee.setText(String.format("%s%s", sysPubText.getText_money_icon(), "0"));
            tvFreight.setText(String.format("%s%s", sysPubText.getText_money_icon(), "0"));
        } else {
            flFreightLayout.setVisibility(View.VISIBLE);
            tvFreight.setText(String.format("%s%s", sysPubText.getText_money_icon(), priceComputedModel.getPay_postage()));
            tvExpressFee.setText(String.format("%s%s", sysPubText.getText_money_icon(), priceComputedModel.getPay_postage()));
        }

        if (StringUtils.isEmpty(priceComputedModel.getCoupon_price()) || Double.parseDouble(priceComputedModel.getCoupon_price()) <= 0) {
            flCoupondeDuction.setVisibility(View.GONE);
            tvCouponDeductionPrice.setText(String.format("%s%s", sysPubText.getText_money_icon(), "0"));
        } else {
            flCoupondeDuction.setVisibility(View.VISIBLE);
            tvCouponDeductionPrice.setText(String.format("%s%s", sysPubText.getText_money_icon(), priceComputedModel.getCoupon_price()));
        }

        if (StringUtils.isEmpty(priceComputedModel.getDeduction_price()) || Double.parseDouble(priceComputedModel.getDeduction_price()) <= 0) {
            flCreditDeduction.setVisibility(View.GONE);
            tvCreditDeduction.setText(String.format("%s%s", sysPubText.getText_money_icon(), "0"));
        } else {
            flCreditDeduction.setVisibility(View.VISIBLE);
            tvCreditDeduction.setText(String.format("%s%s", sysPubText.getText_money_icon(), priceComputedModel.getDeduction_price()));
        }

        // Writes the bare amount with no currency sign, keeping tvTotal parseable by getPayTotal.
        // An empty pay_price becomes "0".
        if (!StringUtils.isEmpty(priceComputedModel.getPay_price())) {
            tvTotal.setText(priceComputedModel.getPay_price());
        } else {
            tvTotal.setText("0");
        }

        // Merges the returned limits only when the deduction section is visible and the returned
        // list has exactly as many entries as currencyModels. The merge is done by index, so both
        // lists must be in the same order.
        if (llAccountDeductionLayout.getVisibility() == View.VISIBLE && currencyModels != null && currencyModels.size() > 0 && priceComputedModel.getCurrency_list() != null && priceComputedModel.getCurrency_list().size() > 0 && currencyModels.size() == priceComputedModel.getCurrency_list().size()) {

            for (int i = 0; i < priceComputedModel.getCurrency_list().size(); i++) {
                currencyModels.get(i).setContrast_mess(StringUtils.toSafeString(priceComputedModel.getCurrency_list().get(i).getContrast_mess()));
                currencyModels.get(i).setContrast_type(priceComputedModel.getCurrency_list().get(i).getContrast_type());
                currencyModels.get(i).setMax_money(priceComputedModel.getCurrency_list().get(i).getMax_money());
                currencyModels.get(i).setMin_money(priceComputedModel.getCurrency_list().get(i).getMin_money());
                currencyModels.get(i).setFixed_money(priceComputedModel.getCurrency_list().get(i).getFixed_money());

                // The "updateConstrastMess" payload redraws only the message and limits of each
                // entry.
                accountDeductionAdapter.notifyItemChanged(i, "updateConstrastMess");
            }

            // For each chosen entry, presenter.isValidInput compares the typed value with the
            // returned limits. When it reports the value invalid, the entry's input field is
            // redrawn.
            for (int i = 0; i < currencyModels.size(); i++) {
                if (currencyModels.get(i).isChosed()) {
                    if (!presenter.isValidInput(priceComputedModel.getCurrency_list().get(i), currencyModels.get(i))) {
                        // 无效的内容，更新
                        accountDeductionAdapter.notifyItemChanged(i, "updateEditTextInput");
                    }
                }
            }

            // 余额抵扣
            tvAccountDeduction.setText(String.format("%s%s%s", ResourceUtils.getString(this,R.string.activity_place_an_order_account_deduction), ":", StringUtils.toSafeString(priceComputedModel.getDeduct_total_money())));

        }
    }

    /**
     * 选择地址或门店后返回的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // On success, an address result loads the returned address id through the presenter, and a
        // store result is copied into selectedStore. A cancelled address screen reloads the
        // address list instead.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            if(requestCode ==REQUEST_CODE_ADDRESS) {
                if (presenter != null) {
                    // The address screen returns its id under the key "addRessId".
                    String addRessId = data.getStringExtra("addRessId");
                    presenter.loadAddressDetail(addRessId);
                }
            }



            if (requestCode == REQUEST_CODE_STORE) {
                // Creates the store holder when the summary had no valid store, so the fields
                // copied below always have a target.
                if (selectedStore == null) {
                    selectedStore = new PlaceAnOrderModel.SystemStoreBean();
                }

                // This local variable shadows the field, so the field is reached through
                // PlaceAnOrderActivity.this while the local holds the parcel from the picker.
                StoreModel selectedStore = data.getParcelableExtra("storeItem");
                PlaceAnOrderActivity.this.selectedStore.setId(selectedStore.getId());
                PlaceAnOrderActivity.this.selectedStore.setName(selectedStore.getName());
                PlaceAnOrderActivity.this.selectedStore.set_detailed_address(selectedStore.getDetailed_address());
                PlaceAnOrderActivity.this.selectedStore.setIntroduction(selectedStore.getIntroduction());
                PlaceAnOrderActivity.this.selectedStore.setImage(selectedStore.getImage());
                PlaceAnOrderActivity.this.selectedStore.setLatitude(selectedStore.getLatitude());
                PlaceAnOrderActivity.this.selectedStore.setLongitude(selectedStore.getLongitude());
                PlaceAnOrderActivity.this.selectedStore.setPhone(selectedStore.getPhone());
                PlaceAnOrderActivity.this.selectedStore.setDay_time(selectedStore.getDay_time());
                if (selectedStore.getAddress() != null) {

                    List<String> addList = new ArrayList<>();
                    // The picker's comma-separated address becomes a list. For example, "A,B,C"
                    // gives three parts, which refreshStoreInfo shows as province, city and
                    // district in front of the detailed address.
                    String[] strings = selectedStore.getAddress().split(",");
                    for (String string : strings) {
                        addList.add(string);
                    }
                    PlaceAnOrderActivity.this.selectedStore.setAddress(addList);
                }

                // The new store is rendered and the price is recomputed, as long as the pickup
                // panel is showing.
                refreshStoreInfo();
            }

        } else {
            if (requestCode == REQUEST_CODE_ADDRESS) {

                // 如果是从地址列表跳转回来的，但是没有选中地址，那么重新加载地址列表
                presenter.loadAddressList();
            }
        }
    }

    /**
     * 更新门店信息
     */
    private void refreshStoreInfo() {
        // Does nothing while the pickup panel is hidden, so a store result that arrives in express
        // mode is stored but not drawn. No reprice happens in that case either.
        if (flBigWhiteTitleRight.getVisibility() == View.GONE) {
            return;
        }

        // With no store, the shared fields are emptied and the "set address" prompt is shown.
        if (selectedStore == null) {

            tvSetReceivinAddress.setVisibility(View.VISIBLE);

            tvAddressRealName.setText(EMPTY);
            tvAddressPhone.setText(EMPTY);
            tvAddressDefault.setText(EMPTY);
            tvAddressAddress.setText(EMPTY);

        } else {
            tvAddressRealName.setText(StringUtils.toSafeString(PlaceAnOrderActivity.this.selectedStore.getName()));

            tvAddressPhone.setText(StringUtils.toSafeString(PlaceAnOrderActivity.this.selectedStore.getPhone()));

            // The address line is written only when the store has exactly three address parts,
            // joined with no separators and followed by the detailed address. Otherwise the
            // address text is left as it was.
            if (PlaceAnOrderActivity.this.selectedStore.getAddress() != null && PlaceAnOrderActivity.this.selectedStore.getAddress().size() == 3) {
                String province = StringUtils.toSafeString(PlaceAnOrderActivity.this.selectedStore.getAddress().get(0));
                String city = StringUtils.toSafeString(PlaceAnOrderActivity.this.selectedStore.getAddress().get(1));
                String district = StringUtils.toSafeString(PlaceAnOrderActivity.this.selectedStore.getAddress().get(2));
                String detail = StringUtils.toSafeString(PlaceAnOrderActivity.this.selectedStore.getDetailed_address());
                tvAddressAddress.setText(String.format("%s%s%s%s", province, city, district, detail));
            }

            tvSetReceivinAddress.setVisibility(View.GONE);
        }

        // 更新显示
        if (presenter != null && !StringUtils.isEmpty(orderKey)) {
            presenter.computePrice(orderKey, buildComputedModel(), currencyModels);
        }
    }

    /**
     * 更新收货地址
     */
    private void refreshAddressInfo() {

        // Does nothing while the express panel is hidden, so addresses chosen in pickup mode are
        // kept but not drawn or priced until the user switches back.
        if (flBigWhiteTitleLeft.getVisibility() == View.GONE) {
            return;
        }

        if (selectedAddress != null) {

            String province = StringUtils.toSafeString(selectedAddress.getProvince());
            String city = StringUtils.toSafeString(selectedAddress.getCity());
            String district = StringUtils.toSafeString(selectedAddress.getDistrict());
            String detail = StringUtils.toSafeString(selectedAddress.getDetail());
            tvAddressAddress.setText(String.format("%s%s%s%s", province, city, district, detail));

            tvAddressRealName.setText(StringUtils.toSafeString(selectedAddress.getReal_name()));

            tvAddressPhone.setText(StringUtils.toSafeString(selectedAddress.getPhone()));

            // 1是默认
            if (selectedAddress.getIs_default() == 1) {
                tvAddressDefault.setVisibility(View.VISIBLE);
                tvAddressDefault.setText(ResourceUtils.getString(this, R.string.activity_place_an_order_default));
            } else {
                tvAddressDefault.setVisibility(View.GONE);
            }

            tvSetReceivinAddress.setVisibility(View.GONE);
        } else {
            // The null case empties the shared fields and shows the "set receiving address"
            // prompt.
            selectedAddress = null;
            tvAddressRealName.setText(EMPTY);
            tvAddressPhone.setText(EMPTY);
            tvAddressDefault.setText(EMPTY);
            tvAddressAddress.setText(EMPTY);

            tvSetReceivinAddress.setVisibility(View.VISIBLE);
        }

        // 更新显示
        if (presenter != null && !StringUtils.isEmpty(orderKey)) {
            presenter.computePrice(orderKey, buildComputedModel(), currencyModels);
        }
    }

    @Override
    public void onPasswordInput(String pswd) {
        // Called when the password popup finishes. It submits the order with the entered password,
        // and submitOrder closes the popup.
        submitOrder(pswd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the password window if it is still open when the activity is destroyed.
        if (passwordPopup != null && passwordPopup.getPopupWindow() != null) {
            passwordPopup.getPopupWindow().dismiss();
        }
    }

   /**
    * Returns the displayed amount to pay, or 0 when the text is empty. It expects the bare number
    * that showOrderDetail or showPriceComputed wrote, for example "109.5" gives 109.5.
    */
   public double getPayTotal() {

       if (StringUtils.isEmpty(tvTotal.getText().toString())) {
           return 0;
       } else {
           return Double.parseDouble(tvTotal.getText().toString());
       }
   }

   /**
    * Returns null until showAccountDeductions has received a non-empty list.
    */
   public PlaceAnOrderAccountDeductionAdapter getAccountDeductionAdapter() {
        return accountDeductionAdapter;
   }

   @Override
   public void onPopupDismiss() {

   }
}
