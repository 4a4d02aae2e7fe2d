/*
 * Connects CurrencyConversionActivity's view fields and click handling to its inflated layout,
 * then undoes both on unbind. The constructor looks up twenty typed views and assigns them
 * straight into the activity's fields, failing fast if any id is missing or has the wrong type.
 * Six views get debounced click listeners that all forward to the activity's single onClick(View),
 * so that method must tell the views apart by id. References to those six views are kept here
 * rather than on the activity, because unbind needs them to detach the listeners after the
 * activity's fields have been cleared.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class CurrencyConversionActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null afterwards is the marker that unbinding
     * has already happened.
     */
    private CurrencyConversionActivity target;

    /**
     * These six fields hold the clickable views only so that unbind can remove their listeners;
     * five of them have no field on the activity at all.
     */
    private View transferAccountsView;
    private View transferOutAccountLayout;
    private View receivingAccountLayout;
    private View transferOutAccountRow;
    private View memberTransferRow;
    private View transferToAccountRow;

    @UiThread
    public CurrencyConversionActivity_ViewBinding(CurrencyConversionActivity target) {
        // Uses the window's decor view as the search root, so this constructor only works once the
        // activity's content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CurrencyConversionActivity_ViewBinding(final CurrencyConversionActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the found view is not of the
        // requested class; the description string only appears in that error message.
        target.tvTransferOutQuantity = Utils.findRequiredViewAsType(source, R.id.tv_currency_conversion_transfer_out_quantity, "field 'tvTransferOutQuantity'", TextView.class);
        target.tvMoneyIcon = Utils.findRequiredViewAsType(source, R.id.tv_activity_currency_conversion_money_icon, "field 'tvMoneyIcon'", TextView.class);
        target.etInputTransfersNumber = Utils.findRequiredViewAsType(source, R.id.et_currency_concversion_input_transfers_number, "field 'etInputTransfersNumber'", EditText.class);
        target.tvHandlingFee = Utils.findRequiredViewAsType(source, R.id.tv_activity_currency_conversion_handling_fee, "field 'tvHandlingFee'", TextView.class);
        target.tvNumberOfArrivals = Utils.findRequiredViewAsType(source, R.id.tv_activity_currency_conversion_number_of_arrivals, "field 'tvNumberOfArrivals'", TextView.class);

        // This view carries both a field and a click handler, so it is found once as a plain View,
        // then cast and wired separately.
        View view = Utils.findRequiredView(source, R.id.bt_activity_currency_conversion_transfer_accounts, "field 'btTransferAccounts' and method 'onClick'");

        // castView checks the already found view against Button and throws with this field
        // description if it is not one.
        target.btTransferAccounts = Utils.castView(view, R.id.bt_activity_currency_conversion_transfer_accounts, "field 'btTransferAccounts'", Button.class);
        transferAccountsView = view;
        // The debouncing listener ignores further clicks that arrive before its re-enable step
        // runs on the main thread, which stops a double tap from submitting a transfer twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every click handler in this constructor calls the same activity method, passing
                // the clicked view so its id can be checked.
                target.onClick(v);
            }
        });
        target.llAccountWithdrawalLayout = Utils.findRequiredViewAsType(source, R.id.ll_currency_conversion_account_withdrawal, "field 'llAccountWithdrawalLayout'", LinearLayout.class);
        target.etAccountWithdrawal = Utils.findRequiredViewAsType(source, R.id.et_activity_currency_conversion_account_withdrawal, "field 'etAccountWithdrawal'", EditText.class);
        target.tvAccountWithdrawalAccountValue = Utils.findRequiredViewAsType(source, R.id.tv_activity_currency_conversion_account_withdrawal_account, "field 'tvAccountWithdrawalAccountValue'", TextView.class);
        target.tvAccountWithdrawalClickAddReceivingAccount = Utils.findRequiredViewAsType(source, R.id.tv_activity_currency_conversion_account_withdrawal_click_add_receiving_account, "field 'tvAccountWithdrawalClickAddReceivingAccount'", TextView.class);
        target.tvAccountWithdrawalClickAddReceivingAccountValue = Utils.findRequiredViewAsType(source, R.id.tv_activity_currency_conversion_account_withdrawal_chose_receiving_account, "field 'tvAccountWithdrawalClickAddReceivingAccountValue'", TextView.class);
        target.llBetweenCurrenciesLayout = Utils.findRequiredViewAsType(source, R.id.ll_activity_currency_conversion_between_currencies, "field 'llBetweenCurrenciesLayout'", LinearLayout.class);
        target.tvBetweenCurrenciesClickAddAccountOutValue = Utils.findRequiredViewAsType(source, R.id.tv_activity_currency_conversion_chose_between_currencies_account, "field 'tvBetweenCurrenciesClickAddAccountOutValue'", TextView.class);
        target.tvBetweenCurrenciesClickAddAccountInValue = Utils.findRequiredViewAsType(source, R.id.tv_activity_currency_conversion_transfer_to_account_account, "field 'tvBetweenCurrenciesClickAddAccountInValue'", TextView.class);
        target.tvRatioValue = Utils.findRequiredViewAsType(source, R.id.tv_activity_currency_conversion_reciprocal_ratio_value, "field 'tvRatioValue'", TextView.class);
        target.llMemberTransferLayout = Utils.findRequiredViewAsType(source, R.id.ll_activity_currency_conversion_member_transfer, "field 'llMemberTransferLayout'", LinearLayout.class);
        target.tvClickAddCaccountMemberTransferValue = Utils.findRequiredViewAsType(source, R.id.tv_activity_currency_conversion_account_member_transfer, "field 'tvClickAddCaccountMemberTransferValue'", TextView.class);
        target.etMemberTransfer = Utils.findRequiredViewAsType(source, R.id.et_activity_currency_conversion, "field 'etMemberTransfer'", EditText.class);
        target.ivMemberTransferWaring = Utils.findRequiredViewAsType(source, R.id.iv_activity_currency_conversion_waring, "field 'ivMemberTransferWaring'", ImageView.class);
        target.tvMemberTransferCheckUsername = Utils.findRequiredViewAsType(source, R.id.tv_currency_conversion_check_username, "field 'tvMemberTransferCheckUsername'", TextView.class);

        // One local variable is reused for the remaining five views; each is stored in its own
        // field before the variable is reassigned.
        View view1;
        // The transfer-out account is wired twice, through two different ids: this one and the one
        // stored in transferOutAccountRow below. Both clicks reach onClick.
        view1 = Utils.findRequiredView(source, R.id.ll_csl_activity_currency_conversion_transfer_out_account, "method 'onClick'");
        transferOutAccountLayout = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view1 = Utils.findRequiredView(source, R.id.csl_activity_currency_conversion_receiving_account, "method 'onClick'");
        receivingAccountLayout = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view1 = Utils.findRequiredView(source, R.id.csl_activity_currency_conversion_transfer_out_account, "method 'onClick'");
        transferOutAccountRow = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view1 = Utils.findRequiredView(source, R.id.csl_activity_currency_conversion_member_transfer, "method 'onClick'");
        memberTransferRow = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view1 = Utils.findRequiredView(source, R.id.csl_activity_currency_conversion_transfer_to_account, "method 'onClick'");
        transferToAccountRow = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is cleared first, so the guard above
        // rejects any later call even though this call carries on.
        CurrencyConversionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields lets the views be collected along with the layout; code
        // that reads these fields after unbind will get null.
        target.tvTransferOutQuantity = null;
        target.tvMoneyIcon = null;
        target.etInputTransfersNumber = null;
        target.tvHandlingFee = null;
        target.tvNumberOfArrivals = null;
        target.btTransferAccounts = null;
        target.llAccountWithdrawalLayout = null;
        target.etAccountWithdrawal = null;
        target.tvAccountWithdrawalAccountValue = null;
        target.tvAccountWithdrawalClickAddReceivingAccount = null;
        target.tvAccountWithdrawalClickAddReceivingAccountValue = null;
        target.llBetweenCurrenciesLayout = null;
        target.tvBetweenCurrenciesClickAddAccountOutValue = null;
        target.tvBetweenCurrenciesClickAddAccountInValue = null;
        target.tvRatioValue = null;
        target.llMemberTransferLayout = null;
        target.tvClickAddCaccountMemberTransferValue = null;
        target.etMemberTransfer = null;
        target.ivMemberTransferWaring = null;
        target.tvMemberTransferCheckUsername = null;

        // Detaching each listener drops the anonymous class's hold on target before the stored
        // view reference is released.
        transferAccountsView.setOnClickListener(null);
        transferAccountsView = null;
        transferOutAccountLayout.setOnClickListener(null);
        transferOutAccountLayout = null;
        receivingAccountLayout.setOnClickListener(null);
        receivingAccountLayout = null;
        transferOutAccountRow.setOnClickListener(null);
        transferOutAccountRow = null;
        memberTransferRow.setOnClickListener(null);
        memberTransferRow = null;
        transferToAccountRow.setOnClickListener(null);
        transferToAccountRow = null;
    }
}
