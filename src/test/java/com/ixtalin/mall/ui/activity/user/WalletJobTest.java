/*
 * Robolectric tests of the wallet: its account and menu lists, the statement screen and the
 * withdrawal result screen. The statement screen is opened with the extras each entry point
 * passes. Kind and month filters are driven by tapping picker wheels through turn, which fakes a
 * tap a number of rows from the wheel's middle. Bills are inserted into the store with Store.obj,
 * and the expected line counts come from the store's seeded recharge and the current month.
 */
package com.ixtalin.mall.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.personal.UserAccountLog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

import mallserver.Store;

/** The wallet accounts, an account's statement with its filters, a withdrawal's result. */
public class WalletJobTest extends MallAppTest {

    @Test
    public void theWalletListsTheAccountsAndItsMenu() {
        login();
        MultipleAccountsActivity wallet = open(MultipleAccountsActivity.class, new Intent());
        waitUntil("the accounts", () -> text(wallet, R.id.activity_multiple_accounts_nickname).equals("张三"));
        // The user's balance is 500.00.
        assertEquals("500.00", text(wallet, R.id.activity_multiple_accounts_balance));
        RecyclerView menu = wallet.findViewById(R.id.activity_multiple_accounts_recyclerview_function_menu);
        RecyclerView accounts = wallet.findViewById(R.id.activity_multiple_accounts_recyclerview_function_list);
        // Four menu entries and four accounts, with the fourth account being the 金豆 one holding
        // 100.00.
        assertEquals(4, menu.getAdapter().getItemCount());
        assertEquals(4, accounts.getAdapter().getItemCount());
        View gold = BalanceJobTest.row(accounts, 3);
        assertEquals("金豆", ((android.widget.TextView) gold.findViewById(R.id.item_multiple_accounts_function_list_title)).getText().toString());
        assertEquals("100.00", ((android.widget.TextView) gold.findViewById(R.id.item_multiple_accounts_function_list_price)).getText().toString());

        BalanceJobTest.tapRow(accounts, 3);
        Intent statement = shadowOf(wallet).getNextStartedActivity();
        assertEquals(StoreAccountActivity.class.getName(), statement.getComponent().getClassName());
        // The account id is passed as a string extra, here 4 for the fourth row.
        assertEquals("4", statement.getStringExtra("account_id"));
        BalanceJobTest.tapRow(menu, 1); // 提现
        Intent withdraw = shadowOf(wallet).getNextStartedActivity();
        assertEquals(CurrencyConversionActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("accountWithdrawal", withdraw.getStringExtra("type"));
    }

    @Test
    public void theStatementOfAnAccountFiltersByKindAndByMonth() {
        login();
        // The first bill of uid 1 is used as the seeded recharge whose month is filtered for
        // later.
        JsonObject recharge = store.rowsOf("bills", 1).get(0);
        // add_time is taken as seconds, the same value multiplied by 1000 below to fill a
        // Calendar.
        String month = Store.date(recharge.get("add_time").getAsLong(), "yyyy-MM");
        // The statement opens on the current month, where the two inserted bills count: with the
        // recharge also in this month 3 lines are expected, otherwise 2.
        int thisMonth = month.equals(Store.date(Store.now(), "yyyy-MM")) ? 3 : 2;
        store.insert("bills", Store.obj("uid", 1, "category", "now_money", "title", "购物", "number", "30.00", "pm", 0, "balance", "470.00", "type", "pay", "link_id", ""));
        store.insert("bills", Store.obj("uid", 1, "category", "now_money", "title", "退款", "number", "30.00", "pm", 1, "balance", "500.00", "type", "refund", "link_id", ""));
        // opened as the balance block of the personal centre opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreAccountActivity.class);
        // Type 00 with account_sign now_money gives the balance statement, whose header shows
        // 500.00 and 余额.
        intent.putExtra("storeAccountType", "00");
        intent.putExtra("account_sign", "now_money");
        StoreAccountActivity statement = open(StoreAccountActivity.class, intent);
        waitUntil("this month's lines", () -> logs(statement).size() == thisMonth);
        assertEquals("500.00", text(statement, R.id.activity_store_account_head_price));
        assertEquals("余额", text(statement, R.id.activity_store_account_head_tagging));
        assertEquals(2, ((ViewGroup) statement.findViewById(R.id.flex_store_account_head)).getChildCount());

        // kind: 支出 (the third option)
        statement.findViewById(R.id.activity_store_account_head_account_con).performClick();
        // The picker is shown through the main looper, so it must be drained before its wheel can
        // be found and turned.
        shadowOf(Looper.getMainLooper()).idle();
        // Turning the kind wheel two rows down moves from the first option to the third, 支出,
        // leaving only the 购物 line.
        turn(statement.findViewById(R.id.options1), 2);
        statement.findViewById(R.id.tv_finish).performClick();
        waitUntil("the spending only", () -> logs(statement).size() == 1);
        assertEquals("购物", logs(statement).get(0).getMsg());
        assertEquals("支出", text(statement, R.id.activity_store_account_head_tv_account_con));

        // kind 全部, then the month of the seeded recharge
        statement.findViewById(R.id.activity_store_account_head_account_con).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Turning two rows back up returns to the first option, 全部, so the count goes back to this
        // month's total.
        turn(statement.findViewById(R.id.options1), -2);
        statement.findViewById(R.id.tv_finish).performClick();
        waitUntil("all kinds again", () -> logs(statement).size() == thisMonth);
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(recharge.get("add_time").getAsLong() * 1000);
        Calendar now = Calendar.getInstance();
        statement.findViewById(R.id.activity_store_account_head_data).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each wheel is turned by the difference from now, so with the same year and month index 2
        // against 4 the month wheel turns by -2, two rows above the middle.
        turn(statement.findViewById(R.id.year), then.get(Calendar.YEAR) - now.get(Calendar.YEAR));
        turn(statement.findViewById(R.id.month), then.get(Calendar.MONTH) - now.get(Calendar.MONTH));
        statement.findViewById(R.id.tv_finish).performClick();
        // Both the month label and a 充值 line are waited for, since the label and the list update
        // separately.
        waitUntil("that month's lines", () -> text(statement, R.id.activity_store_account_head_tv_data).equals(month)
                && logs(statement).stream().anyMatch(line -> "充值".equals(line.getMsg())));
    }

    @Test
    public void theIncomeAndSpendingDetailsOfTheWalletCoverEveryAccount() {
        login();
        store.insert("bills", Store.obj("uid", 1, "category", "now_money", "title", "购物", "number", "30.00", "pm", 0, "balance", "470.00", "type", "pay", "link_id", ""));
        store.insert("bills", Store.obj("uid", 1, "category", "integral", "title", "签到奖励", "number", "10.00", "pm", 1, "balance", "2010.00", "type", "sign", "link_id", ""));
        // opened as the wallet's 收支明细 menu opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreAccountActivity.class);
        // Type 10 with accountChoseType 3 gives the combined details of all accounts, so a balance
        // bill and an integral bill both appear.
        intent.putExtra("storeAccountType", "10");
        intent.putExtra("accountChoseType", "3");
        StoreAccountActivity details = open(StoreAccountActivity.class, intent);
        waitUntil("the lines of both accounts", () -> logs(details).stream().anyMatch(line -> "购物".equals(line.getMsg()))
                && logs(details).stream().anyMatch(line -> "签到奖励".equals(line.getMsg())));
        // The money head of a single account is hidden in this combined view.
        assertEquals(View.GONE, details.findViewById(R.id.fl_store_account_head_money).getVisibility());
    }

    @Test
    public void aWithdrawalLineOfTheStatementOpensTheWithdrawalsResult() {
        login();
        // Makes a withdrawal of 100 first, so account 1's statement holds one line for it.
        MoneyJobTest.withdraw(100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreAccountActivity.class);
        intent.putExtra("storeAccountType", "00");
        intent.putExtra("account_id", "1");
        StoreAccountActivity statement = open(StoreAccountActivity.class, intent);
        waitUntil("the withdrawal line", () -> logs(statement).size() == 1);
        // The line is marked as linked, which makes a tap on it open the withdrawal's result.
        assertEquals(1, logs(statement).get(0).getIs_link());
        RecyclerView list = statement.getRecyclerView().getRecyclerView();
        // The list adapter has a header at position 0, so the first line is row 1.
        BalanceJobTest.tapRow(list, 1); // after the header

        Activity result = next(statement);
        assertEquals(WithdrawalDetailsActivity.class, result.getClass());
        waitUntil("the result", () -> text(result, R.id.tv_withdrawal_detail_status).equals("提现申请已提交"));
        // The result shows 99.00 received out of the 100 withdrawn, paid to the account ending in
        // 6688.
        assertEquals("99.00", text(result, R.id.tv_withdrawal_detail_receiving_money));
        assertEquals("中国工商银行(尾号6688)", text(result, R.id.tv_withdrawal_detail_receiving_account));
    }

    /**
     * The adapter's data is cast without a check, since the statement's adapter is expected to
     * hold UserAccountLog.ListBean items.
     */
    @SuppressWarnings("unchecked")
    private static List<UserAccountLog.ListBean> logs(StoreAccountActivity statement) {
        return (List<UserAccountLog.ListBean>) statement.getRecyclerView().getBaseQuickAdapter().getData();
    }

    /** Turns a picker wheel by some rows, as a tap on the row that many rows below (above) the middle does. */
    static void turn(View wheel, int rows) {
        // Zero rows sends no events at all, so an unchanged year or month leaves its wheel alone.
        if (rows == 0) return;
        // The wheel is taken to show five rows, so one row is a fifth of its height.
        float row = wheel.getHeight() / 5f;
        // With a height of 500, rows of 100 and a turn of 2, the tap lands at 250 + 200 = 450.
        float y = wheel.getHeight() / 2f + rows * row;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap rather than a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // Draining the main looper lets the wheel settle on its new row before the caller reads or
        // confirms it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
