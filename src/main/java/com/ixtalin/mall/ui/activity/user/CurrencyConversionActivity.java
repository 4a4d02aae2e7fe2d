/*
 * Runs three money-movement screens chosen by the "type" intent extra: withdrawal to a receiving
 * account, conversion between two currencies, and transfer to another member. initView shows the
 * section for that mode and allocates only that mode's lists. initData asks the presenter to load
 * them, and the presenter's results come back through setupAccountPicker, addMemberAccounts and
 * setCurrencyList, which fill the lists, build wheel popups and mark the first entry chosen. The
 * current selection lives in each model's chosen flag, and every amount edit, submit tap and
 * password entry scans the lists for the first flagged item to get its id. Edits call the
 * presenter with a leading 0 and an empty password, while a confirmed password calls it with 1 and
 * the entered password.
 */
package com.ixtalin.mall.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.personal.CurrencyExchangeModel;
import com.ixtalin.mall.model.personal.UserAccountChoice;
import com.ixtalin.mall.presenter.user.CurrencyConversionPresenter;
import com.ixtalin.mall.ui.widget.popup.CurrencyWheelPopup;
import com.ixtalin.mall.ui.widget.popup.InputPasswordPopup;
import com.ixtalin.mall.ui.widget.popup.ReceivingAccountPopuWindow;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.filter.DecimalInputFilter;
import com.ixtalin.utilslibrary.input.TextLimitHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 货币兑换
 */
public class CurrencyConversionActivity extends BaseActivity implements View.OnClickListener, InputPasswordPopup.OnPasswordInputListener {

    /**
     * Intent extra key whose value picks the mode. onCreate throws if it is missing or empty, so
     * every later conversionType.equals call can assume a non-null value.
     */
    public static final String TYPE_EXTRA = "type";
    /**
     * Mode values compared against conversionType. A value that matches none of them still passes
     * onCreate, but then no section is shown, no list is allocated and every mode branch below is
     * skipped.
     */
    public static final String ACCOUNT_WITHDRAWAL = "accountWithdrawal";
    public static final String CURRENCY = "currency";
    public static final String MEMBER = "member";
    /**
     * Amount field shared by all three modes. initView limits it to two decimals and watches it
     * for changes.
     */
    @BindView(R.id.et_currency_concversion_input_transfers_number)
    EditText etInputTransfersNumber;

    /**
     * Currency-to-currency section, made visible only in currency mode.
     */
    @BindView(R.id.ll_activity_currency_conversion_between_currencies)
    LinearLayout llBetweenCurrenciesLayout;

    /*会员转账*/
    @BindView(R.id.ll_activity_currency_conversion_member_transfer)
    LinearLayout llMemberTransferLayout;

    /*会员转账 会员用户名*/
    @BindView(R.id.et_activity_currency_conversion)
    EditText etMemberTransfer;
    /*转出数量*/
    @BindView(R.id.tv_currency_conversion_transfer_out_quantity)
    TextView tvTransferOutQuantity;

    /*到账数量*/
    @BindView(R.id.tv_activity_currency_conversion_number_of_arrivals)
    TextView tvNumberOfArrivals;

    /*货币符号*/
    @BindView(R.id.tv_activity_currency_conversion_money_icon)
    TextView tvMoneyIcon;

    /*会员转账 会员用户名检查*/
    @BindView(R.id.tv_currency_conversion_check_username)
    TextView tvMemberTransferCheckUsername;

    /*会员转账 会员名检查错误警告图片*/
    @BindView(R.id.iv_activity_currency_conversion_waring)
    ImageView ivMemberTransferWaring;

    /*会员转账 选择的账户*/
    @BindView(R.id.tv_activity_currency_conversion_account_member_transfer)
    TextView tvClickAddCaccountMemberTransferValue;

    /**
     * Withdrawal section, made visible only in withdrawal mode.
     */
    @BindView(R.id.ll_currency_conversion_account_withdrawal)
    LinearLayout llAccountWithdrawalLayout;

    /**
     * Shows the chosen withdrawal account's name. setupAccountPicker(0) and the withdrawal wheel
     * listener set it.
     */
    @BindView(R.id.tv_activity_currency_conversion_account_withdrawal_account)
    TextView tvAccountWithdrawalAccountValue;

    /**
     * Placeholder that is hidden once a non-empty receiving list arrives, swapped for the value
     * view below.
     */
    @BindView(R.id.tv_activity_currency_conversion_account_withdrawal_click_add_receiving_account)
    TextView tvAccountWithdrawalClickAddReceivingAccount;

    /**
     * Shows the chosen receiving account's name. It is set both when the popup is built and by the
     * popup's chosen callback.
     */
    @BindView(R.id.tv_activity_currency_conversion_account_withdrawal_chose_receiving_account)
    TextView tvAccountWithdrawalClickAddReceivingAccountValue;

    /**
     * Submit button whose label is set per mode in initView. Its click validates input and then
     * opens the password popup.
     */
    @BindView(R.id.bt_activity_currency_conversion_transfer_accounts)
    Button btTransferAccounts;

    /**
     * Account-holder name for a withdrawal. onClick refuses to submit while it is empty, and its
     * text is sent with the confirmed withdrawal.
     */
    @BindView(R.id.et_activity_currency_conversion_account_withdrawal)
    EditText etAccountWithdrawal;

    //转入转出公共
    /*手续费*/
    @BindView(R.id.tv_activity_currency_conversion_handling_fee)
    TextView tvHandlingFee;

    /*币转-账户 转出*/
    @BindView(R.id.tv_activity_currency_conversion_chose_between_currencies_account)
    TextView tvBetweenCurrenciesClickAddAccountOutValue;
    /*币转-账户 转入*/
    @BindView(R.id.tv_activity_currency_conversion_transfer_to_account_account)
    TextView tvBetweenCurrenciesClickAddAccountInValue;
    /*币种兑换比例*/
    @BindView(R.id.tv_activity_currency_conversion_reciprocal_ratio_value)
    TextView tvRatioValue;

    /*提现账号选择器*/
    private CurrencyWheelPopup withdrawalAccountWheel;
    /**
     * Built once, from the first non-empty receiving list. Later loads pass the new list to it
     * through updateAccounts instead of rebuilding it.
     */
    private ReceivingAccountPopuWindow receivingAccountPopup;

    /**
     * Mode read from the intent in onCreate. It never changes afterwards, and every branch in this
     * class tests it.
     */
    private String conversionType;
    /**
     * Created lazily on the first valid submit and then reused. The activity registers itself as
     * the listener, so the entered password arrives in onPasswordInput.
     */
    private InputPasswordPopup passwordPopup;
    /**
     * Allocated only in withdrawal mode and null in the others. The chosen flag on each entry
     * marks the current selection.
     */
    private List<UserAccountChoice> withdrawalAccounts = null, receivingAccounts = null;

    /**
     * Read once when the activity is constructed. It supplies the money symbol shown in the
     * withdrawal texts.
     */
    private SysPubTextBean sysPubText = SysConfigPreference.getInstance().getSysPubText();
    /**
     * Allocated only in currency mode. inCurrencies always holds the into-list of whichever out
     * currency is currently chosen.
     */
    private List<CurrencyExchangeModel> outCurrencies = null, inCurrencies = null;
    /**
     * Built by setCurrencyList. The out wheel's listener refreshes the in wheel's items when the
     * out currency changes.
     */
    private CurrencyWheelPopup transferOutWheel = null, transferInWheel = null;
    /**
     * Allocated only in member mode. addMemberAccounts appends to it.
     */
    private List<UserAccountChoice> memberAccounts = null;
    private CurrencyWheelPopup memberTransferWheel;

    /**
     * The same instance createPresenter hands to the base class, kept with its concrete type so
     * this class can call the mode-specific load and submit methods.
     */
    private CurrencyConversionPresenter presenter;


    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, so the typed field and the base-class presenter are always
        // the same object.
        return newPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type is read and validated before init() runs. Without it, the mode checks in
        // initView, initData and the click handlers would fail on a null value.
        conversionType = getIntent().getStringExtra(TYPE_EXTRA);
        if (StringUtils.isEmpty(conversionType)) {
            throw new IllegalStateException("type 不可以为空");
        }
        init();
    }

    /**
     * Protected factory that may be overridden. Besides returning the presenter, it stores it in
     * the field that the rest of the class uses.
     */
    protected CurrencyConversionPresenter newPresenter() {
        presenter = new CurrencyConversionPresenter();
        return presenter;
    }

    @Override
    protected void initView() {
        // Each branch sets the title, shows its section, writes the initial labels and allocates
        // only its own lists. The null lists of the other modes are what the guards in the amount
        // listener test.
        if (conversionType.equals(ACCOUNT_WITHDRAWAL)) {
            setTitleHeader(R.string.activity_account_withdrawal_title);
            llAccountWithdrawalLayout.setVisibility(View.VISIBLE);
            tvTransferOutQuantity.setText(ResourceUtils.getString(this, R.string.activity_currency_cash_withdrawal));
            tvMoneyIcon.setVisibility(View.VISIBLE);
            tvMoneyIcon.setText(StringUtils.toSafeString(sysPubText.getText_money_icon()));
            // Initial arrival line: the actual-receipt label, then the money icon, then 0.00. The
            // icon is written raw here, but toSafeString-wrapped for tvMoneyIcon.
            tvNumberOfArrivals.setText(String.format("%s%s0.00", ResourceUtils.getString(this, R.string.activity_currency_actual_receipt), sysPubText.getText_money_icon()));
            btTransferAccounts.setText(ResourceUtils.getString(this, R.string.activity_currency_withdrawal));
            withdrawalAccounts = new ArrayList<>();
            receivingAccounts = new ArrayList<>();
        } else if (conversionType.equals(CURRENCY)) {
            setTitleHeader(R.string.activity_currency_conversion);
            tvTransferOutQuantity.setText(ResourceUtils.getString(this, R.string.activity_currency_number_of_transfers));
            llBetweenCurrenciesLayout.setVisibility(View.VISIBLE);
            tvMoneyIcon.setVisibility(View.GONE);
            tvNumberOfArrivals.setText(String.format("%s0.00", ResourceUtils.getString(this, R.string.activity_currency_number_of_arrivals)));
            btTransferAccounts.setText(ResourceUtils.getString(this, R.string.activity_currency_reciprocal_rotation));
            outCurrencies = new ArrayList<>();
            inCurrencies = new ArrayList<>();
        } else if (conversionType.equals(MEMBER)) {
            setTitleHeader(R.string.activity_currency_member_transfer);
            tvTransferOutQuantity.setText(ResourceUtils.getString(this, R.string.activity_currency_number_of_transfers));
            llMemberTransferLayout.setVisibility(View.VISIBLE);
            tvMoneyIcon.setVisibility(View.GONE);
            tvNumberOfArrivals.setText(String.format("%s0.00", ResourceUtils.getString(this, R.string.activity_currency_number_of_arrivals)));
            btTransferAccounts.setText(ResourceUtils.getString(this, R.string.activity_currency_transfer_accounts));
            memberAccounts = new ArrayList<>();
        }
        //输入金额监听
        DecimalInputFilter decimalDigitsInputFilter = new DecimalInputFilter(2);/*保证输入的是两位小数 只支持输入两位*/
        // setFilters replaces the whole filter array on the view, so this two-decimal filter is
        // the only InputFilter on the amount field.
        etInputTransfersNumber.setFilters(new InputFilter[]{decimalDigitsInputFilter});
        TextLimitHelper textLimitHelper = new TextLimitHelper();
        // Each change of the amount re-sends a request with the current selection so that the
        // arrival figure can be refreshed. The 150 is the length limit passed to the helper.
        textLimitHelper.limitLength(etInputTransfersNumber, 150, new TextLimitHelper.OnTextChangedListener() {
            @Override
            public void onTextChanged(String s) {
                // Empty text sends nothing, so clearing the field leaves the last arrival text on
                // screen.
                if (StringUtils.isEmpty(s)) {
                    return;
                }
                int outId, inId, memberId;
                // Nothing is sent until the mode's lists have data. Member mode only checks for
                // null, but an empty member list still ends at memberId 0 below and returns there.
                if (conversionType.equals(ACCOUNT_WITHDRAWAL) && (withdrawalAccounts == null || withdrawalAccounts.size() <= 0)) {
                    return;
                } else if (conversionType.equals(CURRENCY) && (outCurrencies == null || outCurrencies.size() <= 0 || inCurrencies == null || inCurrencies.size() <= 0)) {
                    return;
                } else if (conversionType.equals(MEMBER) && (memberAccounts == null)) {
                    return;
                }
                if (conversionType.equals(ACCOUNT_WITHDRAWAL)) {
                    // An id of 0 means no entry is flagged. Only positive ids count as a real
                    // selection here and in every other lookup.
                    int withdrawalAccountId = 0;
                    //寻找当前选的提现账户
                    for (UserAccountChoice model : withdrawalAccounts) {
                        if (model.isChosed()) {
                            withdrawalAccountId = model.getId();
                            break;
                        }
                    }
                    if (withdrawalAccountId > 0) {
                        // The edit-time withdrawal call passes only the withdrawal account id and
                        // the amount, with a null holder name, receiving id 0 and an empty
                        // password.
                        presenter.handleWithdrawal(0, null, withdrawalAccountId, 0, s, "");
                    }
                } else if (conversionType.equals(CURRENCY)) {
                    // Both the out and the in currency must be flagged. For example, out id 3 and
                    // in id 0 sends nothing.
                    outId = 0;
                    inId = 0;
                    for (CurrencyExchangeModel model : outCurrencies) {
                        if (model.isChosed()) {
                            outId = model.getId();
                            break;
                        }
                    }
                    for (CurrencyExchangeModel model : inCurrencies) {
                        if (model.isChosed()) {
                            inId = model.getId();
                            break;
                        }
                    }
                    if (outId > 0 && inId > 0) {
                        presenter.handleCurrencyExchange(0, outId, inId, s, "");
                    }
                } else if (conversionType.equals(MEMBER)) {
                    memberId = 0;
                    for (UserAccountChoice accountChoice : memberAccounts) {
                        if (accountChoice.isChosed()) {
                            memberId = accountChoice.getId();
                            break;
                        }
                    }
                    if (memberId <= 0) {
                        return;
                    }
                    // The edit-time member call carries the typed user name along with the amount.
                    presenter.transferToMember(0, memberId, etMemberTransfer.getText().toString(), s, "");
                }
            }
        });
        // Only in member mode, editing the user name also re-sends the request with the current
        // amount, so a change in either field triggers a new request. Here the amount may be
        // empty, and it is passed as it is.
        if (conversionType.equals(MEMBER)) {
            new TextLimitHelper().limitLength(etMemberTransfer, 150, new TextLimitHelper.OnTextChangedListener() {
                @Override
                public void onTextChanged(String s) {
                    if (StringUtils.isEmpty(s)) {
                        return;
                    }
                    int memberId = 0;
                    // memberAccounts is non-null here because this watcher is attached only in
                    // member mode, where initView allocated it.
                    for (UserAccountChoice accountChoice : memberAccounts) {
                        if (accountChoice.isChosed()) {
                            memberId = accountChoice.getId();
                            break;
                        }
                    }
                    if (memberId <= 0) {
                        return;
                    }
                    presenter.transferToMember(0, memberId, s, etInputTransfersNumber.getText().toString(), "");
                }
            });
        }
    }

    @Override
    public void initData() {
        // Within this class, hideLoading is called only at the end of setupAccountPicker, after it
        // runs for either type.
        showLoading();
        //账号选择初始化
        if (conversionType.equals(ACCOUNT_WITHDRAWAL)) {
            // The codes 0 and 1 match setupAccountPicker's type values: 0 for withdrawal accounts,
            // 1 for receiving accounts.
            presenter.loadAccountChoices(0);
            presenter.loadAccountChoices(1);
        } else if (conversionType.equals(CURRENCY)) {
            //币种初始化
            presenter.loadCurrencyExchangeList();
        } else if (conversionType.equals(MEMBER)) {
            presenter.loadTransferAccounts();
        }
    }

    @OnClick({R.id.csl_activity_currency_conversion_transfer_out_account, R.id.csl_activity_currency_conversion_receiving_account, R.id.csl_activity_currency_conversion_transfer_to_account, R.id.bt_activity_currency_conversion_transfer_accounts, R.id.ll_csl_activity_currency_conversion_transfer_out_account, R.id.csl_activity_currency_conversion_member_transfer})
    @Override
    public void onClick(View v) {
        // Taps in quick succession are dropped, and nothing responds while the user is logged out.
        if (ClickUtils.isFastClick(this))
            return;
        if (!UserPreference.getInstance().isLogin()) {
            return;
        }
        switch (v.getId()) {
            /**
             * 提现账号选择点击
             */
            case R.id.ll_csl_activity_currency_conversion_transfer_out_account:
                // Each picker opens only after its popup exists. Before the data has loaded, the
                // tap does nothing.
                if (withdrawalAccountWheel != null) {
                    withdrawalAccountWheel.showPowuWindow();
                }
                break;
            /**
             * 收款账号点击
             */
            case R.id.csl_activity_currency_conversion_receiving_account:
                if (receivingAccountPopup != null) {
                    receivingAccountPopup.showPowuWindow();
                }
                break;
            /**
             * 币转--转出账号选择点击
             */
            case R.id.csl_activity_currency_conversion_transfer_out_account:
                if (transferOutWheel != null) {
                    transferOutWheel.showPowuWindow();
                }
                break;
            /**
             * 币转--转入账号选择点击
             */
            case R.id.csl_activity_currency_conversion_transfer_to_account:
                if (transferInWheel != null) {
                    transferInWheel.showPowuWindow();
                }
                break;

            /**
             * 转账按钮点击
             */
            case R.id.bt_activity_currency_conversion_transfer_accounts:
                // Withdrawal submit checks the holder name, then the two account ids, then the
                // amount. If either account is unchosen, the tap ends silently with no toast.
                if (conversionType.equals(ACCOUNT_WITHDRAWAL)) {
                    if (StringUtils.isEmpty(etAccountWithdrawal.getText().toString())) {
                        ToastUtils.showFail(this, ResourceUtils.getString(this, R.string.activity_currency_please_enter_the_name_of_the_account_holder));
                        return;
                    }
                    int withdrawalAccountId = 0, receivingAccountId = 0;
                    for (UserAccountChoice model : withdrawalAccounts) {
                        if (model.isChosed()) {
                            withdrawalAccountId = model.getId();
                            break;
                        }
                    }
                    for (UserAccountChoice model : receivingAccounts) {
                        if (model.isChosed()) {
                            receivingAccountId = model.getId();
                            break;
                        }
                    }
                    if (withdrawalAccountId > 0 && receivingAccountId > 0) {
                        if (StringUtils.isEmpty(etInputTransfersNumber.getText().toString())) {
                            ToastUtils.showFail(this, ResourceUtils.getString(this, R.string.please_enter_the_amount));
                            return;
                        }
                        // A value such as 0 or 0.00 is rejected. Only a positive amount reaches
                        // the password popup.
                        if (Double.parseDouble(etInputTransfersNumber.getText().toString()) <= 0) {
                            ToastUtils.showFail(this, ResourceUtils.getString(this, R.string.amount_input_not_correncted));
                            return;
                        }
                        // The popup is created on first use and reused. Setting the listener right
                        // after construction makes its result reach onPasswordInput.
                        if (passwordPopup == null) {
                            passwordPopup = new InputPasswordPopup(this);
                            passwordPopup.setOnInputPaasworPopuWindowInputFinishListener(this);
                        }
                        passwordPopup.showPowuWindow();
                    }

                } else if (conversionType.equals(CURRENCY)) {
                    // Currency submit checks the amount before the ids. With a valid amount but an
                    // unchosen currency, it ends silently.
                    int outId = 0, inId = 0;
                    for (CurrencyExchangeModel model : outCurrencies) {
                        if (model.isChosed()) {
                            outId = model.getId();
                            break;
                        }
                    }
                    for (CurrencyExchangeModel model : inCurrencies) {
                        if (model.isChosed()) {
                            inId = model.getId();
                            break;
                        }
                    }
                    if (StringUtils.isEmpty(etInputTransfersNumber.getText().toString())) {
                        ToastUtils.showFail(this, ResourceUtils.getString(this, R.string.please_enter_the_amount));
                        return;
                    }
                    if (Double.parseDouble(etInputTransfersNumber.getText().toString()) <= 0) {
                        ToastUtils.showFail(this, ResourceUtils.getString(this, R.string.amount_input_not_correncted));
                        return;
                    }
                    if (outId > 0 && inId > 0) {
                        if (passwordPopup == null) {
                            passwordPopup = new InputPasswordPopup(this);
                            passwordPopup.setOnInputPaasworPopuWindowInputFinishListener(this);
                        }
                        passwordPopup.showPowuWindow();
                    }
                } else if (conversionType.equals(MEMBER)) {
                    // Member submit checks the user name, then the amount, then the name-check
                    // warning, then the chosen account.
                    if (StringUtils.isEmpty(etMemberTransfer.getText().toString())) {
                        showFailedToast(ResourceUtils.getString(this, R.string.activity_currency_please_input_member_account));
                        return;
                    }
                    if (StringUtils.isEmpty(etInputTransfersNumber.getText().toString())) {
                        ToastUtils.showFail(this, ResourceUtils.getString(this, R.string.please_enter_the_amount));
                        return;
                    }
                    if (Double.parseDouble(etInputTransfersNumber.getText().toString()) <= 0) {
                        ToastUtils.showFail(this, ResourceUtils.getString(this, R.string.amount_input_not_correncted));
                        return;
                    }
                    // The warning icon is visible after a failed name check (result 0 in
                    // showMemberCheckResult). Submission stays blocked until a later check with
                    // result 1 hides it.
                    if (ivMemberTransferWaring.getVisibility() == View.VISIBLE) {
                        ToastUtils.showFail(this, ResourceUtils.getString(this, R.string.activity_currency_no_account_holder));
                        return;
                    }
                    int memberId = 0;
                    for (UserAccountChoice accountChoice : memberAccounts) {
                        if (accountChoice.isChosed()) {
                            memberId = accountChoice.getId();
                            break;
                        }
                    }
                    // Without a chosen member account, the popup is not shown and no message
                    // appears.
                    if (memberId <= 0) {
                        return;
                    }
                    if (passwordPopup == null) {
                        passwordPopup = new InputPasswordPopup(this);
                        passwordPopup.setOnInputPaasworPopuWindowInputFinishListener(this);
                    }
                    passwordPopup.showPowuWindow();
                }
                break;
            case R.id.csl_activity_currency_conversion_member_transfer:
                if (memberTransferWheel != null) {
                    memberTransferWheel.showPowuWindow();
                }
                break;
        }
    }


    /**
     * 显示实际到账文本
     *
     * @param arrivals 实际到账
     */
    public void setArrivalAmountWithIcon(String arrivals) {
        // Withdrawal form of the arrival line: the actual-receipt label, then the money icon, then
        // the given amount. For example, arrivals "98.50" ends the text with the icon followed by
        // 98.50.
        tvNumberOfArrivals.setText(String.format("%s%s%s", ResourceUtils.getString(this, R.string.activity_currency_actual_receipt), sysPubText.getText_money_icon(), arrivals));
    }

    /**
     * 显示实际到账文本
     *
     * @param arrivals 实际到账
     */
    public void setArrivalAmount(String arrivals) {
        // Form without an icon, matching the initial text of currency and member modes.
        tvNumberOfArrivals.setText(String.format("%s%s", ResourceUtils.getString(this, R.string.activity_currency_number_of_arrivals), arrivals));
    }

    /**
     * 显示会员名检查结果
     *
     * @param arrivals   实际到账
     * @param result     结果 0失败 1成功
     * @param memberName 检查到的会员真实名字
     */
    public void showMemberCheckResult(String arrivals, int result, String memberName) {
        // Result 0 shows the not-found text in red and the warning icon that onClick checks.
        // Result 1 hides the icon and shows the returned name in green. Any other value leaves the
        // name line unchanged, and the arrival line is updated in all cases.
        if (result == 0) {
            tvMemberTransferCheckUsername.setTextColor(ResourceUtils.getColor(this, R.color.red_FF2A28));
            tvMemberTransferCheckUsername.setText(ResourceUtils.getString(this, R.string.activity_currency_no_account_holder));
            ivMemberTransferWaring.setVisibility(View.VISIBLE);
        } else if (result == 1) {
            ivMemberTransferWaring.setVisibility(View.GONE);
            tvMemberTransferCheckUsername.setTextColor(ResourceUtils.getColor(this, R.color.green_3CC56D));
            tvMemberTransferCheckUsername.setText(StringUtils.toSafeString(memberName));
        }
        tvNumberOfArrivals.setText(String.format("%s%s", ResourceUtils.getString(this, R.string.activity_currency_number_of_arrivals), arrivals));
    }

    /**
     * 初始化账号选择器
     *
     * @param type 0 提现账户，1 收款账户
     */
    public void setupAccountPicker(int type) {
        //提现账户
        if (type == 0) {
            // The wheel is built on the first call that finds a non-empty list. Once it exists,
            // later type-0 calls neither rebuild it nor change the selection.
            if (withdrawalAccountWheel == null) {
                //选择账号初始化
                if (withdrawalAccounts != null && withdrawalAccounts.size() > 0) {
                    // Wheel rows are built in list order, so a wheel position is also an index
                    // into withdrawalAccounts.
                    List<String> names = new ArrayList<>();
                    for (UserAccountChoice choice : withdrawalAccounts) {
                        names.add(StringUtils.toSafeString(choice.getName()));
                    }
                    withdrawalAccountWheel = new CurrencyWheelPopup(this, names);
                    // Confirming a position clears every flag and then sets one, so exactly one
                    // withdrawal account is chosen. Its fee and name then replace the labels.
                    withdrawalAccountWheel.setOnCurrencyConversionWheelItemClickListener(new CurrencyWheelPopup.OnWheelItemClickListener() {
                        @Override
                        public void onItemConfirmed(int pos) {
                            for (UserAccountChoice accountChoice : withdrawalAccounts) {
                                accountChoice.setChosed(false);
                            }
                            withdrawalAccounts.get(pos).setChosed(true);
                            tvHandlingFee.setText(StringUtils.toSafeString(withdrawalAccounts.get(pos).getOnselfee()));
                            tvAccountWithdrawalAccountValue.setText(StringUtils.toSafeString(withdrawalAccounts.get(pos).getName()));
                        }
                    });
                    // The default is the first entry. For example, with accounts [A, B], A is
                    // flagged and A's fee and name are shown until the user picks again.
                    withdrawalAccounts.get(0).setChosed(true);
                    tvHandlingFee.setText(StringUtils.toSafeString(withdrawalAccounts.get(0).getOnselfee()));
                    tvAccountWithdrawalAccountValue.setText(StringUtils.toSafeString(withdrawalAccounts.get(0).getName()));
                }
            }
        }
        //收款账户
        else if (type == 1) {
            // On the first non-empty receiving list, the popup is built, the placeholder is hidden
            // and the first entry's name is shown.
            if (receivingAccountPopup == null) {
                if (receivingAccounts != null && receivingAccounts.size() > 0) {
                    receivingAccountPopup = new ReceivingAccountPopuWindow(this);
                    receivingAccountPopup.setOnReceivingAccountItemClickListener(new ReceivingAccountPopuWindow.AccountChosenListener() {
                        @Override
                        public void onAccountChosen(UserAccountChoice userAccountChoice) {
                            tvAccountWithdrawalClickAddReceivingAccountValue.setText(StringUtils.toSafeString(userAccountChoice.getName()));
                        }
                    });
                    tvAccountWithdrawalClickAddReceivingAccount.setVisibility(View.GONE);
                    tvAccountWithdrawalClickAddReceivingAccountValue.setVisibility(View.VISIBLE);
                    tvAccountWithdrawalClickAddReceivingAccountValue.setText(StringUtils.toSafeString(receivingAccounts.get(0).getName()));
                }
            }
            // Runs on every type-1 call, including the reload after adding an account. It flags
            // the first entry with a positive id and shows that entry's name, overriding the name
            // set just above.
            for (UserAccountChoice accountChoice : receivingAccounts) {
                if (accountChoice.getId() > 0) {
                    accountChoice.setChosed(true);
                    tvAccountWithdrawalClickAddReceivingAccountValue.setText(StringUtils.toSafeString(accountChoice.getName()));
                    break;
                }
            }
            // Each load hands the current list to the popup, so entries added since the popup was
            // built appear in it.
            if (receivingAccountPopup != null) {
                receivingAccountPopup.updateAccounts(receivingAccounts);
            }
        }
        // Runs after type 0 and type 1 alike, so in withdrawal mode each of the two loads from
        // initData ends here.
        hideLoading();
    }

    /**
     * 更新会员转账账户列表
     *
     * @param accounts 新增的会员转账账户
     */
    public void addMemberAccounts(List<UserAccountChoice> accounts) {
        // Accounts are appended on every call. The wheel's names are taken only once, on the first
        // call that leaves the list non-empty.
        memberAccounts.addAll(accounts);
        if (memberTransferWheel == null) {
            if (memberAccounts.size() > 0) {
                List<String> names = new ArrayList<>();
                for (UserAccountChoice model : memberAccounts) {
                    names.add(StringUtils.toSafeString(model.getName()));
                }
                this.memberTransferWheel = new CurrencyWheelPopup(this, names);
                // Confirming a position re-flags a single member account and updates the account
                // label and the fee from it.
                memberTransferWheel.setOnCurrencyConversionWheelItemClickListener(new CurrencyWheelPopup.OnWheelItemClickListener() {
                    @Override
                    public void onItemConfirmed(int pos) {
                        for (UserAccountChoice model : memberAccounts) {
                            model.setChosed(false);
                        }
                        memberAccounts.get(pos).setChosed(true);
                        tvClickAddCaccountMemberTransferValue.setText(memberAccounts.get(pos).getName());
                        tvHandlingFee.setText(StringUtils.toSafeString(memberAccounts.get(pos).getOnselfee()));
                    }
                });
                // The default selection is the first account, with its name and fee shown right
                // away.
                tvClickAddCaccountMemberTransferValue.setText(memberAccounts.get(0).getName());
                memberAccounts.get(0).setChosed(true);
                tvHandlingFee.setText(StringUtils.toSafeString(memberAccounts.get(0).getOnselfee()));
            }
        }
    }

    /**
     * 设置转出币种列表
     *
     * @param currencyExchangeList 转出币种，每项带可转入的币种
     */
    public void setCurrencyList(List<CurrencyExchangeModel> currencyExchangeList) {
        // Null or empty input returns early and leaves the lists, wheels and labels as they were.
        if (currencyExchangeList == null || currencyExchangeList.size() <= 0) {
            return;
        }
        outCurrencies.addAll(currencyExchangeList);
        // The in list starts as the first out currency's into-list, which matches the default out
        // selection made at the end of this method.
        inCurrencies.addAll(outCurrencies.get(0).getInto_list());
        if (transferOutWheel == null) {
            if (outCurrencies != null && outCurrencies.size() > 0) {
                List<String> names = new ArrayList<>();
                for (CurrencyExchangeModel model : outCurrencies) {
                    names.add(model.getName());
                }
                transferOutWheel = new CurrencyWheelPopup(this, names);
                // Both wheels are built only when they are still null, so later calls add to the
                // lists without changing the wheels' listeners.
                transferOutWheel.setOnCurrencyConversionWheelItemClickListener(new CurrencyWheelPopup.OnWheelItemClickListener() {
                    @Override
                    public void onItemConfirmed(int pos) {
                        // Choosing out currency B, whose into-list is [X, Y], flags B, replaces
                        // inCurrencies with [X, Y], flags X, shows X's ratio and fee, and resets
                        // the in wheel's rows to X and Y.
                        for (CurrencyExchangeModel model : outCurrencies) {
                            model.setChosed(false);
                        }
                        outCurrencies.get(pos).setChosed(true);
                        tvBetweenCurrenciesClickAddAccountOutValue.setText(StringUtils.toSafeString(outCurrencies.get(pos).getName()));
                        inCurrencies.clear();
                        inCurrencies.addAll(outCurrencies.get(pos).getInto_list());
                        tvBetweenCurrenciesClickAddAccountOutValue.setText(StringUtils.toSafeString(outCurrencies.get(pos).getName()));
                        if (inCurrencies.size() > 0) {
                            inCurrencies.get(0).setChosed(true);
                            tvBetweenCurrenciesClickAddAccountInValue.setText(StringUtils.toSafeString(inCurrencies.get(0).getName()));
                            tvRatioValue.setText(StringUtils.toSafeString(inCurrencies.get(0).getOnselfratio()));
                            tvHandlingFee.setText(StringUtils.toSafeString(inCurrencies.get(0).getOnselfee()));
                        }
                        // The in wheel may still be null if the first out currency had no in
                        // options. In that case only the list and the labels change.
                        if (transferInWheel != null) {
                            List<String> names = new ArrayList<>();
                            for (CurrencyExchangeModel model : inCurrencies) {
                                names.add(model.getName());
                            }
                            transferInWheel.setItems(names);
                        }
                    }
                });
            }
        }
        if (transferInWheel == null) {
            // The in wheel is created only if the first out currency offers at least one in
            // currency.
            if (inCurrencies.size() > 0) {
                List<String> names = new ArrayList<>();
                for (CurrencyExchangeModel model : inCurrencies) {
                    names.add(model.getName());
                }
                transferInWheel = new CurrencyWheelPopup(this, names);
                transferInWheel.setOnCurrencyConversionWheelItemClickListener(new CurrencyWheelPopup.OnWheelItemClickListener() {
                    @Override
                    public void onItemConfirmed(int pos) {
                        for (CurrencyExchangeModel model : inCurrencies) {
                            model.setChosed(false);
                        }
                        // Picking an in currency shows its ratio and fee. The out selection stays
                        // as it is.
                        inCurrencies.get(pos).setChosed(true);
                        tvBetweenCurrenciesClickAddAccountInValue.setText(StringUtils.toSafeString(inCurrencies.get(pos).getName()));
                        tvRatioValue.setText(StringUtils.toSafeString(inCurrencies.get(pos).getOnselfratio()));
                        tvHandlingFee.setText(StringUtils.toSafeString(inCurrencies.get(pos).getOnselfee()));
                    }
                });

            }
        }
        // Default selection: the first out currency, and its first in currency when it has one,
        // with that in currency's ratio and fee.
        outCurrencies.get(0).setChosed(true);
        tvBetweenCurrenciesClickAddAccountOutValue.setText(StringUtils.toSafeString(outCurrencies.get(0).getName()));
        if (inCurrencies.size() > 0) {
            inCurrencies.get(0).setChosed(true);
            tvBetweenCurrenciesClickAddAccountInValue.setText(StringUtils.toSafeString(inCurrencies.get(0).getName()));
            tvRatioValue.setText(StringUtils.toSafeString(inCurrencies.get(0).getOnselfratio()));
            tvHandlingFee.setText(StringUtils.toSafeString(inCurrencies.get(0).getOnselfee()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from AddAccountActivity's request reloads receiving accounts.
        // setupAccountPicker(1) then picks the first entry with a positive id.
        if (resultCode == RESULT_OK && requestCode == AddAccountActivity.REQUEST_CODE) {
            //重新加载收款账户
            presenter.loadAccountChoices(1);
        }
    }

    @Override
    public void onPasswordInput(String password) {
        // Reached only after onClick validated the input and opened the popup. The selection is
        // read again here because the user could change it while the popup was open.
        if (conversionType.equals(ACCOUNT_WITHDRAWAL)) {
            int withdrawalAccountId = 0, receivingAccountId = 0;
            for (UserAccountChoice model : withdrawalAccounts) {
                if (model.isChosed()) {
                    withdrawalAccountId = model.getId();
                    break;
                }
            }
            for (UserAccountChoice model : receivingAccounts) {
                if (model.isChosed()) {
                    receivingAccountId = model.getId();
                    break;
                }
            }
            showLoading();
            // The withdrawal ids are sent without a positive check here. It relies on onClick
            // having opened the popup only when both ids were above 0.
            presenter.handleWithdrawal(1, etAccountWithdrawal.getText().toString(), withdrawalAccountId, receivingAccountId, etInputTransfersNumber.getText().toString(), password);
        } else if (conversionType.equals(CURRENCY)) {
            int outId = 0, inId = 0;
            for (CurrencyExchangeModel model : outCurrencies) {
                if (model.isChosed()) {
                    outId = model.getId();
                    break;
                }
            }
            for (CurrencyExchangeModel model : inCurrencies) {
                if (model.isChosed()) {
                    inId = model.getId();
                    break;
                }
            }
            if (outId > 0 && inId > 0) {
                showLoading();
                // The confirmed currency call passes 1, both ids, the amount text and the
                // password.
                presenter.handleCurrencyExchange(1, outId, inId, etInputTransfersNumber.getText().toString(), password);
            }
        } else if (conversionType.equals(MEMBER)) {
            int memberId = 0;
            for (UserAccountChoice accountChoice : memberAccounts) {
                if (accountChoice.isChosed()) {
                    memberId = accountChoice.getId();
                    break;
                }
            }
            // A missing member selection ends here without showing loading or sending anything.
            if (memberId <= 0) {
                return;
            }
            showLoading();
            // The confirmed member call sends the typed user name and amount with the password.
            presenter.transferToMember(1, memberId, etMemberTransfer.getText().toString(), etInputTransfersNumber.getText().toString(), password);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_currency_conversion;
    }

    public String getConversionType() {
        return conversionType;
    }

    public InputPasswordPopup getPasswordPopup() {
        return passwordPopup;
    }

    /**
     * Returns the live list reference itself, so a caller that changes it changes the state this
     * activity reads.
     */
    public List<UserAccountChoice> getWithdrawalAccounts() {
        return withdrawalAccounts;
    }

    public List<UserAccountChoice> getReceivingAccounts() {
        return receivingAccounts;
    }

    @Override
    protected void onDestroy() {
        // Each popup that was created is dismissed before super.onDestroy. Popups never built are
        // still null and are skipped.
        if (withdrawalAccountWheel != null) {
            withdrawalAccountWheel.getPopupWindow().dismiss();
        }
        if (receivingAccountPopup != null) {
            receivingAccountPopup.getPopupWindow().dismiss();
        }
        // For the password popup, its PopupWindow is also null-checked before dismiss.
        if (passwordPopup != null && passwordPopup.getPopupWindow() != null) {
            passwordPopup.getPopupWindow().dismiss();
        }
        if (transferOutWheel != null) {
            transferOutWheel.getPopupWindow().dismiss();
        }
        if (transferInWheel != null) {
            transferInWheel.getPopupWindow().dismiss();
        }
        if (memberTransferWheel != null) {
            memberTransferWheel.getPopupWindow().dismiss();
        }
        super.onDestroy();
    }
}
