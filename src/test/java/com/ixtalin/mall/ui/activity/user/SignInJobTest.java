/*
 * Robolectric tests of the daily sign-in screen, its record list and the points centre. The user
 * starts with 2000 points in the store, and one sign-in adds 10. The first test signs in through
 * the screen. The other two sign in first through the sign/integral call of the api helper, then
 * check that the sign-in shows up as a record line and in the points centre's totals. The last
 * test also taps task rows and checks which screen each one starts.
 */
package com.ixtalin.mall.ui.activity.user;

import static com.ixtalin.mall.ui.activity.user.BalanceJobTest.tap;
import static com.ixtalin.mall.ui.activity.user.BalanceJobTest.tapRow;
import static com.ixtalin.mall.ui.activity.user.CouponJobTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.ui.fragment.integral.IntregalCenterRecordFragment;
import com.ixtalin.mall.ui.fragment.integral.IntregalCenterTaskFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The daily sign-in, its records and the points centre. */
public class SignInJobTest extends MallAppTest {

    /**
     * Builds an explicit intent for the given screen on the Robolectric application context.
     */
    private static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Reads the user's integral straight from the server store, so the asserts check what was
     * saved, not what the screen shows.
     */
    private int points() {
        return store.userByPhone(PHONE).get("integral").getAsInt();
    }

    @Test
    public void signingInOnceADayAddsThePointsAndShowsTheSuccessDialog() {
        login();
        SignInCenterActivity sign = open(SignInCenterActivity.class, intent(SignInCenterActivity.class));
        LinearLayout cycle = sign.findViewById(R.id.activity_sign_in_center_ll_cycle);
        // The cycle row is filled in after loading, so the wait for seven day views also marks the
        // screen as ready.
        waitUntil("the 7-day cycle", () -> cycle.getChildCount() == 7);
        assertEquals("张三", text(sign, R.id.activity_sign_in_center_nickname));
        assertTrue(text(sign, R.id.activity_sign_in_center_integral).endsWith(":2000.00"));
        assertEquals("每日签到", text(sign, R.id.activity_sign_in_center_check_in));
        // The first day of the cycle is worth 10, the same amount later added to the 2000 points.
        assertEquals("+10", ((TextView) cycle.getChildAt(0).findViewById(R.id.item_sign_in_center_cycle_number)).getText().toString());

        tap(sign.findViewById(R.id.activity_sign_in_center_check_in));
        waitUntil("the success dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("签到成功", ((TextView) dialog.findViewById(R.id.dialog_sign_successful_state)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_sign_successful_profit)).getText().toString().startsWith("获得10"));
        // The store already holds 2010 while the dialog is still open, so the points are saved
        // before the user confirms.
        assertEquals(2010, points());

        tap(dialog.findViewById(R.id.dialog_sign_successful_determine));
        // The header label only shows the new total after the dialog is confirmed, so this waits
        // instead of asserting at once.
        waitUntil("the new points", () -> text(sign, R.id.activity_sign_in_center_integral).endsWith(":2010.00"));
        assertEquals("已签到", text(sign, R.id.activity_sign_in_center_check_in));
        assertEquals("1", text(sign, R.id.activity_sign_in_center_days_single));

        // a second sign-in the same day is refused
        tap(sign.findViewById(R.id.activity_sign_in_center_check_in));
        // The refusal is waited for as a toast and the stored points stay at 2010, so the second
        // tap adds nothing.
        waitUntil("the refusal", () -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2010, points());
    }

    @Test
    public void theRecordsListTheSignInsByMonth() throws Exception {
        login();
        // Signs in once through the server call before the screen opens, so the recent list and
        // the records hold that single sign-in.
        api(PHONE, "sign/integral");
        SignInCenterActivity sign = open(SignInCenterActivity.class, intent(SignInCenterActivity.class));
        LinearLayout recent = sign.findViewById(R.id.activity_sign_in_center_sign_in_record);
        waitUntil("the recent sign-ins", () -> recent.getChildCount() == 1);
        assertEquals("签到奖励", ((TextView) recent.getChildAt(0).findViewById(R.id.item_sign_in_detail_title)).getText().toString());

        tap(sign.findViewById(R.id.activity_sign_in_center_see_more));
        SignInRecordActivity records = (SignInRecordActivity) next(sign);
        RecyclerView list = records.getRecyclerView().getRecyclerView();
        // Two rows for one sign-in: a month header at position 0 and the sign-in line at position
        // 1.
        waitUntil("the records", () -> records.getRecyclerView().getBaseQuickAdapter().getData().size() == 2);
        // The header is expected to be the current month in yyyy-MM form, since the sign-in was
        // made just now.
        String month = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date());
        assertEquals(month, rowText(list, 0, R.id.item_withdrawal_record_data_title));
        assertEquals("签到奖励", rowText(list, 1, R.id.item_withdrawal_record_detailed_title));
        assertEquals("+", rowText(list, 1, R.id.item_withdrawal_record_detailed_price_flag));
        assertEquals("10", rowText(list, 1, R.id.item_withdrawal_record_detailed_price));
    }

    @Test
    public void thePointsCentreShowsTotalsRecordsAndTasksThatLeadOn() throws Exception {
        login();
        api(PHONE, "sign/integral");
        IntegralCenterActivity centre = open(IntegralCenterActivity.class, intent(IntegralCenterActivity.class));
        // The current points reach 2010.00 after the sign-in made through the api helper.
        waitUntil("the points", () -> text(centre, R.id.activity_integral_center_current_integral).equals("2010.00"));
        // The cumulative and today's totals are both the single 10-point sign-in, and nothing has
        // been spent.
        assertEquals("10.00", text(centre, R.id.activity_integral_center_cumulative_integral));
        assertEquals("10.00", text(centre, R.id.activity_integral_center_today_get));
        assertEquals("0.00", text(centre, R.id.activity_integral_center_cumulative_consumption));

        ViewPager pager = centre.findViewById(R.id.activity_integral_center_viewpager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        IntregalCenterRecordFragment records = (IntregalCenterRecordFragment) pages.getItem(0);
        RecyclerView recordList = records.getRecyclerView().getRecyclerView();
        waitUntil("the points records", () -> records.getRecyclerView().getBaseQuickAdapter().getData().size() == 1);
        assertEquals("签到奖励", rowText(recordList, 0, R.id.item_billing_records_detailed_title));
        assertEquals("+", rowText(recordList, 0, R.id.item_billing_records_detailed_flag));

        // The task button switches the pager to page 1, the task fragment.
        tap(centre.findViewById(R.id.activity_integral_center_score_bright));
        assertEquals(1, pager.getCurrentItem());
        IntregalCenterTaskFragment tasks = (IntregalCenterTaskFragment) pages.getItem(1);
        RecyclerView taskList = tasks.getRecyclerView().getRecyclerView();
        // The task list is read through its RecyclerView adapter and must hold three tasks.
        waitUntil("the tasks", () -> taskList.getAdapter().getItemCount() == 3);
        assertEquals("每日签到", rowText(taskList, 0, R.id.item_intregal_task_title));
        // Row 0, the daily sign-in task, starts the sign-in screen, and row 2 starts the share
        // posters screen.
        tapRow(taskList, 0);
        assertEquals(SignInCenterActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        tapRow(taskList, 2);
        assertEquals(SharePostersActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }
}
