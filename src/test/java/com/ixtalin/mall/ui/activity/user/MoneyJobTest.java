/*
 * Checks the money screen in its currency, accountWithdrawal and member modes, then the older
 * commission cash-out and its record list. The helpers open the screen with a type extra, fill in
 * the amount and confirm through the pay-password popup. withdraw chains them into one full
 * withdrawal. Balances are read back from the store to prove what moved, starting from the
 * signed-in user's 500. 666666 passes as the pay password and 123456 is refused.
 */
package com.ixtalin.mall.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.InputEditViewLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Exchange, withdrawal and transfer, each confirmed with the pay password, and the older commission cash-out. */
public class MoneyJobTest extends MallAppTest {

    /** Opens the money screen as the wallet's menu does. */
    static CurrencyConversionActivity openMoneyScreen(String type) {
        // The type extra selects the screen's mode; the tests use currency, accountWithdrawal and
        // member.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurrencyConversionActivity.class);
        intent.putExtra("type", type);
        return open(CurrencyConversionActivity.class, intent);
    }

    /**
     * Latest popup the application shadow recorded, which after a tap is the one that tap opened.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types the pay password into the password popup that the screen's button opened. */
    static void payPassword(CurrencyConversionActivity screen, String password) {
        // The button opens the password popup instead of submitting, and the wait covers the popup
        // being built after the tap.
        BalanceJobTest.tap(screen.findViewById(R.id.bt_activity_currency_conversion_transfer_accounts));
        waitUntil("the password popup", () -> screen.getPasswordPopup() != null && screen.getPasswordPopup().getPopupWindow().isShowing());
        ((InputEditViewLayout) screen.getPasswordPopup().getPopupWindow().getContentView()
                .findViewById(R.id.popuwindow_input_password_inputditviewlayout)).setText(password);
        // Running the main looper lets the work posted by entering the password finish before the
        // caller starts waiting on its outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every mode shares this amount field; the amount received updates after it, and callers wait
     * for that.
     */
    private static void amount(CurrencyConversionActivity screen, String amount) {
        ((EditText) screen.findViewById(R.id.et_currency_concversion_input_transfers_number)).setText(amount);
    }

    /** Withdraws from the balance to the seeded bank card, as the user does on the withdrawal screen. */
    static CurrencyConversionActivity withdraw(int amount) {
        // Waits until both the balance source and the seeded bank card are shown, because the form
        // is filled only after the accounts load.
        CurrencyConversionActivity screen = openMoneyScreen("accountWithdrawal");
        waitUntil("the accounts", () -> text(screen, R.id.tv_activity_currency_conversion_account_withdrawal_account).equals("余额")
                && text(screen, R.id.tv_activity_currency_conversion_account_withdrawal_chose_receiving_account).equals("中国工商银行(尾号6688)"));
        ((EditText) screen.findViewById(R.id.et_activity_currency_conversion_account_withdrawal)).setText("张三");
        amount(screen, String.valueOf(amount));
        // The amount received is 99% of the amount, formatted to two decimals to match the end of
        // the screen's text: 100 gives 99.00.
        waitUntil("the amount received", () -> text(screen, R.id.tv_activity_currency_conversion_number_of_arrivals).endsWith(String.format("%.2f", amount * 0.99)));
        payPassword(screen, "666666");
        waitUntil("the withdrawal", screen::isFinishing);
        return screen;
    }

    @Test
    public void exchangingBalanceIntoGoldBeansNeedsTheRightPayPassword() {
        login();
        CurrencyConversionActivity screen = openMoneyScreen("currency");
        waitUntil("the currencies", () -> text(screen, R.id.tv_activity_currency_conversion_chose_between_currencies_account).equals("余额"));
        assertEquals("金豆", text(screen, R.id.tv_activity_currency_conversion_transfer_to_account_account));
        // At a 1:1 ratio an amount of 50 receives 50.00, which is what the wait below looks for.
        assertEquals("1:1", text(screen, R.id.tv_activity_currency_conversion_reciprocal_ratio_value));
        amount(screen, "50");
        waitUntil("the amount received", () -> text(screen, R.id.tv_activity_currency_conversion_number_of_arrivals).endsWith("50.00"));

        // A wrong password goes first: the refusal toast and the unchanged 500 show that nothing
        // moved.
        payPassword(screen, "123456");
        waitUntil("the refusal", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(500, store.userByPhone(PHONE).get("now_money").getAsDouble(), 0);

        // The right password moves 50, so the balance goes from 500 to 450. account_25 ends at
        // 150, so it held 100 before.
        payPassword(screen, "666666");
        waitUntil("the exchange", screen::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(450, store.userByPhone(PHONE).get("now_money").getAsDouble(), 0);
        assertEquals(150, store.userByPhone(PHONE).get("account_25").getAsDouble(), 0);
    }

    @Test
    public void withdrawingToTheBankCardLeavesAnApplicationUnderReview() {
        login();
        // Withdrawing 100 takes the balance from 500 to 400, and the application's real amount is
        // 99 after the 1% cut.
        withdraw(100);
        assertEquals("提现申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(400, store.userByPhone(PHONE).get("now_money").getAsDouble(), 0);
        List<JsonObject> extracts = store.table("extracts");
        // The newest application is taken as the last row of the extracts table.
        JsonObject application = extracts.get(extracts.size() - 1);
        // Status 0 is the fresh application's state, matching the under-review toast.
        assertEquals(0, application.get("status").getAsInt());
        assertEquals("张三", application.get("account_holder").getAsString());
        assertEquals(99, application.get("real").getAsDouble(), 0);
    }

    @Test
    public void aWithdrawalBeyondTheBalanceIsRefused() {
        login();
        CurrencyConversionActivity screen = openMoneyScreen("accountWithdrawal");
        waitUntil("the accounts", () -> text(screen, R.id.tv_activity_currency_conversion_account_withdrawal_account).equals("余额")
                && text(screen, R.id.tv_activity_currency_conversion_account_withdrawal_chose_receiving_account).equals("中国工商银行(尾号6688)"));
        ((EditText) screen.findViewById(R.id.et_activity_currency_conversion_account_withdrawal)).setText("张三");
        // 600 is above the 500 balance, so the server refuses and the balance stays at 500; no
        // wait on the amount received is needed for a refusal.
        amount(screen, "600");
        payPassword(screen, "666666");
        waitUntil("the refusal", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(500, store.userByPhone(PHONE).get("now_money").getAsDouble(), 0);
    }

    @Test
    public void theReceivingAccountsPopupChoosesAnAccountOrAddsOne() {
        login();
        CurrencyConversionActivity screen = openMoneyScreen("accountWithdrawal");
        waitUntil("the accounts", () -> text(screen, R.id.tv_activity_currency_conversion_account_withdrawal_chose_receiving_account).equals("中国工商银行(尾号6688)"));
        // Tapping the account row opens the receiving-accounts popup; idling the looper lets its
        // list lay out before the rows are counted.
        BalanceJobTest.tap(screen.findViewById(R.id.csl_activity_currency_conversion_receiving_account));
        assertTrue(popup().isShowing());
        RecyclerView accounts = popup().getContentView().findViewById(R.id.popuwindow_receiving_recyclerview);
        shadowOf(Looper.getMainLooper()).idle();
        // Two rows: the seeded bank card and a last row for adding an account.
        assertEquals(2, accounts.getAdapter().getItemCount());
        BalanceJobTest.tapRow(accounts, 0);
        BalanceJobTest.tap(popup().getContentView().findViewById(R.id.tv_popuwindow_currency_conversion_confirm));
        assertEquals("中国工商银行(尾号6688)", text(screen, R.id.tv_activity_currency_conversion_account_withdrawal_chose_receiving_account));

        // the last row adds a receiving account
        BalanceJobTest.tap(screen.findViewById(R.id.csl_activity_currency_conversion_receiving_account));
        BalanceJobTest.tapRow(accounts, 1);
        // The add screen is started for a result, so it is taken from the for-result queue rather
        // than from getNextStartedActivity.
        Intent add = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AddAccountActivity.class.getName(), add.getComponent().getClassName());
    }

    @Test
    public void transferringToAMemberChecksTheMemberFirst() {
        login();
        CurrencyConversionActivity screen = openMoneyScreen("member");
        waitUntil("the accounts", () -> text(screen, R.id.tv_activity_currency_conversion_account_member_transfer).equals("余额"));
        EditText member = screen.findViewById(R.id.et_activity_currency_conversion);

        member.setText("13700137000"); // checked before any amount is typed
        waitUntil("the member's name", () -> text(screen, R.id.tv_currency_conversion_check_username).equals("王五"));
        amount(screen, "30");
        // An unknown number shows the warning icon. The transfer tap then stops at a toast without
        // opening the password popup.
        member.setText("13500000000");
        waitUntil("the unknown member", () -> screen.findViewById(R.id.iv_activity_currency_conversion_waring).getVisibility() == View.VISIBLE);
        BalanceJobTest.tap(screen.findViewById(R.id.bt_activity_currency_conversion_transfer_accounts));
        assertEquals(screen.getString(R.string.activity_currency_no_account_holder), ShadowToast.getTextOfLatestToast());

        // Back to the known member: the name has to be checked again before the transfer can go
        // through.
        member.setText("13700137000");
        waitUntil("the member again", () -> text(screen, R.id.tv_currency_conversion_check_username).equals("王五"));
        payPassword(screen, "666666");
        waitUntil("the transfer", screen::isFinishing);
        assertEquals("转账成功", ShadowToast.getTextOfLatestToast());
        // 30 moves across: the sender goes from 500 to 470, and the recipient ends at 50, so they
        // held 20 before.
        assertEquals(470, store.userByPhone(PHONE).get("now_money").getAsDouble(), 0);
        assertEquals(50, store.userByPhone("13700137000").get("now_money").getAsDouble(), 0);
    }

    @Test
    public void theOlderCommissionCashOutAppliesForAWithdrawal() {
        login();
        WithdrawalActivity cashOut = open(WithdrawalActivity.class, new Intent());
        // The commission starts at 88.50.
        waitUntil("the commission", () -> text(cashOut, R.id.activity_withdrawal_balance).endsWith("88.50"));
        BalanceJobTest.tap(cashOut.findViewById(R.id.activity_withdrawal_rl_alipay));
        ((EditText) cashOut.findViewById(R.id.activity_withdrawal_account_alipay)).setText("zhangsan@example.com");
        ((EditText) cashOut.findViewById(R.id.activity_withdrawal_realname_alipay)).setText("张三");
        ((EditText) cashOut.findViewById(R.id.activity_withdrawal_et_alipay)).setText("5");
        BalanceJobTest.tap(cashOut.findViewById(R.id.activity_withdrawal_submit));
        // 5 is below the minimum, and the toast appends the 10 to the string resource.
        assertEquals(cashOut.getString(R.string.activity_withdrawal_amount_cannot_be_less) + "10", ShadowToast.getTextOfLatestToast());

        ((EditText) cashOut.findViewById(R.id.activity_withdrawal_et_alipay)).setText("50");
        BalanceJobTest.tap(cashOut.findViewById(R.id.activity_withdrawal_submit));
        // 50 is accepted, so the commission drops from 88.50 to 38.50.
        waitUntil("the new commission", () -> text(cashOut, R.id.activity_withdrawal_balance).endsWith("38.50"));
        assertEquals("提现申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawalRecordActivity.class);
        // The record screen is opened with a total and type 4 as extras.
        intent.putExtra("ExtractTotalPrice", "50.00");
        intent.putExtra("type", "4");
        WithdrawalRecordActivity records = open(WithdrawalRecordActivity.class, intent);
        // The wait is on the record data rather than the view, because the records arrive
        // asynchronously.
        waitUntil("the withdrawal record", () -> records.getRecords().size() == 2);
        assertEquals("提现记录", text(records, R.id.tv_base_header_title));
    }
}
