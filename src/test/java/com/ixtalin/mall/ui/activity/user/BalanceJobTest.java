/*
 * Tests the balance page, the billing records, recharging by package or by a typed amount, and
 * moving commission into the balance. Each test signs in, opens a screen and waits for values
 * fetched from the store. The seeded balance of 500.00 is one of them. Each test then checks both
 * the screen and the store's recharges table or user row. Other test classes reuse the static
 * helpers tap, row, tapRow and choose, which let the main looper run before and after a click.
 * Recharges made here stay unpaid, because the last pay step needs WeChat.
 */
package com.ixtalin.mall.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.pay.PayModel;
import com.ixtalin.mall.model.personal.multiple.BillingRecordItem;
import com.ixtalin.mall.ui.activity.pay.PayStateActivity;
import com.ixtalin.mall.ui.fragment.bill.BillingRecordFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The balance page, the billing records and recharging. */
public class BalanceJobTest extends MallAppTest {

    /**
     * The idle after the click runs the work the click posted, such as a started activity, a
     * dialog or a request callback. That work is done before the caller looks at it.
     */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the app's fast-click guard
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A row of a list, laid out (lists low on the small test screen get no room of their own). */
    public static View row(RecyclerView list, int position) {
        // Lays the list out exactly 1080 by 6000 pixels, so every row of these short lists gets a
        // view holder. findViewHolderForAdapterPosition returns null for a row that is not laid
        // out, and .itemView would then throw. For example, row 3 of the four recharge packages
        // needs this.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row of a list once the list has settled (a row's click is dropped while the list has changes pending). */
    public static void tapRow(RecyclerView list, int position) {
        // A second of looper time lets pending adapter updates settle and takes the click past the
        // fast-click guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        // The popup most recently shown in the application. It is null until a popup has been
        // shown, which is why the waits check for null first.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private JsonObject lastRecharge() {
        // Takes the last row of the recharges table as the newest recharge. It throws if the table
        // is empty.
        List<JsonObject> rows = store.table("recharges");
        return rows.get(rows.size() - 1);
    }

    @Test
    public void theBalancePageShowsTotalsActivitiesAndHotProductsAndLeadsOn() {
        login();
        MyBalanceActivity balance = open(MyBalanceActivity.class, new Intent());
        // The seeded balance, formatted with two decimals.
        waitUntil("the balance", () -> text(balance, R.id.activity_my_balance_head_tv_total_assets).equals("500.00"));
        LinearLayout activities = balance.findViewById(R.id.activity_my_balance_head_ll_activity_list);
        waitUntil("the activities", () -> activities.getChildCount() == 2);
        waitUntil("the hot products", () -> balance.superSmartRefreshPreLoadRecyclerView.getBaseQuickAdapter().getData().size() > 0);
        assertEquals("充值有礼", ((android.widget.TextView) activities.getChildAt(0).findViewById(R.id.item_mybalance_activity_list_tv_title)).getText().toString());

        tap(balance.findViewById(R.id.activity_my_balance_head_recharge));
        // getNextStartedActivity takes the intent off the queue, so the call after the next tap
        // sees only the records intent.
        assertEquals(RechargeActivity.class.getName(), shadowOf(balance).getNextStartedActivity().getComponent().getClassName());
        tap(balance.findViewById(R.id.activity_my_balance_head_ll_recharge_record));
        Intent records = shadowOf(balance).getNextStartedActivity();
        assertEquals(BillingRecordActivity.class.getName(), records.getComponent().getClassName());
        // The default of -1 makes a missing extra fail. Index 2 is the recharge tab, as the pager
        // checks below show.
        assertEquals(2, records.getIntExtra("bill_enter_index", -1));
        // The records open at once on 充值: the balance page's tap does not swallow the new screen's own tab click.
        BillingRecordActivity opened = open(BillingRecordActivity.class, records);
        assertEquals(2, ((ViewPager) opened.findViewById(R.id.order_view_pager)).getCurrentItem());
        assertEquals(View.VISIBLE, opened.findViewById(R.id.activity_billing_records_head_view_recharge).getVisibility());
    }

    @Test
    public void theRechargeRecordsTabListsRechargesByMonth() {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillingRecordActivity.class);
        intent.putExtra("bill_enter_index", 2);
        BillingRecordActivity records = open(BillingRecordActivity.class, intent);
        assertEquals(2, ((ViewPager) records.findViewById(R.id.order_view_pager)).getCurrentItem());
        assertEquals(View.VISIBLE, records.findViewById(R.id.activity_billing_records_head_view_recharge).getVisibility());

        // Takes the pager adapter's fragment for tab 2 and reads its list.
        BillingRecordFragment recharges = (BillingRecordFragment) ((androidx.fragment.app.FragmentPagerAdapter)
                ((ViewPager) records.findViewById(R.id.order_view_pager)).getAdapter()).getItem(2);
        waitUntil("the recharges", () -> recharges.getRecyclerView().getBaseQuickAdapter().getData().size() == 2);
        // Reads the second of the two recharge rows.
        BillingRecordItem item = (BillingRecordItem) recharges.getRecyclerView().getBaseQuickAdapter().getData().get(1);
        assertEquals("充值", item.getTitle());
        assertEquals("200.00", item.getNumber());
        assertEquals(1, item.getPm());
    }

    @Test
    public void aPackageRechargeByWeChatCreatesAnUnpaidRechargeAndTheResultPageWaitsForWeChat() {
        login();
        RechargeActivity recharge = open(RechargeActivity.class, new Intent());
        RecyclerView packages = recharge.findViewById(R.id.activity_recharge_recyclerview);
        waitUntil("the packages", () -> packages.getAdapter().getItemCount() == 4);
        waitUntil("the balance", () -> text(recharge, R.id.activity_recharge_balance).equals("500.00"));

        // The 105-for-100 package row: the store later shows pay_price 100 and price 105.
        tapRow(packages, 1); // 105 for 100
        tap(recharge.findViewById(R.id.activity_recharge_recharge_now));
        waitUntil("the pay methods", () -> popup() != null && popup().isShowing());
        // Picks a pay type by its string as the app sends it. The recharge row records the pay
        // type, as the next test checks for "28".
        choose(popup(), "27");
        // peekNextStartedActivity leaves the intent queued, so next(recharge) below can still open
        // the result page.
        waitUntil("the result page", () -> shadowOf(recharge).peekNextStartedActivity() != null);

        assertEquals(0, lastRecharge().get("paid").getAsInt());
        assertEquals(100, lastRecharge().get("pay_price").getAsDouble(), 0);
        assertEquals(105, lastRecharge().get("price").getAsDouble(), 0);
        // The recharge screen closes itself once it has started the result page.
        assertTrue(recharge.isFinishing());

        Activity result = next(recharge);
        assertEquals(PayStateActivity.class, result.getClass());
        waitUntil("the recharge detail", () -> text(result, R.id.tv_pay_success_order_no).equals(lastRecharge().get("order_id").getAsString()));
        assertEquals("105.00", text(result, R.id.tv_pay_success_payment_amount));
        // The gift is price minus pay_price: 105 − 100 = 5.00.
        assertEquals("5.00", text(result, R.id.tv_recharge_pay_state_amount_of_gift));
        // no WeChat on this device: the host's answer, and the recharge stays unpaid
        assertEquals(result.getString(R.string.not_install_weixin), ShadowToast.getTextOfLatestToast());
        assertEquals(500, store.userByPhone(PHONE).get("now_money").getAsDouble(), 0);
    }

    @Test
    public void aCustomAmountIsRechargedAsTyped() {
        login();
        RechargeActivity recharge = open(RechargeActivity.class, new Intent());
        RecyclerView packages = recharge.findViewById(R.id.activity_recharge_recyclerview);
        waitUntil("the packages", () -> packages.getAdapter().getItemCount() == 4);
        // Selects the last package row, the custom-amount row, before typing into it. row is
        // called again afterwards to get the view bound after the tap.
        tapRow(packages, 3);
        View custom = row(packages, 3);
        ((EditText) custom.findViewById(R.id.item_recharge_else)).setText("88.8");
        tap(recharge.findViewById(R.id.activity_recharge_recharge_now));
        waitUntil("the pay methods", () -> popup() != null && popup().isShowing());
        choose(popup(), "28");
        waitUntil("the result page", () -> shadowOf(recharge).peekNextStartedActivity() != null);

        // The price is exactly the typed 88.8, with no package bonus added.
        assertEquals(88.8, lastRecharge().get("price").getAsDouble(), 0);
        assertEquals("28", lastRecharge().get("pay_type").getAsString());
        assertEquals(0, lastRecharge().get("paid").getAsInt());
    }

    @Test
    public void commissionMovesIntoTheBalanceButNotMoreThanThereIs() {
        login();
        RechargeActivity recharge = open(RechargeActivity.class, new Intent());
        waitUntil("the balance", () -> text(recharge, R.id.activity_recharge_balance).equals("500.00"));
        // Switches the screen to moving commission, so the amount field and the confirm dialog
        // below apply.
        tap(recharge.findViewById(R.id.activity_recharge_tv_commission_into));

        ((EditText) recharge.findViewById(R.id.activity_recharge_et_into_money)).setText("100");
        tap(recharge.findViewById(R.id.activity_recharge_recharge_now));
        // The right-hand button of the confirm dialog sends the transfer.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_common_twobutton_right));
        // 100 is more commission than the user holds, so the server refuses and the balance stays
        // at 500.00.
        waitUntil("the refusal", () -> "佣金不足".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) recharge.findViewById(R.id.activity_recharge_et_into_money)).setText("20");
        tap(recharge.findViewById(R.id.activity_recharge_recharge_now));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_common_twobutton_right));
        // 500 + 20 gives 520.00. The commission left is 68.5, so the user held 88.5 before, which
        // is less than the 100 refused earlier.
        waitUntil("the new balance", () -> text(recharge, R.id.activity_recharge_balance).equals("520.00"));
        assertEquals(68.5, store.userByPhone(PHONE).get("brokerage_price").getAsDouble(), 0);
    }

    /** Picks the pay method row of the given pay type in the pay popup. */
    static void choose(PopupWindow pay, String payType) {
        // Each child row of the popup's list carries its PayModel as its view tag, and the match
        // is made on that tag's pay type.
        ViewGroup rows = pay.getContentView().findViewById(R.id.ll_popuwindow_order_pay_chosed);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (payType.equals(((PayModel) rows.getChildAt(i).getTag()).getPay_type())) {
                tap(rows.getChildAt(i));
                return;
            }
        }
        // assertNotNull on null always fails, so a missing pay type stops the test with the type
        // in the message.
        assertNotNull("no pay method " + payType, null);
    }
}
