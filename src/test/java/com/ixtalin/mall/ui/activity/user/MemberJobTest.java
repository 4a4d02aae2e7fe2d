/*
 * Drives the member centre and the member-package tab against the test server's store. It checks
 * the level cards, each level's task progress, the level check that runs when the centre opens,
 * and a balance-paid package purchase that raises the level. Each test seeds or edits store rows
 * before signing in, because the screens read their data when they open. waitUntil then polls
 * until the asynchronous answers reach the views. The row, tap, tapRow and rowText helpers come
 * from the balance and coupon tests, and page reads the level card the banner is showing.
 */
package com.ixtalin.mall.ui.activity.user;

import static com.ixtalin.mall.ui.activity.user.BalanceJobTest.row;
import static com.ixtalin.mall.ui.activity.user.BalanceJobTest.tap;
import static com.ixtalin.mall.ui.activity.user.BalanceJobTest.tapRow;
import static com.ixtalin.mall.ui.activity.user.CouponJobTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.pay.CombinationPlaceParamersModel;
import com.ixtalin.mall.model.pay.PayModel;
import com.ixtalin.mall.ui.activity.main.MainActivity;
import com.ixtalin.mall.ui.activity.pay.PayStateActivity;
import com.ixtalin.mall.ui.activity.shop.PlaceAnOrderActivity;
import com.ixtalin.mall.ui.activity.shop.ShopDetailActivity;
import com.ixtalin.mall.ui.fragment.main.UpgradeMembershipFragment;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import mallserver.Store;

/** The member centre (levels, tasks, level check) and upgrading by buying a member package. */
public class MemberJobTest extends MallAppTest {

    /**
     * Phone of the second seeded member; the tests look that member up in the store by it and sign
     * in as them.
     */
    private static final String LI_SI = "13900139000";

    /**
     * Returns the item view of the banner card in front. The banner wraps a ViewPager2 whose first
     * child is its RecyclerView, so the view holder at the pager's current item is that card. It
     * is null until that card is laid out, so callers wait for the levels first.
     */
    private static View page(Banner banner) {
        ViewPager2 pager = banner.getViewPager2();
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
    }

    @Test
    public void theMemberCentreShowsTheLevelsTheTasksOfEachAndRecommendedProducts() {
        login(); // a VIP who has spent 600 yuan, brought in 2 members, paid 3 orders and never signed in
        MemberCenterActivity centre = open(MemberCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), MemberCenterActivity.class));
        RecyclerView tasks = centre.findViewById(R.id.activity_member_center_rl_task);
        // Two task rows mean the VIP level's tasks have arrived; the header's 1/2 counts tasks
        // done over that level's tasks.
        waitUntil("the VIP tasks", () -> tasks.getAdapter().getItemCount() == 2);
        assertEquals("1/2", text(centre, R.id.activity_member_center_tv_requirement));
        assertEquals("累计消费满100元", rowText(tasks, 0, R.id.item_task_list_tv_task_name));
        assertEquals("已达成", rowText(tasks, 0, R.id.item_task_list_complete));
        assertEquals("0/3", rowText(tasks, 1, R.id.item_task_list_speed));
        assertEquals("未达成", rowText(tasks, 1, R.id.item_task_list_complete));

        Banner banner = centre.findViewById(R.id.memeber_center_header_banner);
        waitUntil("the levels", () -> banner.getRealCount() == 2);
        assertEquals("VIP会员", ((TextView) page(banner).findViewById(R.id.tv_item_member_center_upgrade_level)).getText().toString());
        // The test below checks this same layout after a level-up, so here it marks the VIP level
        // the signed-in user already holds.
        assertEquals(View.VISIBLE, page(banner).findViewById(R.id.ll_item_member_center_upgrade_isclock).getVisibility());

        banner.setCurrentItem(banner.getViewPager2().getCurrentItem() + 1); // swipe to the next level
        // Three rows show the task list reloaded for the SVIP card after the swipe. The 600/1000
        // and 2/3 echo the 600 yuan spent and the 2 members brought in, and the header's 0/3 says
        // none of its three tasks is done yet.
        waitUntil("the SVIP tasks", () -> tasks.getAdapter().getItemCount() == 3);
        assertEquals("0/3", text(centre, R.id.activity_member_center_tv_requirement));
        assertEquals("600/1000", rowText(tasks, 0, R.id.item_task_list_speed));
        assertEquals("2/3", rowText(tasks, 1, R.id.item_task_list_speed));

        RecyclerView products = centre.getRecommendedListView().getRecyclerView();
        // The list fills asynchronously, so the wait is on its data rather than on the view.
        waitUntil("the recommended products", () -> centre.getRecommendedListView().getAllList().size() > 0);
        tapRow(products, 1); // the first product, under the header
        // The shadow records the started intent instead of launching the detail screen, so its
        // component is what is checked.
        Intent detail = shadowOf(centre).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void aMemberWhoseTasksAreDoneIsRaisedWhenTheCentreChecksTheLevel() {
        // The store row is edited in place, so the member's next load sees three sign-ins and the
        // raised consume_total.
        JsonObject member = store.userByPhone(LI_SI);
        member.addProperty("sign_total", 3);
        store.addAccount(member, "consume_total", 150);
        // Signing in comes after the edits, so the centre's first load already sees them.
        loginAs(LI_SI);
        MemberCenterActivity centre = open(MemberCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), MemberCenterActivity.class));
        Banner banner = centre.findViewById(R.id.memeber_center_header_banner);
        waitUntil("the levels", () -> banner.getRealCount() == 2);
        // The level is read back after the centre has loaded, so the 1 comes from the check the
        // centre triggered, not from the edits above.
        assertEquals(1, Store.num(member, "level"));
        assertEquals(View.VISIBLE, page(banner).findViewById(R.id.ll_item_member_center_upgrade_isclock).getVisibility());
    }

    @Test
    public void theMemberTabListsThePackagesAndBuyingOneRaisesTheLevel() {
        // the server's config makes the middle tab the member centre, as the app loads it at its start (a load of the
        // app's own start may still come in with the old config: the tab counts once the app holds this one)
        store.config.getAsJsonObject("system").addProperty("bottom_tag", SysConfigPreference.BOTTOM_TAG_MEMBER_CENTER);
        LoginJobTest.loadConfig();
        // Polls the stored preference until it holds the member-centre tag, outlasting any
        // start-up load that answers later with the old config.
        waitUntil("the member centre tab", () -> SysConfigPreference.BOTTOM_TAG_MEMBER_CENTER.equals(SysConfigPreference.getInstance().getSysConfig().getBottom_tag()));
        JsonObject member = store.userByPhone(LI_SI); // signed in 3 days, has 500 yuan and an address
        member.addProperty("sign_total", 3);
        store.addAccount(member, "now_money", 500);
        // The first seeded address is deep-copied so the seeded row stays untouched. It is given
        // this member's uid and has its id removed before insert.
        JsonObject address = store.byId("addresses", 1).deepCopy();
        address.addProperty("uid", member.get("uid").getAsInt());
        address.remove("id");
        store.insert("addresses", address);
        loginAs(LI_SI);

        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        tap(main.findViewById(R.id.tv_activity_main_tab_middle));
        UpgradeMembershipFragment packages = null;
        // The fragment is found by type among the manager's fragments. The last match wins, and if
        // none is attached the variable stays null and the wait below fails.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UpgradeMembershipFragment) packages = (UpgradeMembershipFragment) f;
        }
        // Copied into a final local because the lambda below cannot capture the reassigned
        // packages variable.
        UpgradeMembershipFragment tab = packages;
        waitUntil("the packages", () -> tab.getSmartRecyclerView().getAllList().size() == 1);
        assertEquals("会员礼包", text(main, R.id.tv_fragment_upgrade_member_shsip_title));
        RecyclerView list = tab.getSmartRecyclerView().getRecyclerView();
        assertEquals("养生枸杞礼盒", rowText(list, 1, R.id.tv_item_upgrade_member_ship_shop_store_name)); // under the banner
        // Buy now on the package opens its product's detail page; shopId 9 is the product the
        // purchase below uses.
        tap(row(list, 1).findViewById(R.id.bt_item_upgrade_member_ship_buy_now));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(9, detail.getIntExtra("shopId", 0));

        // bought (one box, delivered, paid from the balance): the payment's result tells of the new level
        JsonObject sku = store.byId("products", 9).getAsJsonArray("_skus").get(0).getAsJsonObject();
        // A cart line for one unit of product 9's first SKU is inserted by hand, so the checkout
        // can open straight from the line's id.
        JsonObject line = store.insert("cart", Store.obj("uid", member.get("uid").getAsInt(), "product_id", 9,
                "unique", Store.str(sku, "unique"), "cart_num", 1, "is_new", 1));
        CombinationPlaceParamersModel model = new CombinationPlaceParamersModel();
        // The cart id travels as a string inside the model that the checkout receives as the
        // combinationModel extra.
        model.setCarIds(Store.str(line, "id"));
        PlaceAnOrderActivity checkout = open(PlaceAnOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlaceAnOrderActivity.class)
                .putExtra("combinationModel", model).putExtra("type", "normal"));
        ViewGroup ways = checkout.findViewById(R.id.ll_place_an_order_pay_ways);
        // Four pay-way views and a filled name show the checkout has loaded; tapping earlier would
        // act on an empty form.
        waitUntil("the checkout", () -> ways.getChildCount() == 4 && text(checkout, R.id.tv_place_an_order_name).length() > 0);
        // Each pay-way view carries its PayModel as its tag. Every view is checked, and the one
        // whose pay type is yue is tapped, so the order of the views does not matter.
        for (int i = 0; i < ways.getChildCount(); i++) if ("yue".equals(((PayModel) ways.getChildAt(i).getTag()).getPay_type())) tap(ways.getChildAt(i));
        tap(checkout.findViewById(R.id.bt_place_an_order_to_immediate_settlement));
        // The checkout finishing marks the order placed; next(checkout) then hands over the result
        // screen it started.
        waitUntil("the order", checkout::isFinishing);
        PayStateActivity result = (PayStateActivity) next(checkout);
        // The notice is a popup that appears only after the payment answer, so both its existence
        // and its showing are polled.
        waitUntil("the level-up notice", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LinearLayout lines = notice.getContentView().findViewById(R.id.ll_popuwindow_user_level_upgrade_tips_layout);
        // Child 1 of the tips layout is the line naming the new level.
        assertEquals("升级为VIP会员", ((TextView) lines.getChildAt(1)).getText().toString());
        assertEquals(1, Store.num(member, "level"));
        assertTrue(result.getString(R.string.pay_success_order_payment_succeeded).equals(text(result, R.id.tv_pay_success_pay_desc)));
        // the result screen checks the payment five times, 1.5 s apart, on a thread of its own: the test ends after them
        waitUntil("the payment checks", () -> !(Boolean) org.robolectric.util.ReflectionHelpers.getField(result, "polling"));
    }
}
