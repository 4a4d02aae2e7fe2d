/*
 * Shows the signed-in user's personal center: the profile header, VIP level rows, three account
 * cards, order-status badges and a four-column grid of function menus. onResume asks
 * PersonalCenterPresenter to load data when UserPreference reports a login, and otherwise switches
 * MainActivity to the home tab. Results come back through setFunctionMenus and showPersonalCenter,
 * which fill the views and end the loading state. The PersonalCenter kept by showPersonalCenter is
 * shared state: onClick and dispatchFunctionMenu ignore taps until it is set, then route to order
 * screens, settings, the presenter's handleItemClick or FunctionDispatcher. Click targets are
 * wired in two places, the @OnClick list and the setOnClickListener calls in initViews, and both
 * lead to onClick.
 */
package com.ixtalin.mall.ui.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseFragment;
import com.ixtalin.mall.model.personal.PersonalCenter;
import com.ixtalin.mall.model.personal.PersonalCenterFunctionMenu;
import com.ixtalin.mall.model.undefinition.FunctionDisPatchModel;
import com.ixtalin.mall.presenter.PersonalCenterPresenter;
import com.ixtalin.mall.ui.activity.main.MainActivity;
import com.ixtalin.mall.ui.activity.order.OrderActivity;
import com.ixtalin.mall.ui.activity.order.ReturnShopActivity;
import com.ixtalin.mall.ui.activity.user.AccountManageActivity;
import com.ixtalin.mall.ui.activity.user.SettingActivity;
import com.ixtalin.mall.ui.adapter.personal.PersonalCenterFunctionMenuAdapter;
import com.ixtalin.mall.utils.FunctionDispatcher;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心
 */
public class PersonalCenterFragment
        extends BaseFragment
        implements View.OnClickListener {

    public static final String USER_BEAN_EXTRA = "user_bean";
    /**
     * Intent extra key under which the loaded PersonalCenter is handed to AccountManageActivity
     * when the avatar is tapped.
     */
    public static final String PERSONAL_CENTER_EXTRA = "personalCenter";
    @BindView(R.id.fragment_person_center_iv_head_portrait)
    ImageView ivHeadPortrait;
    @BindView(R.id.fragment_person_center_iv_seting)
    ImageView ivSeting;
    @BindView(R.id.fragment_person_center_tv_nickname)
    TextView tvNickname;
    @BindView(R.id.fragment_person_center_tv_id)
    TextView tvId;
    @BindView(R.id.fragment_person_center_rl_my_services)
    RecyclerView recyclerViewMyService;
    @BindView(R.id.fl_fragment_person_center_headerview)
    FrameLayout flHeaderViewLyaout;
    @BindView(R.id.tv_fragment_person_center_daifukuan_number)
    TextView tvDaifukuanNumber;
    @BindView(R.id.tv_fragment_person_center_daifahuo_number)
    TextView tvDaifahuoNumber;
    @BindView(R.id.tv_fragment_person_center_daishouhuo_number)
    TextView tvDaishouhuoNumber;
    @BindView(R.id.tv_fragment_person_center_daipingjia_number)
    TextView tvDaipingjiaNumber;
    @BindView(R.id.tv_fragment_person_center_shouhou_number)
    TextView tvShouhouNumber;
    @BindView(R.id.ll_fragment_person_center_lelvel)
    LinearLayout llLelvelLayout;
    @BindView(R.id.fragment_person_center_ll_current_commission)
    LinearLayout llCurrentCommission;
    @BindView(R.id.fragment_person_center_ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.fragment_person_center_tv_surplus_money)
    TextView tvSurplusMoney;
    @BindView(R.id.fragment_person_center_tv_all_order)
    TextView tvAllOrder;
    @BindView(R.id.fragment_person_center_tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.fragment_person_center_tv_current_commission)
    TextView tvCurrentCommission;
    @BindView(R.id.fragment_person_center_ll_surplus_money)
    LinearLayout llSurplusMoney;

    @BindView(R.id.tv_fragment_person_center_tab_one)
    TextView tvTabOne;
    @BindView(R.id.tv_fragment_person_center_tab_two)
    TextView tvTabTwo;
    @BindView(R.id.tv_fragment_person_center_tab_three)
    TextView tvTabthree;

    /**
     * Set in bindActivity, then used as the grid's context, the scope of the fast-click check and
     * the tab switcher for logged-out users.
     */
    private MainActivity mainActivity;
    private PersonalCenterPresenter presenter;
    private PersonalCenterFunctionMenuAdapter functionMenuAdapter;
    /**
     * The adapter is given this same list instance, so setFunctionMenus and onDestroyView change
     * it in place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<PersonalCenterFunctionMenu> functionMenus = new ArrayList<>();
    /**
     * Null until the first showPersonalCenter call; while it is null, onClick and
     * dispatchFunctionMenu return early, so taps before the first load do nothing.
     */
    private PersonalCenter personalCenter;
    /**
     * Fetched once, when the fragment instance is created, and reused by initData for the three
     * card labels.
     */
    private SysPubTextBean sysPubText = SysConfigPreference.getInstance().getSysPubText();

    @Override
    public boolean usesImmersiveBar() {
        return true;
    }


    @Override
    protected BasePresenter createPresenter() {
        // Goes through initPresenter so the typed presenter field is filled at the same moment the
        // base class receives the presenter.
        return initPresenter();
    }

    @Override
    public void bindActivity(Context context) {
        super.bindActivity(context);
        // The cast requires the host to be MainActivity; any other host makes this throw
        // ClassCastException.
        mainActivity = (MainActivity) context;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_person_center, container, false);
    }


    /**
     * Creates a new presenter on each call and keeps it in the typed field that onResume and
     * onClick use.
     */
    protected PersonalCenterPresenter initPresenter() {
        presenter = new PersonalCenterPresenter();
        return presenter;
    }



    @Override
    protected void initViews(View view) {

        // Built before any menus arrive, so the grid starts empty until setFunctionMenus fills the
        // shared list.
        this.functionMenuAdapter = new PersonalCenterFunctionMenuAdapter(this, R.layout.item_personal_cent_function_menu, functionMenus);

        // Four columns: eight menus fill two full rows, and five menus fill one row plus a single
        // item on the next.
        this.recyclerViewMyService.setLayoutManager(new GridLayoutManager(mainActivity,4));

        //功能菜单
        this.recyclerViewMyService.setAdapter(functionMenuAdapter);
        //头像
        this.ivHeadPortrait.setOnClickListener(this);
        //优惠券
        this.llCoupon.setOnClickListener(this);
        //账户余额
        this.llSurplusMoney.setOnClickListener(this);
        //当前佣金
        this.llCurrentCommission.setOnClickListener(this);

        // Grid taps go through dispatchFunctionMenu, which applies the same fast-click, login and
        // loaded-data guards as onClick.
        functionMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Skips the tap when the list is empty or the entry at the tapped position is
                // null.
                if (functionMenus != null && functionMenus.size() > 0 && functionMenus.get(position) != null) {
                    dispatchFunctionMenu(functionMenus.get(position));
                }
            }
        });
    }

    /**
     * Labels the three account cards (balance, commission, coupons) from the system public text
     * rather than from string resources; the amounts are set later by showPersonalCenter.
     */
    @Override
    public void initData() {
        this.tvTabOne.setText(StringUtils.toSafeString(sysPubText.getPersonal_text_money()));
        this.tvTabTwo.setText(StringUtils.toSafeString(sysPubText.getPersonal_text_brokerage()));
        this.tvTabthree.setText(StringUtils.toSafeString(sysPubText.getPersonal_text_coupon()));
    }


    /**
     * Clears and refills the adapter's own list, then notifies the adapter so the grid redraws.
     * menus must not be null, because addAll on null throws NullPointerException.
     */
    public void setFunctionMenus(List<PersonalCenterFunctionMenu> menus) {
        functionMenus.clear();
        functionMenus.addAll(menus);
        functionMenuAdapter.notifyDataSetChanged();
        hideLoading();
    }


    /**
     * Stores the user for the click handlers, fills each header section, and ends the loading
     * state.
     */
    public void showPersonalCenter(PersonalCenter user) {
        this.personalCenter = user;
        // With an empty avatar nothing is loaded, so the image view keeps whatever it showed
        // before.
        if (!StringUtils.isEmpty(user.getAvatar())) {
            //显示头像
            Glide.with(this).load(StringUtils.toApiUrl(user.getAvatar())).transform(new CircleCrop()).into(ivHeadPortrait);
        }

        if (!StringUtils.isEmpty(user.getNickname())) {
            //显示用户名称
            this.tvNickname.setText(user.getNickname());
        } else {
            // The fallback name masks everything but the last four characters of the phone, so
            // "12345678" becomes "***5678". The phone must be non-null and at least four
            // characters long, or substring throws.
            String userName = String.format("***%s", user.getPhone().substring(user.getPhone().length() - 4));
            this.tvNickname.setText(userName);
        }

        // Shown as the phone label string resource, a colon, then uni_code. When uni_code is
        // empty, tvId keeps its previous text.
        if (!StringUtils.isEmpty(user.getUni_code())) {
            //显示用户编号
            String phoneNumber = String.format("%s:%s", ResourceUtils.getString(getContext(), R.string.activity_account_manage_phone_str), user.getUni_code());
            this.tvId.setText(phoneNumber);
        }

        //显示会员等级
        if (user.isVip() && user.getVip_data() != null && user.getVip_data().size() > 0) {
            this.llLelvelLayout.setVisibility(View.VISIBLE);
            // Clearing first makes repeated calls (each onResume reloads) replace the level rows
            // instead of appending duplicates.
            this.llLelvelLayout.removeAllViews();
            for (PersonalCenter.VipData bean : user.getVip_data()) {
                // Adds one row per VipData, so two entries give two icon-and-name rows.
                // attachToRoot is false because addView below attaches the row.
                View childView = getLayoutInflater().inflate(R.layout.view_child_person_center_lelvel, this.llLelvelLayout, false);
                ImageView ivLevel = childView.findViewById(R.id.iv_fragment_person_center_lelvel);
                TextView lelvelName = childView.findViewById(R.id.tv_fragment_person_center_lelvel_name);
                Glide.with(this).load(StringUtils.toApiUrl(bean.getVip_icon())).into(ivLevel);
                lelvelName.setText(StringUtils.toSafeString(bean.getVip_name()));
                this.llLelvelLayout.addView(childView);
            }
        } else {
            // Non-VIP users, and VIP users with null or empty vip_data, get no level strip.
            this.llLelvelLayout.setVisibility(View.GONE);
        }
        //账户余额
        this.tvSurplusMoney.setText(StringUtils.toSafeString(user.getPersonal_account_1()));
        //当前佣金
        this.tvCurrentCommission.setText(StringUtils.toSafeString(user.getPersonal_account_2()));
        //优惠券
        this.tvCoupon.setText(StringUtils.toSafeString(user.getPersonal_account_3()));

        // When orderStatusNum is null, the five badges keep their previous visibility and text.
        if (user.getOrderStatusNum() != null) {
            // Every badge follows one rule: a count of zero or less hides it, and a positive count
            // shows it, so 3 unpaid orders shows "3".
            if (user.getOrderStatusNum().getUnpaid_count() <= 0) {
                this.tvDaifukuanNumber.setVisibility(View.GONE);
            } else {
                this.tvDaifukuanNumber.setVisibility(View.VISIBLE);
                this.tvDaifukuanNumber.setText(String.valueOf(user.getOrderStatusNum().getUnpaid_count()));
            }

            if (user.getOrderStatusNum().getUnshipped_count() <= 0) {
                this.tvDaifahuoNumber.setVisibility(View.GONE);
            } else {
                this.tvDaifahuoNumber.setVisibility(View.VISIBLE);
                this.tvDaifahuoNumber.setText(String.valueOf(user.getOrderStatusNum().getUnshipped_count()));
            }

            if (user.getOrderStatusNum().getReceived_count() <= 0) {
                this.tvDaishouhuoNumber.setVisibility(View.GONE);
            } else {
                this.tvDaishouhuoNumber.setVisibility(View.VISIBLE);
                this.tvDaishouhuoNumber.setText(String.valueOf(user.getOrderStatusNum().getReceived_count()));
            }

            if (user.getOrderStatusNum().getEvaluated_count() <= 0) {
                this.tvDaipingjiaNumber.setVisibility(View.GONE);
            } else {
                this.tvDaipingjiaNumber.setVisibility(View.VISIBLE);
                this.tvDaipingjiaNumber.setText(String.valueOf(user.getOrderStatusNum().getEvaluated_count()));
            }

            if (user.getOrderStatusNum().getRefund_count() <= 0) {
                this.tvShouhouNumber.setVisibility(View.GONE);
            } else {
                this.tvShouhouNumber.setVisibility(View.VISIBLE);
                this.tvShouhouNumber.setText(String.valueOf(user.getOrderStatusNum().getRefund_count()));
            }
        }
        // Reached whenever the method does not throw, so loading ends even when optional sections
        // were skipped.
        hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from settings, orders or the account screen reloads
        // the profile and menus.
        if (presenter != null && mainActivity != null) {
            if (UserPreference.getInstance().isLogin()) {
                //获取个人中心数据
                presenter.loadUserInfo();
                //获取菜单
                presenter.loadMenus();
                //读取更新后的用户信息
                presenter.readUpdateUserInfo();
            } else {
                //未登录时切换到第一个标签
                mainActivity.selectTab(MainActivity.TAB_HOME);
            }
        }
    }

    @OnClick({R.id.fl_fragment_person_center_daifukuan,
            R.id.fl_fragment_person_center_daifahuo,
            R.id.fl_fragment_person_center_daishouhuo,
            R.id.fl_fragment_person_center_daipingjia,
            R.id.fl_fragment_person_center_icon_order_shouhou,
            R.id.fragment_person_center_tv_all_order,
            R.id.fragment_person_center_iv_seting})
    @Override
    public void onClick(View v) {
        // The fast-click check comes first, so a rapid second tap is dropped before any login
        // check or navigation.
        if (ClickUtils.isFastClick(mainActivity)) { //防快速点击
            return;
        }
        // Logged-out taps only call cancelToast and open nothing; taps before the data has loaded
        // are ignored silently.
        if (!UserPreference.getInstance().isLogin()) {
            cancelToast();
            return;
        } else if (personalCenter == null) {
            return;
        }
        Intent intent;
        // orderEnterIndex picks the order screen's tab: all orders and unpaid both open index 0,
        // unshipped opens 1, received opens 2 and awaiting review opens 3. After-sales opens
        // ReturnShopActivity instead.
        switch (v.getId()) {
            case R.id.fragment_person_center_iv_seting:
                // Started through BaseFragment's openActivityForResult rather than startActivity,
                // as is the after-sales screen.
                openActivityForResult(SettingActivity.class);
                break;
            case R.id.fragment_person_center_iv_head_portrait:
                //用户信息
                intent = new Intent(getContext(), AccountManageActivity.class);
                // The whole PersonalCenter goes along as an extra, so its type must be one that an
                // Intent can carry.
                intent.putExtra(PERSONAL_CENTER_EXTRA, personalCenter);
                startActivity(intent);
                break;

            case R.id.fragment_person_center_tv_all_order://全部的订单
                intent = new Intent(getContext(), OrderActivity.class);
                intent.putExtra("orderEnterIndex", 0);
                startActivity(intent);
                break;
            case R.id.fl_fragment_person_center_daifukuan://待付款
                intent = new Intent(getContext(), OrderActivity.class);
                intent.putExtra("orderEnterIndex", 0);
                startActivity(intent);
                break;
            case R.id.fl_fragment_person_center_daifahuo://待发货
                intent = new Intent(getContext(), OrderActivity.class);
                intent.putExtra("orderEnterIndex", 1);
                startActivity(intent);
                break;

            case R.id.fl_fragment_person_center_daishouhuo://待收货
                intent = new Intent(getContext(), OrderActivity.class);
                intent.putExtra("orderEnterIndex", 2);
                startActivity(intent);
                break;

            case R.id.fl_fragment_person_center_daipingjia:  //待评价
                intent = new Intent(getContext(), OrderActivity.class);
                intent.putExtra("orderEnterIndex", 3);
                startActivity(intent);
                break;
            case R.id.fl_fragment_person_center_icon_order_shouhou://订单售后
                this.openActivityForResult(ReturnShopActivity.class);
                break;
            //账户余额
            case R.id.fragment_person_center_ll_surplus_money:
                // Each account card sends the sign field with the same index as the value it
                // displays (card 1 shows personal_account_1 and sends account_sign_1); the
                // presenter then decides where to go.
                presenter.handleItemClick(personalCenter.getAccount_sign_1(), personalCenter);
                break;
            case R.id.fragment_person_center_ll_current_commission:
                presenter.handleItemClick(personalCenter.getAccount_sign_2(), personalCenter);
                break;
            case R.id.fragment_person_center_ll_coupon:
                presenter.handleItemClick(personalCenter.getAccount_sign_3(), personalCenter);
                break;

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the shared menu list when the view goes away; loadMenus in onResume refills it
        // when the view returns.
        if(functionMenus!=null){
            functionMenus.clear();
        }
    }

    /**
     * 对点击的事件进行分发处理
     */
    public void dispatchFunctionMenu(PersonalCenterFunctionMenu menu) {
        // Uses the same guards as onClick: fast taps, logged-out taps and taps before loading stop
        // here.
        if (ClickUtils.isFastClick(mainActivity)) { //防快速点击
            return;
        }
        if (!UserPreference.getInstance().isLogin()) {
            cancelToast();
            return;
        } else if (personalCenter == null) {
            return;
        }
        // The dispatcher gets the menu's pic_type as its type and the whole menu serialized by
        // Gson. setPersonalCenter must run before toJson, or the JSON lacks the user data.
        FunctionDisPatchModel dispatchModel = new FunctionDisPatchModel();
        dispatchModel.setType(menu.getPic_type());
        menu.setPersonalCenter(personalCenter);
        dispatchModel.setJsonObjectString(new Gson().toJson(menu));
        FunctionDispatcher.getInstance().dispatch(getCurrentActivity(), dispatchModel);
    }

    @Override
    public void applyHeaderStyle() {
        // The header field is null before the views are bound and after unbind clears it, so the
        // immersion bar is styled only while the view exists.
        if (flHeaderViewLyaout != null) {
            initImmersionBar(flHeaderViewLyaout, true, R.color.red_E93323);
        }
    }
}
