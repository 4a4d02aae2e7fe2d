/*
 * Drives the withdrawal screen under Robolectric after login(), and opens the person screen
 * without logging in. The withdrawal tests wait for the balance label to load and fill the form
 * with type(), which idles the main looper after each entry. They then submit and read the latest
 * toast and the store's extracts table to see whether a withdrawal was recorded. The person test
 * only checks that the screen stays open with an empty content view.
 */
package com.ixtalin.mall.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.contrarywind.view.WheelView;
import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Screens that no code of the app starts: the commission withdrawal and the person screen. */
public class WithdrawalJobTest extends MallAppTest {

    /** Typing takes a moment (the screen drops a tap within half a second of the last one, ClickUtils). */
    private static void type(WithdrawalActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        // Idling a second of the looper's clock runs any tasks that setText posted and moves past
        // that window, so the test's next click is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theCommissionIsWithdrawnToAChosenBank() {
        login();
        WithdrawalActivity screen = open(WithdrawalActivity.class, new Intent(RuntimeEnvironment.getApplication(), WithdrawalActivity.class));
        waitUntil("the balance", () -> text(screen, R.id.activity_withdrawal_balance).endsWith("88.50"));
        // The amount is typed into the field with id activity_withdrawal_et_bank; its hint carries
        // the minimum of 10 that the screen checks at submit.
        assertEquals("最低提现金额10", ((EditText) screen.findViewById(R.id.activity_withdrawal_et_bank)).getHint().toString());

        // The bank label opens a picker whose wheel is options1 and whose confirm button is
        // tv_finish; index 1 of that wheel is the bank name checked two lines down.
        click(screen, R.id.activity_withdrawal_tv_bank);
        ((WheelView) screen.findViewById(R.id.options1)).setCurrentItem(1);
        screen.findViewById(R.id.tv_finish).performClick();
        assertEquals("中国建设银行", text(screen, R.id.activity_withdrawal_tv_bank));
        type(screen, R.id.activity_withdrawal_et_cardnumber, "6227000012345678");
        type(screen, R.id.activity_withdrawal_et_cardholder, "张三");

        // below the minimum the screen refuses it itself
        type(screen, R.id.activity_withdrawal_et_bank, "5");
        click(screen, R.id.activity_withdrawal_submit);
        assertEquals("提现金额不能低于10", ShadowToast.getTextOfLatestToast());
        // A refused amount must leave no extracts row whose receive field contains this card
        // number.
        assertTrue(store.table("extracts").stream().noneMatch(x -> x.get("receive").getAsString().contains("6227000012345678")));

        type(screen, R.id.activity_withdrawal_et_bank, "20");
        click(screen, R.id.activity_withdrawal_submit);
        // 88.50 minus the 20 withdrawn gives 68.50, so the balance label is polled again after
        // submission.
        waitUntil("the new balance", () -> text(screen, R.id.activity_withdrawal_balance).endsWith("68.50"));
        assertEquals("提现申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        // The receive field holds the bank name followed by the card number in parentheses.
        assertTrue(store.table("extracts").stream().anyMatch(x -> x.get("receive").getAsString().equals("中国建设银行(6227000012345678)")));
    }

    @Test
    public void eachTabShowsItsOwnFormAndAsksForItsAccount() {
        login();
        WithdrawalActivity screen = open(WithdrawalActivity.class, new Intent(RuntimeEnvironment.getApplication(), WithdrawalActivity.class));
        waitUntil("the balance", () -> text(screen, R.id.activity_withdrawal_balance).endsWith("88.50"));
        click(screen, R.id.activity_withdrawal_rl_wechat);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_withdrawal_ll_wechat).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.activity_withdrawal_ll_bank).getVisibility());
        // Without this second, the submit tap could fall inside the click-guard window opened by
        // the tab tap and be dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(screen, R.id.activity_withdrawal_submit);
        assertEquals(screen.getString(R.string.activity_withdrawal_input_wechat_account), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePersonScreenOpensEmpty() {
        PersonActivity person = open(PersonActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonActivity.class));
        assertFalse(person.isFinishing());
        // Zero children under android.R.id.content means no layout was set on the screen.
        assertEquals(0, ((android.view.ViewGroup) person.findViewById(android.R.id.content)).getChildCount());
    }
}
