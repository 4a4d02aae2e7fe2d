/*
 * Robolectric tests for bargains: the list, starting a bargain and inviting friends, and buying
 * once friends have cut the whole price. `pause` lets the app's fast-click guard accept the next
 * click, and `detail` opens a bargain by its id. The last test builds its state before logging in:
 * API calls made as three phone numbers start and cut the bargain, and rows from `earlierHelp` add
 * more helpers. That test then checks the helper counts, the popup's paging and the cart line
 * behind the pay button.
 */
package com.ixtalin.mall.ui.activity.shop.bargain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.ui.activity.shop.GroupPosterActivity;
import com.ixtalin.mall.ui.activity.shop.PlaceAnOrderActivity;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Browse bargains; start one, invite friends, see the helpers, buy at the bargained price. */
public class BargainJobTest extends MallAppTest {

    /** Lets the fast-click guard pass (it drops a tap within 500 ms of the last one). */
    private static void pause() {
        // 600 ms is just over the guard's 500 ms window, so a click after this counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static BarginDetailActivity detail(int id) {
        // The only extra is `id`; `open` supplies the screen class to start.
        return open(BarginDetailActivity.class, new Intent().putExtra("id", id));
    }

    @Test
    public void theBargainsAreListedAndOpenTheirDetail() {
        BargainActivity list = open(BargainActivity.class, new Intent());
        waitUntil("the bargains", () -> list.getRecyclerView().getAllList().size() == 3);
        RecyclerView rows = list.getRecyclerView().getRecyclerView();
        // Row 0 has been laid out by the time the list holds its three bargains, so its view
        // holder can be looked up.
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("快充移动电源 砍价0元拿", ((TextView) first.findViewById(R.id.tv_item_bargin_store_shop_name)).getText().toString());
        pause();
        // `performClick` goes around `tap`, so the `pause` just before it is what gets the click
        // past the guard.
        first.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(BarginDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("id", 0));
    }

    @Test
    public void startingABargainCutsOnceAndInvitesFriendsWithAPoster() {
        login();
        BarginDetailActivity detail = detail(2);
        // `contentEquals` is used because `getText` returns a CharSequence and not a String.
        waitUntil("the bargain", () -> "立即参与砍价".contentEquals(((TextView) detail.findViewById(R.id.bt_bargin_detail_invite_friends_to_bargain)).getText()));
        assertEquals("还剩39.10元", text(detail, R.id.tv_bargin_detail_heret_are_still));

        pause();
        click(detail, R.id.bt_bargin_detail_invite_friends_to_bargain);
        waitUntil("my first cut", () -> text(detail, R.id.bt_bargin_detail_invite_friends_to_bargain).equals("邀请好友帮砍价"));
        // `bargain_users` is empty before this test's start, so its first row is this user's
        // bargain.
        JsonObject mine = store.table("bargain_users").get(0);
        double cut = mine.get("cut").getAsDouble();
        assertTrue(cut > 0);
        assertEquals(String.format("已砍%.2f元", cut), text(detail, R.id.tv_bargin_detail_cut));
        // The amount left is 39.1 minus the random cut, rounded to two places; a cut of 5.25, for
        // example, shows 33.85.
        assertEquals(String.format("还剩%.2f元", 39.1 - cut), text(detail, R.id.tv_bargin_detail_heret_are_still));
        // Starting counts as the user's own cut, so the helper list already has one entry.
        waitUntil("my cut among the helpers", () -> ((LinearLayout) detail.findViewById(R.id.ll_bargin_detail_bargaining_gang)).getChildCount() == 1);

        // The success popup invites friends with the bargain's poster (it comes with a request of its own).
        waitUntil("the success popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow success = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(success.isShowing());
        assertEquals(String.format("您已砍掉%.2f元，邀请好友帮砍，优惠更大", cut),
                ((TextView) success.getContentView().findViewById(R.id.tv_popuwindow_bargin_succes_notice)).getText().toString());
        success.getContentView().findViewById(R.id.bt_popuwindow_bargin_success_friends_to_bargin).performClick();
        Activity poster = next(detail);
        assertEquals(GroupPosterActivity.class, poster.getClass());
        // The poster is opened with the bargain's id, 2.
        assertEquals(2, poster.getIntent().getIntExtra("posterId", 0));
        assertEquals(2, poster.getIntent().getIntExtra("posterType", 0));
    }

    @Test
    public void whenFriendsHaveCutItAllTheHelpersShowAndItIsBoughtAtTheLowestPrice() throws Exception {
        // Starting and helping with `PHONE` make the user's own first cut on bargain 2.
        api(PHONE, "bargain/start", "bargainId", "2");
        api(PHONE, "bargain/help", "bargainId", "2", "bargainUserUid", "1");
        // Friends help through the shared page: the third of three cuts takes what is left.
        api("13900139000", "bargain/help", "bargainId", "2", "bargainUserUid", "1");
        api("13700137000", "bargain/help", "bargainId", "2", "bargainUserUid", "1");
        // Earlier helpers, so that the list runs past the detail's five and the popup's first page.
        int myBargain = store.table("bargain_users").get(0).get("id").getAsInt();
        for (int i = 0; i < 9; i++) {
            // `2 + i % 4` gives uids 2, 3, 4, 5, 2, and so on. The 9 rows plus the 3 cuts make the
            // 12 people shown, more than the detail's 5 and the popup's page of 10.
            store.insert("bargain_helps", earlierHelp(myBargain, 2 + i % 4));
        }

        login();
        BarginDetailActivity detail = detail(2);
        waitUntil("the fully cut bargain", () -> text(detail, R.id.bt_bargin_detail_invite_friends_to_bargain).equals("立即支付"));
        // The inserted helps have a price of 0, so the total cut stays exactly 39.10.
        assertEquals("已砍39.10元", text(detail, R.id.tv_bargin_detail_cut));
        assertEquals("还剩0.00元", text(detail, R.id.tv_bargin_detail_heret_are_still));
        assertEquals("12", text(detail, R.id.tv_bargin_detail_number_people));
        waitUntil("the helpers", () -> ((LinearLayout) detail.findViewById(R.id.ll_bargin_detail_bargaining_gang)).getChildCount() == 5);

        // 查看更多 lists all the helpers in a popup, ten to a page.
        pause();
        click(detail, R.id.tv_bargin_detail_bargining_check_more);
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SuperSmartRefreshPreLoadRecyclerView helpers = more.getContentView().findViewById(R.id.popuwindow_can_bargin_more_recyclerview);
        waitUntil("the first page of helpers", () -> helpers.getAllList().size() == 10);
        // The next page is requested directly through the load-more module instead of by
        // scrolling; 10 plus 2 gives the 12.
        helpers.getBaseQuickAdapter().getLoadMoreModule().loadMoreToLoading();
        waitUntil("the next page of helpers", () -> helpers.getAllList().size() == 12);
        // The popup is closed so that the next click reaches the detail screen.
        more.dismiss();

        pause();
        click(detail, R.id.bt_bargin_detail_invite_friends_to_bargain);
        waitUntil("the order screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity order = next(detail);
        assertEquals(PlaceAnOrderActivity.class, order.getClass());
        assertEquals("bargin", order.getIntent().getStringExtra("type"));
        // The pay click adds a cart line at the end of `cart`, and that line carries the bargain's
        // id.
        JsonObject line = store.table("cart").get(store.table("cart").size() - 1);
        assertEquals(2, line.get("bargain_id").getAsInt());
    }

    /**
     * A helper row with a price of 0, so it adds to the people count without changing the amount
     * cut.
     */
    private static JsonObject earlierHelp(int bargainUser, int uid) {
        JsonObject help = new JsonObject();
        help.addProperty("bargain_user_id", bargainUser);
        help.addProperty("uid", uid);
        help.addProperty("price", 0);
        help.addProperty("add_time", 1);
        return help;
    }
}
