/*
 * Opens the main screen straight on its me tab through EXTRA_SELECT_INDEX and TAB_ME. When logged
 * in, the test waits for the nickname and for the menu to hold one row per entry of the store's
 * user_menus config. It then checks the holdings, the user's uni_code, the order badges and two
 * taps. When logged out, the me tab is expected to hand back to the home tab.
 */
package com.ixtalin.mall.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.ui.activity.main.MainActivity;
import com.ixtalin.mall.ui.activity.user.MultipleAccountsActivity;
import com.ixtalin.mall.ui.activity.user.StoreAccountActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The personal centre, the "me" tab of the main screen. */
public class PersonalCenterJobTest extends MallAppTest {

    private static MainActivity openMeTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra(MainActivity.EXTRA_SELECT_INDEX, MainActivity.TAB_ME);
        return open(MainActivity.class, intent);
    }

    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the app's fast-click guard
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSignedInUserSeesProfileHoldingsOrderCountsAndMenu() {
        login();
        MainActivity main = openMeTab();
        waitUntil("the personal centre", () -> text(main, R.id.fragment_person_center_tv_nickname).equals("张三"));
        RecyclerView menu = main.findViewById(R.id.fragment_person_center_rl_my_services);
        // The menu count must equal the length of the store config's user_menus array, so adding a
        // menu entry there needs no change here.
        waitUntil("the menu", () -> menu.getAdapter().getItemCount() == store.config.getAsJsonArray("user_menus").size());

        assertEquals("500.00", text(main, R.id.fragment_person_center_tv_surplus_money));
        assertEquals("88.50", text(main, R.id.fragment_person_center_tv_current_commission));
        assertTrue(text(main, R.id.fragment_person_center_tv_id).endsWith(store.userByPhone(PHONE).get("uni_code").getAsString()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_fragment_person_center_lelvel).getVisibility());
        assertEquals("1", text(main, R.id.tv_fragment_person_center_daifukuan_number)); // the seeded unpaid order
        // The after-sale badge is expected to be hidden rather than to show 0.
        assertEquals(View.GONE, main.findViewById(R.id.tv_fragment_person_center_shouhou_number).getVisibility());

        // the balance block opens the statement of that account
        tap(main.findViewById(R.id.fragment_person_center_ll_surplus_money));
        Intent statement = shadowOf(main).getNextStartedActivity();
        assertEquals(StoreAccountActivity.class.getName(), statement.getComponent().getClassName());
        // account_sign now_money names which account the statement lists.
        assertEquals("now_money", statement.getStringExtra("account_sign"));

        // a menu item goes where its partition tag says ("我的账户")
        int accounts = 11;
        assertEquals("我的账户", ((TextView) com.ixtalin.mall.ui.activity.user.BalanceJobTest.row(menu, accounts)
                .findViewById(R.id.item_personal_center_function_menu_title)).getText().toString());
        com.ixtalin.mall.ui.activity.user.BalanceJobTest.tapRow(menu, accounts);
        assertEquals(MultipleAccountsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedOutTheMeTabGoesBackToTheHomeTab() {
        MainActivity main = openMeTab();
        // Running the looper lets the screen react to the missing login before the tab state is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.tv_activity_main_tab_home).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main_tab_0").isVisible());
    }
}
