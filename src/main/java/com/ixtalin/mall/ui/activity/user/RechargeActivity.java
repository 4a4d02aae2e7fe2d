/*
 * Recharge screen with two modes that share one action button: account recharge, where the user
 * picks a quota in a three-column grid and then a payment type, and commission transfer-in, where
 * the user types an amount and confirms it in a dialog. initData asks the presenter for user info
 * and the recharge index, and showUserInfo and showRechargeIndex fill in the balance, the quota
 * list and the attention notes. tabType, written only by the tab clicks, decides what the action
 * button does. Recharge opens the payment popup from showPayPopup and, once a type is picked in
 * onPaySelected, calls presenter.recharge with type 0. Transfer-in goes through the dialog to
 * onCommonButtonStatus, which calls presenter.recharge with type 1.
 */
package com.ixtalin.mall.ui.activity.user;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.pay.PayModel;
import com.ixtalin.mall.model.personal.RechargeIndex;
import com.ixtalin.mall.presenter.user.RechargePresenter;
import com.ixtalin.mall.ui.adapter.personal.RechargeIndexAdapter;
import com.ixtalin.mall.ui.widget.popup.OrderPayPopup;
import com.ixtalin.modellibrary.model.RechargeModel;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.modellibrary.model.user.LoginUserBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.filter.DecimalInputFilter;
import com.ixtalin.widgetlibrary.TextViewBottomLineView;
import com.ixtalin.widgetlibrary.dialog.CommonTwoButtonDialog;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.adapter.decoration.common.GridLayoutSpaceItemDecorationThreeCloumn;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值页面
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener, OrderPayPopup.OnPaySelectedListener, CommonTwoButtonDialog.OnCommonButtonClickListener {
    @BindView(R.id.activity_recharge_balance)
    TextView tvBalance;
    @BindView(R.id.activity_recharge_recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.activity_recharge_into_money)
    LinearLayout llIntoMoney;
    @BindView(R.id.activity_recharge_et_into_money)
    EditText etIntoMoney;
    @BindView(R.id.activity_recharge_careful)
    LinearLayout llcareful;
    @BindView(R.id.activity_recharge_recharge_now)
    TextView tvRechargeNow;
    @BindView(R.id.activity_recharge_view_into_money)
    View viewIntoMoney;
    @BindView(R.id.activity_recharge_tv_current_withdrawal)
    TextView tvCurrentWithdrawal;
    @BindView(R.id.activity_recharge_current_withdrawal)
    LinearLayout llCurrentWithdrawal;
    //充值余额字符
    @BindView(R.id.activity_recharge_balance_string)
    TextView tvBalanceString;
    @BindView(R.id.activity_recharge_flag)
    TextView tvRechargeFlag;
    @BindView(R.id.activity_recharge_into_money_flag)
    TextView tvIntoRechargeFlag;

    @BindView(R.id.activity_recharge_tv_account_recharge)
    TextViewBottomLineView rechargeTextLineView;
    @BindView(R.id.activity_recharge_tv_commission_into)
    TextViewBottomLineView infoTextLineView;

    /**
     * Backed by quotaList; entries are changed in place and notifyDataSetChanged redraws the grid.
     */
    private RechargeIndexAdapter rechargeAdapter;

    /**
     * Holds the loaded quotas plus one trailing entry with id 0 that stands for a user-typed
     * amount; the item click listener keeps at most one entry checked.
     */
    private List<RechargeIndex.RechargeQuotaBean> quotaList = new ArrayList<>();//数组数据

    private RechargePresenter presenter;
    private CommonTwoButtonDialog commonDialog;//提示窗口
    /**
     * 0 means account recharge and 1 means commission transfer-in; it starts at 0, so the recharge
     * path is active before any tab is clicked.
     */
    private int tabType = 0;
    /**
     * Built on the first showPayPopup call and reused afterwards, so it keeps the pay types and
     * balance passed when it was first built.
     */
    private OrderPayPopup payPopupWindow;//多个支付
    /**
     * Read once when the activity object is constructed; the title, currency labels and dialog
     * text all use this snapshot.
     */
    private SysPubTextBean pubText = SysConfigPreference.getInstance().getSysPubText();
    /**
     * Set by showUserInfo; showPayPopup will not open the popup while it is null.
     */
    private LoginUserBean loginUser;

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * The only place the presenter field is assigned; every presenter call in this class goes
     * through that field.
     */
    protected RechargePresenter buildPresenter() {
        presenter = new RechargePresenter();
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout, true, 0);
        setHeaderViewBackColor(ResourceUtils.getColor(this, R.color.white));
        setTitleHeaderTextViewColor(ResourceUtils.getColor(this, R.color.black));
        // The title is the configured balance label followed by the recharge title string.
        setTitleHeader(String.format("%s%s", pubText.getText_now_money(), ResourceUtils.getString(this, R.string.activity_recharge_title)));
        DecimalInputFilter decimalInputFilter = new DecimalInputFilter(2);
        // setFilters replaces any filters declared in the layout, so this filter built with 2 is
        // the only one on the transfer-in amount field.
        etIntoMoney.setFilters(new InputFilter[]{decimalInputFilter});
        tvRechargeFlag.setText(pubText.getText_money_icon());
        tvIntoRechargeFlag.setText(pubText.getText_money_icon());
        rechargeAdapter = new RechargeIndexAdapter(this, R.layout.item_recharge, quotaList);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerview.setAdapter(rechargeAdapter);
        recyclerview.addItemDecoration(new GridLayoutSpaceItemDecorationThreeCloumn(10, 10));
        // Views used only by transfer-in start hidden, which matches the default tabType of 0.
        viewIntoMoney.setVisibility(View.INVISIBLE);
        llCurrentWithdrawal.setVisibility(View.GONE);
        infoTextLineView.setText(String.format("%s%s", SysConfigPreference.getInstance().getSysPubText().getText_brokerage(), ResourceUtils.getString(this, R.string.activity_recharge_commission_into)));
        tvBalanceString.setText(String.format("%s%s", ResourceUtils.getString(this, R.string.fragment_personal_center_surplus_money), pubText.getText_now_money()));
        // The action button is not in the @OnClick list, so this listener is what routes its taps
        // into onClick.
        tvRechargeNow.setOnClickListener(this);
        rechargeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Every flag is cleared before the tapped one is set, so the selection stays
                // single; tapping position 2 after position 0 leaves only entry 2 checked.
                for (RechargeIndex.RechargeQuotaBean rechargeQuotaBean : quotaList) {
                    if (rechargeQuotaBean.isCheck()) {
                        rechargeQuotaBean.setCheck(false);
                    }
                }
                quotaList.get(position).setCheck(true);
                rechargeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        //请求用户信息
        presenter.loadUserInfo();
        // Both loads start together; if a payment popup is requested before user info has arrived,
        // showPayPopup asks for user info again instead of opening.
        presenter.loadRechargeIndex();
    }

    /**
     * 页面数据
     */
    public void showRechargeIndex(RechargeIndex rechargeIndex) {
        // A null index leaves the list unchanged, but loading is still hidden below.
        if (rechargeIndex != null) {
            for (int i = 0; i < rechargeIndex.getRecharge_quota().size(); i++) {
                RechargeIndex.RechargeQuotaBean rechargeQuotaBean = rechargeIndex.getRecharge_quota().get(i);
                String price = rechargeQuotaBean.getQuota();
                // Each quota's display text is rewritten in place as the tips_sale string, then
                // the raw quota, then the yuan string; a quota of "100" ends up with "100" between
                // that prefix and that suffix.
                String string = String.format("%s%s%s", ResourceUtils.getString(this, R.string.activity_recharge_tips_sale), price, ResourceUtils.getString(this, R.string.yuan));
                rechargeQuotaBean.setQuota(string);
                // Entries are appended, so a second call would add the quotas, the id-0 entry and
                // the notes again.
                quotaList.add(rechargeQuotaBean);
            }
            // The entry with id 0 is the custom-amount cell; onPaySelected reads its input money
            // instead of a price.
            RechargeIndex.RechargeQuotaBean rechargeQuotaBean2 = new RechargeIndex.RechargeQuotaBean();
            rechargeQuotaBean2.setId(0);
            quotaList.add(rechargeQuotaBean2);
            rechargeAdapter.notifyDataSetChanged();
            for (int i = 0; i < rechargeIndex.getRecharge_attention().size(); i++) {
                String info_str = rechargeIndex.getRecharge_attention().get(i);
                // Each attention line gets its own row; passing false stops inflate from attaching
                // it, so addView attaches it exactly once.
                View view = getLayoutInflater().inflate(R.layout.item_recharge_attention, llcareful, false);
                TextView tvInfo = view.findViewById(R.id.item_recharge_attention_string);
                tvInfo.setText(StringUtils.toSafeString(info_str));
                llcareful.addView(view);
            }
        }
        hideLoading();
    }

    @OnClick({R.id.activity_recharge_tv_account_recharge, R.id.activity_recharge_tv_commission_into})
    @Override
    public void onClick(View v) {
        // Fast repeated taps on any of the three views are dropped here, before any branch runs.
        if (ClickUtils.isFastClick(this)) {
            return;
        }
        switch (v.getId()) {
            case R.id.activity_recharge_tv_account_recharge://账户充值
                // resetTabs hides the content of both tabs, so each branch only has to reveal what
                // its own tab needs.
                resetTabs();
                rechargeTextLineView.getPaint().setFakeBoldText(true);//设置为粗体
                rechargeTextLineView.postInvalidate();
                rechargeTextLineView.setBottlineVisiable(true);
                infoTextLineView.setBottlineVisiable(false);
                // The recharge tab shows only the quota grid; the amount field and the commission
                // line stay hidden from resetTabs.
                recyclerview.setVisibility(View.VISIBLE);
                tvRechargeNow.setText(ResourceUtils.getString(this, R.string.activity_recharge_recharge_now));
                tabType = 0;
                break;
            case R.id.activity_recharge_tv_commission_into://佣金转入
                resetTabs();
                infoTextLineView.getPaint().setFakeBoldText(true);//设置为粗体
                infoTextLineView.postInvalidate();
                rechargeTextLineView.setBottlineVisiable(false);
                infoTextLineView.setBottlineVisiable(true);
                // Transfer-in leaves the grid hidden and shows the amount field, its underline
                // view and the current commission line.
                llIntoMoney.setVisibility(View.VISIBLE);
                viewIntoMoney.setVisibility(View.VISIBLE);
                llCurrentWithdrawal.setVisibility(View.VISIBLE);
                tvRechargeNow.setText(ResourceUtils.getString(this, R.string.activity_recharge_transfer_in_now));
                tabType = 1;
                break;
            case R.id.activity_recharge_recharge_now://立即充值
                if (tabType == 0) {//充值
                    showLoading();
                    //去请求多个支付
                    presenter.loadPayTypes();
                } else {//转入
                    // Empty text stops here; non-empty text is later parsed with
                    // Double.parseDouble in onCommonButtonStatus.
                    if (StringUtils.isEmpty(etIntoMoney.getText().toString())) {
                        showFailedToast(R.string.please_enter_the_amount);
                        return;
                    }
                    // The dialog is built once and reused, and its content text comes from the
                    // pubText snapshot.
                    if (commonDialog == null) {
                        commonDialog = new CommonTwoButtonDialog(this);
                        String string = String.format("%s%s%s", ResourceUtils.getString(this, R.string.activity_recharge_commission_into), pubText.getText_now_money(), ResourceUtils.getString(this, R.string.activity_recharge_tips_contont));
                        commonDialog.setBtLeftText(ResourceUtils.getString(this, R.string.cancel));
                        commonDialog.setBtRightText(ResourceUtils.getString(this, R.string.confirm));
                        commonDialog.setBtRightTextColor(ResourceUtils.getColor(this, R.color.blue_0099FF));
                        commonDialog.setBtLeftTextColor(ResourceUtils.getColor(this, R.color.gray_999999));
                        commonDialog.setTvTitleText(ResourceUtils.getString(this, R.string.activity_recharge_into_money));
                        commonDialog.setTvContentText(string);
                        commonDialog.setTvContentTextColor(ResourceUtils.getColor(this, R.color.black_333333));
                        commonDialog.setOnCommonButtonClickListener(this);
                    }
                    commonDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns off bold on both tabs and hides every tab-specific view, including the grid, so the
     * recharge branch has to make the grid visible again.
     */
    private void resetTabs() {
        rechargeTextLineView.getPaint().setFakeBoldText(false);
        rechargeTextLineView.postInvalidate();
        infoTextLineView.getPaint().setFakeBoldText(false);
        infoTextLineView.postInvalidate();
        llIntoMoney.setVisibility(View.GONE);
        recyclerview.setVisibility(View.GONE);
        viewIntoMoney.setVisibility(View.INVISIBLE);
        llCurrentWithdrawal.setVisibility(View.GONE);
    }

    /**
     * 展示用户信息
     */
    public void showUserInfo(LoginUserBean loginUser) {
        this.loginUser = loginUser;
        tvBalance.setText(loginUser.getNow_money());
        // The commission line is the configured brokerage label followed by the brokerage price.
        tvCurrentWithdrawal.setText(String.format("%s%s", SysConfigPreference.getInstance().getSysPubText().getText_brokerage(), loginUser.getBrokerage_price()));
        hideLoading();
    }

    /**
     * 展示多支付弹框
     */
    public void showPayPopup(List<PayModel> payModels) {
        // Without user info there is no balance to hand the popup, so loading is hidden, user info
        // is requested again, and the user has to tap again.
        if (loginUser == null) {
            hideLoading();
            presenter.loadUserInfo();
            return;
        }
        if (payPopupWindow == null) {
            payPopupWindow = new OrderPayPopup(this, payModels, loginUser.getNow_money());
            payPopupWindow.setOnOrderPayPopuWindowItemClickListener(this);
        }
        payPopupWindow.showPowuWindow();
        hideLoading();
    }

    @Override
    public void onPaySelected(PayModel payModel) {
        // Only the first checked entry is used; if no entry is checked, the method returns without
        // a request or a message.
        if (quotaList != null && quotaList.size() > 0) {
            for (RechargeIndex.RechargeQuotaBean rechargeQuotaBean : quotaList) {
                if (rechargeQuotaBean.isCheck()) {
                    RechargeModel rechargeModel = new RechargeModel();
                    // Id 0 is the custom cell appended in showRechargeIndex: its typed amount must
                    // not be empty and becomes the price, so "50.5" gives 50.5 with rechar_id 0.
                    if (rechargeQuotaBean.getId() == 0) {
                        if (StringUtils.isEmpty(rechargeQuotaBean.getInputMoney())) {
                            showFailedToast(R.string.please_enter_the_amount);
                            return;
                        }
                        rechargeModel.setRechar_id(0);
                        rechargeModel.setPrice(Double.parseDouble(rechargeQuotaBean.getInputMoney()));
                    } else {
                        rechargeModel.setRechar_id(rechargeQuotaBean.getId());
                        // Preset entries send their own id and parse their price field, not the
                        // quota text that was rewritten for display.
                        rechargeModel.setPrice(Double.parseDouble(rechargeQuotaBean.getPrice()));
                    }
                    rechargeModel.setPayType(payModel.getPay_type());
                    // Type 0 pairs with the 0 passed to recharge for a payment recharge;
                    // transfer-in uses 1 for both.
                    rechargeModel.setType(0);
                    showLoading();
                    //去充值
                    presenter.recharge(rechargeModel, 0);
                    return;
                }
            }
        }
    }

    @Override
    public void onCommonButtonStatus(int status, String btName) {
        // Status 1 is handled as confirm; any other status only closes the dialog.
        if (status == 1) {
            showLoading();
            RechargeModel rechargeModel = new RechargeModel();
            // The text was checked as non-empty before the dialog opened and is parsed here as the
            // transfer amount.
            rechargeModel.setPrice(Double.parseDouble(etIntoMoney.getText().toString()));
            rechargeModel.setType(1);
            //去提交转账
            presenter.recharge(rechargeModel, 1);
        }
        commonDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed only if it was ever built and has a window.
        if (payPopupWindow != null && payPopupWindow.getPopupWindow() != null) {
            payPopupWindow.getPopupWindow().dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }
}
