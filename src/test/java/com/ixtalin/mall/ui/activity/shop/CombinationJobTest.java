/*
 * Tests the group-buy flow: the deals list, starting a group from a deal's detail, joining an open
 * group, the leader's poster and cancel, a filled group, and saving a poster. Tests open
 * ShopDetailActivity or JoinActivity through the detailOf and groupOf intents, seed or read
 * "pinks" rows in the store, and follow the activities each tap starts. Every click is preceded by
 * pause so the app's fast-click guard does not drop it, and popup buttons are pressed through
 * clickPopup.
 */
package com.ixtalin.mall.ui.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Combination ("拼团") deals, starting and joining a group, following it, its poster. */
public class CombinationJobTest extends MallAppTest {

    /**
     * shopType "3" puts the detail screen in deal mode, and makeGroupId carries the combination
     * id.
     */
    private static Intent detailOf(int combinationId) {
        return new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class)
                .putExtra("shopType", "3").putExtra("makeGroupId", combinationId);
    }

    /**
     * groupId carries the id of a "pinks" row, one group started on a deal.
     */
    private static Intent groupOf(int pinkId) {
        return new Intent(RuntimeEnvironment.getApplication(), JoinActivity.class).putExtra("groupId", pinkId);
    }

    /** Lets the fast-click guard pass (it drops a tap within 500 ms of the last one). */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Fails fast if no popup is showing, then idles so the click's posted work runs before the
     * test goes on.
     */
    private static void clickPopup(int id) {
        pause();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("a popup is showing", popup != null && popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDealsListShowsEachCombinationAndOpensItsDetail() {
        FightTogetherActivity list = open(FightTogetherActivity.class, new Intent());
        RecyclerView rv = list.getSuperSmartRefreshPreLoadRecyclerView().getRecyclerView();
        // The list holds three items, the header picture among them, so the first deal sits at
        // position 1.
        waitUntil("the deals", () -> list.getSuperSmartRefreshPreLoadRecyclerView().getAllList().size() == 3);
        // Row 0 is the header picture.
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("红富士苹果 2人团", ((android.widget.TextView) row.findViewById(R.id.tv_item_fight_together_title)).getText().toString());
        pause();
        row.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("3", detail.getStringExtra("shopType"));
        assertEquals(1, detail.getIntExtra("makeGroupId", 0));
    }

    @Test
    public void startingAGroupGoesToTheOrderAtTheGroupPrice() {
        login();
        ShopDetailActivity detail = open(ShopDetailActivity.class, detailOf(1));
        waitUntil("the deal", () -> text(detail, R.id.tv_fragment_shop_fight_totether_title_name).length() > 0);
        assertEquals("红富士苹果 2人团", text(detail, R.id.tv_fragment_shop_fight_totether_title_name));
        // The seeded open group of user 2 is listed to join.
        waitUntil("the open groups", () -> ((LinearLayout) detail.findViewById(R.id.ll_fragment_shop_fight_totether_joint_people)).getChildCount() == 1);

        pause();
        click(detail, R.id.bt_shop_detail_buynow);
        // The specification popup's buy-now button goes on to the order screen.
        clickPopup(R.id.bt_popuwindow_shop_specification_detail_buynow);
        waitUntil("the order screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity order = next(detail);
        assertEquals(PlaceAnOrderActivity.class, order.getClass());
        assertEquals("fightTogether", order.getIntent().getStringExtra("type"));
        // The order is priced at the deal's group price of 29.9, not the product's regular price.
        waitUntil("the group price", () -> text(order, R.id.tv_place_an_order_shop_total_price).contains("29.9"));
        // The newest cart row is the one the buy created, and it is tied to combination 1.
        JsonObject line = store.table("cart").get(store.table("cart").size() - 1);
        assertEquals(1, line.get("combination_id").getAsInt());
    }

    @Test
    public void joiningAnOpenGroupGoesToTheOrderForThatGroup() {
        login();
        JoinActivity join = open(JoinActivity.class, groupOf(1));
        waitUntil("the group", () -> text(join, R.id.tv_joint_shop_store_name).length() > 0);
        assertEquals("我要参团", text(join, R.id.bt_joint_i_want_to_joint));

        pause();
        click(join, R.id.bt_joint_i_want_to_joint);
        clickPopup(R.id.bt_popuwindow_shop_specification_detail_buynow);
        waitUntil("the order screen", () -> shadowOf(join).peekNextStartedActivity() != null);
        Activity order = next(join);
        assertEquals(PlaceAnOrderActivity.class, order.getClass());
        assertEquals("join", order.getIntent().getStringExtra("type"));

        // Paid from the balance, the order fills the group of two.
        LinearLayout payWays = order.findViewById(R.id.ll_place_an_order_pay_ways);
        // the address comes with a request of its own, and the order is not sent without it
        waitUntil("the pay ways and the address", () -> payWays.getChildCount() > 0 && text(order, R.id.tv_place_an_order_name).length() > 0);
        for (int i = 0; i < payWays.getChildCount(); i++) {
            // The balance row is found by its label, since this test does not use pay-type tags.
            if ("余额支付".contentEquals(((android.widget.TextView) payWays.getChildAt(i).findViewById(R.id.tv_view_place_an_order_pay_was)).getText())) {
                pause();
                payWays.getChildAt(i).performClick();
            }
        }
        pause();
        click(order, R.id.bt_place_an_order_to_immediate_settlement);
        // Status 2 marks the group full once this second member's order is paid.
        waitUntil("the group is complete", () -> store.byId("pinks", 1).get("status").getAsInt() == 2 && order.isFinishing());
    }

    @Test
    public void theLeaderInvitesWithAPosterAndCancelsHisGroup() {
        // User 2 leads the seeded group 1.
        loginAs("13900139000");
        JoinActivity join = open(JoinActivity.class, groupOf(1));
        waitUntil("the group", () -> text(join, R.id.tv_joint_shop_store_name).length() > 0);

        pause();
        // For the group's leader the same button opens the invitation poster instead of joining.
        click(join, R.id.bt_joint_i_want_to_joint);
        Activity poster = next(join);
        assertEquals(GroupPosterActivity.class, poster.getClass());

        pause();
        click(join, R.id.ll_joint_cancle_league);
        // The confirm dialog: its right button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_common_twobutton_right).performClick();
        // the screen closes once the app has the server's answer
        waitUntil("the group is cancelled", () -> store.byId("pinks", 1).get("status").getAsInt() == 3 && join.isFinishing());
        assertTrue(join.isFinishing());
    }

    @Test
    public void aFilledGroupShowsItsSuccessAndOffersToGroupAgain() {
        login();
        // Two members in a group of two, with status 2 and an hour left before stop_time, make a
        // filled group.
        com.google.gson.JsonArray members = new com.google.gson.JsonArray();
        members.add(mallserver.Store.obj("uid", 2, "order_id", ""));
        members.add(mallserver.Store.obj("uid", 1, "order_id", ""));
        int pink = store.insert("pinks", mallserver.Store.obj("cid", 1, "uid", 2, "people", 2, "status", 2,
                "stop_time", mallserver.Store.now() + 3600, "members", members)).get("id").getAsInt();
        JoinActivity join = open(JoinActivity.class, groupOf(pink));
        waitUntil("the group", () -> text(join, R.id.tv_joint_shop_store_name).length() > 0);
        assertEquals("拼团成功，等待商家发货", text(join, R.id.tv_base_header_title));
        assertEquals("再次拼团", text(join, R.id.bt_joint_i_want_to_joint));
        // A filled group hides its remaining-time row.
        assertEquals(View.GONE, join.findViewById(R.id.ll_joint_releasetime_layout).getVisibility());

        pause();
        click(join, R.id.bt_joint_i_want_to_joint);
        Intent again = shadowOf(join).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), again.getComponent().getClassName());
        // Grouping again reopens the deal of the group's cid, here combination 1.
        assertEquals(1, again.getIntExtra("makeGroupId", 0));
    }

    @Test
    public void theInvitationPosterOfMyGroupIsSavedByALongPress() {
        login();
        // My own group (pink 2) of combination 3; the server logs what the app asks for.
        int pink = store.insert("pinks", mallserver.Store.obj("cid", 3, "uid", 1, "people", 2, "status", 1,
                "stop_time", mallserver.Store.now() + 3600, "members", new com.google.gson.JsonArray())).get("id").getAsInt();
        // Server request logs go to System.out, so it is captured to check the poster request; the
        // finally block always restores the stream.
        java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = System.out;
        System.setOut(new java.io.PrintStream(log, true));
        try {
            GroupPosterActivity poster = open(GroupPosterActivity.class, new Intent()
                    .putExtra("posterType", 1).putExtra("posterId", pink));
            android.widget.ImageView image = poster.findViewById(R.id.iv_group_poster);
            waitUntil("the poster", () -> image.getDrawable() != null);
            // The logged line shows the path, the parameters and a 200 status for this group's id.
            assertTrue(log.toString().contains("/combination/poster {from=routine, id=" + pink + "} -> 200"));
            // performLongClick returns true only if a long-click listener handled it.
            assertTrue(image.performLongClick());
            waitUntil("the saved toast", () -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setOut(out);
        }
    }
}
