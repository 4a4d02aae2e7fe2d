/*
 * Shows the commission balance and lets the user withdraw it to a bank card, WeChat or Alipay.
 * initData asks WithdrawalPresenter for the withdrawal info. showWithdrawalInfo stores that
 * WithdrawalBean, fills the balance and minimum-amount hints, and builds the bank picker. Tapping
 * a method row switches the visible form and sets payType, which the submit button uses to pick
 * one of three validators. Each validator checks its fields, refuses amounts below the bean's
 * minimum, and calls presenter.submitWithdrawal with that method's values and null in the other
 * slots.
 */
package com.ixtalin.mall.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.personal.WithdrawalBean;
import com.ixtalin.mall.presenter.user.WithdrawalPresenter;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.commonlibrary.util.StringUtils;

/**
 * des 佣金提现
 */

public class WithdrawalActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.activity_withdrawal_balance)
    TextView balance;

    @BindView(R.id.activity_withdrawal_rl_bank)
    RelativeLayout rlBank;

    @BindView(R.id.activity_withdrawal_view_bank)
    View viewBank;

    @BindView(R.id.activity_withdrawal_rl_wechat)
    RelativeLayout rlWechat;

    @BindView(R.id.activity_withdrawal_view_wechat)
    View viewWechat;

    @BindView(R.id.activity_withdrawal_rl_alipay)
    RelativeLayout rlAlipay;

    @BindView(R.id.activity_withdrawal_view_alipay)
    View viewAlipay;

    /**
     * Holds the bank chosen in the picker; its text is sent as the bank name, so bank submission
     * needs it to be non-empty.
     */
    @BindView(R.id.activity_withdrawal_tv_bank)
    TextView tvBank;

    @BindView(R.id.activity_withdrawal_et_cardnumber)
    EditText etCardnumber;

    @BindView(R.id.activity_withdrawal_et_cardholder)
    EditText etCardholder;

    /**
     * etBank, etWechat and etAlipay take the amount for each method; each gets a hint with the
     * minimum once info arrives.
     */
    @BindView(R.id.activity_withdrawal_et_bank)
    EditText etBank;

    @BindView(R.id.activity_withdrawal_submit)
    TextView submit;

    @BindView(R.id.activity_withdrawal_et_wechat)
    EditText etWechat;

    @BindView(R.id.activity_withdrawal_account_wechat)
    EditText accountWechat;

    @BindView(R.id.activity_withdrawal_realname_wechat)
    EditText realnameWechat;

    @BindView(R.id.activity_withdrawal_et_alipay)
    EditText etAlipay;

    @BindView(R.id.activity_withdrawal_account_alipay)
    EditText accountAlipay;

    @BindView(R.id.activity_withdrawal_realname_alipay)
    EditText realnameAlipay;

    @BindView(R.id.activity_withdrawal_ll_bank)
    LinearLayout llBank;

    @BindView(R.id.activity_withdrawal_ll_wechat)
    LinearLayout llWechat;

    @BindView(R.id.activity_withdrawal_ll_alipay)
    LinearLayout llAlipay;

    /**
     * Null until withdrawal info arrives, so tapping the bank label before then does nothing.
     */
    private OptionsPickerView bankPickerView;
    /**
     * Method sent to the server as "bank", "weixin" or "alipay"; it stays "bank" until another row
     * is tapped.
     */
    private String payType = "bank";
    private WithdrawalPresenter presenter;
    /**
     * Last info received; while it is null, every submit path returns without a toast after its
     * field checks pass.
     */
    private WithdrawalBean withdrawalBean;


    @Override
    protected BasePresenter createPresenter() {
        // Delegates to initPresenter so the presenter the base class manages is also kept in the
        // presenter field.
        return initPresenter();
    }

    protected WithdrawalPresenter initPresenter() {
        this.presenter = new WithdrawalPresenter();
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout, true, 0);
        setTitleHeaderTextViewColor(ResourceUtils.getColor(this, R.color.white));
        setTitleHeader(ResourceUtils.getString(this, R.string.activity_withdrawal_title));

        // Listeners are attached here, not through annotations, so these five views are the ones
        // onClick switches on.
        rlBank.setOnClickListener(this);
        rlWechat.setOnClickListener(this);
        rlAlipay.setOnClickListener(this);
        submit.setOnClickListener(this);
        tvBank.setOnClickListener(this);
    }



    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void initData() {
        // Requests the balance, the minimum and the bank list; showWithdrawalInfo is the public
        // method that applies a loaded WithdrawalBean.
        presenter.loadBankInfo();
    }

    /**
     * Each call replaces the stored bean and rebuilds the picker, so the latest info controls the
     * minimum check and the bank list.
     */
    public void showWithdrawalInfo(WithdrawalBean info) {
        this.withdrawalBean = info;
        //显示余额
        balance.setText(String.format("%s%s",ResourceUtils.getString(this,R.string.activity_withdrawal_amount),info.getBrokerage_price()));
        //显示最少提现金额
        etBank.setHint(String.format("%s%s", ResourceUtils.getString(this, R.string.activity_withdrawal_minprice),info.getMinPrice()));
        etWechat.setHint(String.format("%s%s", ResourceUtils.getString(this, R.string.activity_withdrawal_minprice),info.getMinPrice()));
        etAlipay.setHint(String.format("%s%s", ResourceUtils.getString(this, R.string.activity_withdrawal_minprice),info.getMinPrice()));
        //显示银行列表
        initBankPicker(info);
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps are dropped before any branch runs.
        if (ClickUtils.isFastClick(this))
            return;
        switch (v.getId()) {
            case R.id.activity_withdrawal_rl_bank:
                // Each row tap first hides every form and indicator, then shows its own pair, so
                // exactly one form and one indicator are visible afterwards.
                hideAllPaymentLayouts();
                llBank.setVisibility(View.VISIBLE);
                viewBank.setVisibility(View.VISIBLE);
                payType = "bank";
                break;
            case R.id.activity_withdrawal_rl_wechat:
                hideAllPaymentLayouts();
                llWechat.setVisibility(View.VISIBLE);
                viewWechat.setVisibility(View.VISIBLE);
                payType = "weixin";
                break;
            case R.id.activity_withdrawal_rl_alipay:
                hideAllPaymentLayouts();
                llAlipay.setVisibility(View.VISIBLE);
                viewAlipay.setVisibility(View.VISIBLE);
                payType = "alipay";
                break;
            case R.id.activity_withdrawal_submit:
                // Submission follows payType, not the visible form; the row branches change both
                // together.
                if (payType.equals("bank")) {
                    //提交银行卡提现申请
                    submitBankWithdrawal();
                } else if (payType.equals("weixin")) {
                    submitWechatWithdrawal();
                } else if (payType.equals("alipay")) {
                    submitAlipayWithdrawal();
                }
                break;
            case R.id.activity_withdrawal_tv_bank:
                if (bankPickerView != null) {
                    bankPickerView.show();
                }
                break;
        }
    }

    /**
     * 隐藏所有支付视图
     */
    public void hideAllPaymentLayouts() {
        llBank.setVisibility(View.GONE);
        llWechat.setVisibility(View.GONE);
        llAlipay.setVisibility(View.GONE);

        // Indicators become INVISIBLE and keep their space in the tab row, while forms become GONE
        // and take no space.
        viewBank.setVisibility(View.INVISIBLE);
        viewWechat.setVisibility(View.INVISIBLE);
        viewAlipay.setVisibility(View.INVISIBLE);
    }

    /**
     * 提交银行卡提现申请
     */
    public void submitBankWithdrawal() {
        // Checks run in the order card number, bank, holder, amount, and stop at the first empty
        // field with its toast.
        String cardNumber = etCardnumber.getText().toString();
        if (StringUtils.isEmpty(cardNumber)) {
            showFailedToast(ResourceUtils.getString(this, R.string.activity_withdrawal_wrong_card_number));
            return;
        }
        String bankvalue = tvBank.getText().toString();
        if (StringUtils.isEmpty(bankvalue)) {
            showFailedToast(ResourceUtils.getString(this, R.string.activity_withdrawal_select_bank));
            return;
        }
        String cardholder = etCardholder.getText().toString();
        if (StringUtils.isEmpty(cardholder)) {
            showFailedToast(ResourceUtils.getString(this, R.string.activity_withdrawal_card_holder_name));
            return;
        }
        String bankPrice = etBank.getText().toString();
        if (StringUtils.isEmpty(bankPrice)) {
            showFailedToast(ResourceUtils.getString(this, R.string.activity_withdrawal_fill_amount));
            return;
        }
        // Without loaded info there is no minimum to compare against, so nothing is sent.
        if (withdrawalBean == null) {
            return;
        }
        // Amounts are compared as whole numbers and only a strictly smaller one is refused. With a
        // minimum of 100, entering 50 shows the toast with 100 appended, while 100 passes.
        int minPrice = Integer.parseInt(withdrawalBean.getMinPrice());
        int priceInt = Integer.parseInt(bankPrice);
        if (priceInt < minPrice) {
            showFailedToast(String.format("%s%s", ResourceUtils.getString(this, R.string.activity_withdrawal_amount_cannot_be_less), minPrice));
            return;
        }
        // Bank withdrawals send the bank name and card number first, the holder as the name, and
        // null for both account slots.
        presenter.submitWithdrawal(bankvalue, cardNumber,
                payType, bankPrice, cardholder, null, null);
    }

    /**
     * 提交微信提现申请
     */
    public void submitWechatWithdrawal() {
        // Same order as the bank path: account, real name, amount, then the loaded-info and
        // minimum checks.
        String wechatAccount = accountWechat.getText().toString();
        if (StringUtils.isEmpty(wechatAccount)) {
            showFailedToast(ResourceUtils.getString(this, R.string.activity_withdrawal_input_wechat_account));
            return;
        }
        String realName = realnameWechat.getText().toString();
        if (StringUtils.isEmpty(realName)) {
            showFailedToast(ResourceUtils.getString(this, R.string.activity_withdrawal_input_real_name));
            return;
        }
        String wechatPrice = etWechat.getText().toString();
        if (StringUtils.isEmpty(wechatPrice)) {
            showFailedToast(ResourceUtils.getString(this, R.string.activity_withdrawal_fill_amount));
            return;
        }
        //最少提现金额
        if (withdrawalBean == null) {
            return;
        }
        int minPrice = Integer.parseInt(withdrawalBean.getMinPrice());
        int priceInt = Integer.parseInt(wechatPrice);
        if (priceInt < minPrice) {
            showFailedToast(String.format("%s%s", ResourceUtils.getString(this, R.string.activity_withdrawal_amount_cannot_be_less), minPrice));
            return;
        }

        // WeChat fills the sixth argument with its account and leaves the bank, card and seventh
        // slots null.
        presenter.submitWithdrawal(null, null,
                payType, wechatPrice, realName, wechatAccount, null);
    }

    public void submitAlipayWithdrawal() {
        String account = accountAlipay.getText().toString();
        if (StringUtils.isEmpty(account)) {
            showFailedToast(ResourceUtils.getString(this, R.string.activity_withdrawal_input_alipay_account));
            return;
        }

        String realName = realnameAlipay.getText().toString();
        if (StringUtils.isEmpty(realName)) {
            showFailedToast(ResourceUtils.getString(this, R.string.activity_withdrawal_input_real_name));
            return;
        }

        String alipayPrice = etAlipay.getText().toString();
        if (StringUtils.isEmpty(alipayPrice)) {
            showFailedToast(ResourceUtils.getString(this, R.string.activity_withdrawal_fill_amount));
            return;
        }
        //最少提现金额
        if (withdrawalBean == null) {
            return;
        }
        int minPrice = Integer.parseInt(withdrawalBean.getMinPrice());
        int priceInt = Integer.parseInt(alipayPrice);
        if (priceInt < minPrice) {
            showFailedToast(String.format("%s%s", ResourceUtils.getString(this, R.string.activity_withdrawal_amount_cannot_be_less), minPrice));
            return;
        }

        // Alipay fills the seventh argument with its account, a slot the other two paths leave
        // null.
        presenter.submitWithdrawal(null, null,
                payType, alipayPrice, realName, null, account);
    }

    /**
     * Builds a new picker on every call and replaces any earlier one in bankPickerView; the button
     * handlers below read that field when they are clicked.
     */
    private void initBankPicker(WithdrawalBean info) {
        //初始化银行选择器
        bankPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            // Only the first-level position is used, as an index into the bean's bank list; the
            // name found there fills tvBank.
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = info.getExtractBank().get(options1);
                tvBank.setText(tx);

            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies the confirm and cancel buttons;
                        // setOutSideCancelable also lets a tap outside close the picker.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData reports the current selection to the select listener,
                                // which fills tvBank, and then the picker closes.
                                bankPickerView.returnData();
                                bankPickerView.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bankPickerView.dismiss();
                            }
                        });

                    }
                })
                .isDialog(false)
                .setOutSideCancelable(true)
                .build();
        // Single-level options over the bank names; onOptionsSelect reads the same list back by
        // index.
        bankPickerView.setPicker(info.getExtractBank());
    }

}
