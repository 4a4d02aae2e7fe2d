/*
 * Checks the main screen's bottom tabs under Robolectric. Each test clicks a tab's text view,
 * waits for that tab fragment's data, then asserts which fragment is visible and which is hidden.
 * The static helpers are shared with other test classes: they find a tab fragment by type, click
 * with the main looper driven before and after, scroll a list until a position has a view, and
 * poll for the next screen started from the application context. Data and layouts arrive on later
 * frames, so conditions are polled through waitUntil rather than asserted at once.
 */
package com.ixtalin.mall.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.ui.activity.user.LoginRegisterActivity;
import com.ixtalin.mall.ui.adapter.shop.ShopCarEmptyAdapter;
import com.ixtalin.mall.ui.fragment.main.BusinessSchoolFragment;
import com.ixtalin.mall.ui.fragment.main.CategoryFragment;
import com.ixtalin.mall.ui.fragment.main.HomeFragment;
import com.ixtalin.mall.ui.fragment.main.PersonalCenterFragment;
import com.ixtalin.mall.ui.fragment.main.ShoppingCarFragment;
import com.ixtalin.mall.ui.fragment.main.UpgradeMembershipFragment;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The main screen's tabs: each tab fragment opens and shows its data. */
public class MainJobTest extends MallAppTest {

    /**
     * Returns the first fragment of the given type that the main activity's manager holds. Tabs
     * are added once and then hidden or shown, so at most one match is expected.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        // Null means that tab was never opened. The signed-out and member-centre tests rely on
        // this.
        return null;
    }

    /**
     * Idling one second first lets the click pass even right after a previous one. Idling
     * afterwards runs whatever the click posted to the main looper.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the app's fast-click guard
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at this position of a list, scrolled into view (laid out on a later frame). */
    public static View row(RecyclerView list, int position) {
        // A one-element array lets the polled lambda hand the found view back out.
        View[] row = new View[1];
        waitUntil("row " + position, () -> {
            // Scrolling is repeated on each poll. findViewHolderForAdapterPosition returns null
            // until a layout pass has placed that position.
            list.scrollToPosition(position);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            row[0] = holder == null ? null : holder.itemView;
            return row[0] != null;
        });
        return row[0];
    }

    /** The screen the app started last from its application context (ARouter routes start there). */
    public static Intent started() {
        Intent[] intent = new Intent[1];
        // Consumes the next started intent and keeps polling while the queue is empty, so routes
        // that start a screen after a delay are still caught.
        waitUntil("a screen to start", () -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    private static Intent mainIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    @Test
    public void eachTabOpensItsScreenWithItsData() {
        login();
        MainActivity main = open(MainActivity.class, mainIntent());
        HomeFragment home = tab(main, HomeFragment.class);
        // The home fragment loads its feed after opening, so its data list is empty until the
        // response arrives.
        waitUntil("the home feed", () -> !home.getDataList().isEmpty());
        assertEquals("搜索商品名称", home.getTvSearchKeywords().getText().toString());

        tap(main.findViewById(R.id.tv_activity_main_tab_category));
        CategoryFragment category = tab(main, CategoryFragment.class);
        // The store's data is expected to give exactly 5 entries in the left-hand category list.
        waitUntil("the categories", () -> category.getLeftList().size() == 5);
        assertTrue(category.isVisible() && home.isHidden());
        assertTrue(main.findViewById(R.id.tv_activity_main_tab_category).isSelected());

        tap(main.findViewById(R.id.tv_activity_main_tab_middle));
        // With the default config the middle tab is the business school; the member-centre test
        // below covers the other config.
        assertEquals("商学院", text(main, R.id.tv_activity_main_tab_middle));
        BusinessSchoolFragment school = tab(main, BusinessSchoolFragment.class);
        waitUntil("the business school", () -> !school.getDataList().isEmpty());

        tap(main.findViewById(R.id.tv_activity_main_tab_shopping_car));
        ShoppingCarFragment cart = tab(main, ShoppingCarFragment.class);
        SuperSmartRefreshPreLoadRecyclerView cartList = main.findViewById(R.id.fragment_main_three_superrefresh);
        // the cart is empty, so it offers the hot products
        waitUntil("the cart", () -> cartList.getAdapter() instanceof ShopCarEmptyAdapter && cartList.getAllList().size() > 0);
        assertTrue(cart.isVisible() && category.isHidden());

        tap(main.findViewById(R.id.tv_activity_main_tab_me));
        PersonalCenterFragment me = tab(main, PersonalCenterFragment.class);
        // The nickname comes from the signed-in user held by the store.
        waitUntil("the personal centre", () -> text(main, R.id.fragment_person_center_tv_nickname).equals("张三"));
        assertTrue(me.isVisible() && cart.isHidden());

        // back on a tab already opened: it shows again as it was
        tap(main.findViewById(R.id.tv_activity_main_tab_home));
        assertTrue(home.isVisible() && me.isHidden());
        // Exactly one HomeFragment proves the tab was shown again rather than added a second time.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count());
    }

    @Test
    public void signedOutTheMeTabAsksToSignIn() {
        MainActivity main = open(MainActivity.class, mainIntent());
        tap(main.findViewById(R.id.tv_activity_main_tab_me));
        // Signed out, the me tab routes to login through the application context instead of
        // switching tabs. The home tab therefore stays selected and no personal centre fragment is
        // created.
        Intent login = started();
        assertEquals(LoginRegisterActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.findViewById(R.id.tv_activity_main_tab_home).isSelected());
        assertTrue(tab(main, PersonalCenterFragment.class) == null);
    }

    @Test
    public void aTapToTheCartBringsTheOneMainScreenBackOnItsCartTab() throws PackageManager.NameNotFoundException {
        // The controller is kept so that the second intent can be delivered to this same instance
        // with newIntent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup();
        MainActivity main = controller.get();
        HomeFragment home = tab(main, HomeFragment.class);
        waitUntil("the home feed", () -> !home.getDataList().isEmpty());

        // the home menu "购物车" dispatches cart_list: the main screen is started again with the cart's index
        View cartMenu = row(home.getRefreshRecyclerView().getRecyclerView(), 5);
        // The title check guards the row index: row 5 of the feed must be the cart menu.
        assertEquals("购物车", ((TextView) cartMenu.findViewById(R.id.tv_item_home_gridlayout_title)).getText().toString());
        tap(cartMenu);
        Intent again = started();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        // one main screen per task: Android hands the intent to the running one
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class), 0);
        // Because the manifest declares singleTask, delivering the intent through the existing
        // controller matches what the system would do.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        controller.newIntent(again);
        // Idling runs the tab switch that handling the new intent posts.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(main.findViewById(R.id.tv_activity_main_tab_shopping_car).isSelected());
        assertFalse(main.findViewById(R.id.tv_activity_main_tab_home).isSelected());
        assertTrue(tab(main, ShoppingCarFragment.class).isVisible() && home.isHidden());
    }

    @Test
    public void theMiddleTabIsTheMemberCentreWhenTheConfigSaysSo() {
        // the server's config makes the middle tab the member centre, loaded as at the app's start (a load of the app's
        // own start may still come in with the old config: the tab counts once the app holds this one)
        store.config.getAsJsonObject("system").addProperty("bottom_tag", SysConfigPreference.BOTTOM_TAG_MEMBER_CENTER);
        // Clearing the singleton forces getInstance to build a new initializer, so loadSysConfig
        // runs again against the changed store config.
        com.ixtalin.baflibrary.business.BusinessInitializer.instance = null;
        waitUntil("the member centre tab", () -> {
            // The load is repeated on each poll until the stored config holds the member-centre
            // tag.
            com.ixtalin.baflibrary.business.BusinessInitializer.getInstance().loadSysConfig();
            return SysConfigPreference.BOTTOM_TAG_MEMBER_CENTER.equals(SysConfigPreference.getInstance().getSysConfig().getBottom_tag());
        });
        MainActivity main = open(MainActivity.class, mainIntent());
        assertEquals("会员中心", text(main, R.id.tv_activity_main_tab_middle));

        tap(main.findViewById(R.id.tv_activity_main_tab_middle));
        UpgradeMembershipFragment members = tab(main, UpgradeMembershipFragment.class);
        waitUntil("the member packages", () -> members.getSmartRecyclerView().getAllList().size() > 0);
        // When the middle tab is the member centre, no business school fragment is ever created.
        assertTrue(tab(main, BusinessSchoolFragment.class) == null);
    }
}
