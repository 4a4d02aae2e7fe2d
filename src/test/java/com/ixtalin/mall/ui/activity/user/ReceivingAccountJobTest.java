/*
 * Robolectric tests that walk the add-account screen from the withdrawal screen. Each test logs in
 * first, then opens the screen and waits for its three-page pager of account kinds. It types into
 * the fields of one page, asks for an SMS code, reads the code back from the test server's store
 * and submits. The bank-card test first submits a code chosen to differ from the stored one and
 * expects a refusal toast. It then submits the real code and checks the new account on the
 * withdrawal screen. The WeChat test instead checks the new row in the store's user_accounts rows
 * for uid 1.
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

import androidx.viewpager.widget.ViewPager;

import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Adding a receiving account (bank card, WeChat, Alipay) with an SMS check. */
public class ReceivingAccountJobTest extends MallAppTest {

    /**
     * Finds the EditText by id inside the given page view, not the whole activity, because each
     * pager page holds its own copy of fields such as the verification code button.
     */
    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Reads the fragment at that position from the pager's FragmentPagerAdapter and returns its
     * root view, which is only non-null once the fragment's view has been created.
     */
    private static View page(ViewPager pages, int position) {
        return ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(position).getView();
    }

    /** Opens the add-account screen as the receiving accounts popup does, from the withdrawal screen. */
    private static AddAccountActivity openFromWithdrawal(CurrencyConversionActivity withdrawal) {
        // Started for a result so the withdrawal screen's shadow keeps the request and the test
        // can later hand a RESULT_OK back to it through receiveResult.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAccountActivity.class);
        withdrawal.startActivityForResult(intent, 100);
        return (AddAccountActivity) next(withdrawal);
    }

    @Test
    public void aBankCardIsAddedWithTheSmsCodeAndTheWithdrawalScreenOffersIt() {
        login();
        CurrencyConversionActivity withdrawal = MoneyJobTest.openMoneyScreen("accountWithdrawal");
        // Two accounts must be loaded before adding one, so that the later wait for three proves
        // the list was reloaded.
        waitUntil("the receiving accounts", () -> withdrawal.getReceivingAccounts().size() == 2);
        AddAccountActivity add = openFromWithdrawal(withdrawal);
        ViewPager pages = add.findViewById(R.id.activity_add_account_viewpager);
        waitUntil("the kinds of account", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        // Draining the main looper lets the pager settle on its first page before the current item
        // and the bank label are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pages.getCurrentItem());
        assertEquals("银行卡", text(add, R.id.tv_activity_add_account_bank));

        View bank = page(pages, 0);
        type(bank, R.id.activity_add_account_et_cardholder, "张三");
        type(bank, R.id.activity_add_account_et_cardnumber, "6217000010001234567");
        type(bank, R.id.activity_add_account_tv_bank, "中国建设银行");
        type(bank, R.id.activity_add_account_tv_bank_deposit, "天河支行");
        type(bank, R.id.activity_add_account_et_phone, PHONE);
        // Waiting for the stored code alone is not enough, so the next wait also checks that the
        // code button stopped being clickable, the sign that the countdown started.
        BalanceJobTest.tap(bank.findViewById(R.id.activity_add_account_verification_code));
        waitUntil("the SMS code", () -> store.smsCode(PHONE) != null);
        waitUntil("the countdown", () -> !bank.findViewById(R.id.activity_add_account_verification_code).isClickable());

        // Picks a code that cannot match: if the stored code is 000000 it types 111111, otherwise
        // 000000, so the submit is always refused.
        type(bank, R.id.activity_add_account_et_verification_code, "000000".equals(store.smsCode(PHONE)) ? "111111" : "000000");
        BalanceJobTest.tap(add.findViewById(R.id.activity_add_account_submit));
        waitUntil("the refusal", () -> "短信验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));

        // The same fields are kept and only the code is replaced, so this submit differs from the
        // refused one in the code alone.
        type(bank, R.id.activity_add_account_et_verification_code, store.smsCode(PHONE));
        BalanceJobTest.tap(add.findViewById(R.id.activity_add_account_submit));
        waitUntil("the account added", add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // back on the withdrawal screen, the receiving accounts are loaded again
        shadowOf(withdrawal).receiveResult(shadowOf(withdrawal).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // The count rises from two to three only after the result reaches the withdrawal screen
        // and it reloads its accounts.
        waitUntil("the new receiving account", () -> withdrawal.getReceivingAccounts().size() == 3);
        // The new entry sits at index 1 and joins the bank name to the last four digits of the
        // typed card number, 6217000010001234567 giving 尾号4567.
        assertEquals("中国建设银行(尾号4567)", withdrawal.getReceivingAccounts().get(1).getName());
    }

    @Test
    public void aWeChatAccountIsAddedOnItsOwnPage() {
        login();
        // Opened directly with an empty intent, so unlike the bank-card test there is no
        // withdrawal screen to receive a result.
        AddAccountActivity add = open(AddAccountActivity.class, new Intent());
        ViewPager pages = add.findViewById(R.id.activity_add_account_viewpager);
        waitUntil("the kinds of account", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        // Tapping the WeChat tab moves the pager to page 1, so the fields below are read from the
        // second page's view.
        BalanceJobTest.tap(add.findViewById(R.id.activity_add_account_rl_wechat));
        assertEquals(1, pages.getCurrentItem());

        View wechat = page(pages, 1);
        type(wechat, R.id.activity_add_account_realname_wechat, "zhangsan_wx");
        type(wechat, R.id.activity_add_account_account_wechat, PHONE);
        BalanceJobTest.tap(wechat.findViewById(R.id.activity_add_account_verification_code));
        waitUntil("the SMS code", () -> store.smsCode(PHONE) != null && !wechat.findViewById(R.id.activity_add_account_verification_code).isClickable());
        type(wechat, R.id.activity_add_account_et_wechat, store.smsCode(PHONE));
        BalanceJobTest.tap(add.findViewById(R.id.activity_add_account_submit));
        waitUntil("the account added", add::isFinishing);
        // The account is looked up among the store's user_accounts rows for uid 1, and its name
        // joins 微信 with the real name typed on the page.
        assertTrue(store.rowsOf("user_accounts", 1).stream().anyMatch(a -> a.get("name").getAsString().equals("微信(zhangsan_wx)")));
    }
}
