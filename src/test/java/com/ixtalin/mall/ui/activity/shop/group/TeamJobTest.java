/*
 * These Robolectric tests run the team-buying screens against the seeded `store` and check both
 * what each screen shows and the rows the server side records. The three helpers work on the main
 * looper. `pause` moves the clock so the next tap counts, `popupView` finds a view in the latest
 * popup that is showing, and `clickRow` taps a list row or one of its children and then runs any
 * posted work. `teamOrder` builds an order in three API calls made in a fixed order, since each
 * call needs a value the previous one returned. Most tests either read the intent a tap produced
 * or move into the started screen with `next`.
 */
package com.ixtalin.mall.ui.activity.shop.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.ui.activity.shop.PlaceAnOrderActivity;
import com.ixtalin.mall.ui.fragment.shop.group.GroupProductFragment;
import com.ixtalin.mall.ui.fragment.shop.group.MyJointGroupFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Team buying — areas and products, opening or joining a team, a team's code, my team orders and history. */
public class TeamJobTest extends MallAppTest {

    /** Lets the fast-click guard pass (it drops a tap within 500 ms of the last one). */
    private static void pause() {
        // `idleFor` moves the main looper's clock forward and runs whatever falls due, and 600 ms
        // lies past the 500 ms window, so the next tap is accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * It pauses first so that a click made right after it is not dropped. It then waits until the
     * application's latest popup window exists and is showing, and looks `id` up in that popup's
     * content view. A view that is not in that popup gives null.
     */
    private static View popupView(int id) {
        pause();
        waitUntil("a popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /**
     * A `childId` of 0 clicks the whole row, and any other id clicks that child inside it. The row
     * at `position` must already be laid out, because `findViewHolderForAdapterPosition` gives
     * null otherwise. The final `idle()` runs the click's posted work before the caller asserts
     * anything.
     */
    private static void clickRow(RecyclerView list, int position, int childId) {
        pause();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The seeded user joins the seeded team 1 (found 1), paying by payType (27 = WeChat, left unpaid): its order id. */
    private String teamOrder(String payType) throws Exception {
        // The returned object's `cartId` feeds `order/confirm`. The `teamId`, `followType` and
        // `foundId` fields are what set this cart line apart from the team-opening order built in
        // `anUnpaidOrderThatOpensATeamShowsItsDetail`.
        JsonObject cart = (JsonObject) api(PHONE, "cart/add", "productId", "3", "cartNum", "1", "uniqueId", "", "new", "1",
                "teamId", "1", "followType", "1", "foundId", "1");
        // The `orderKey` from the confirm step becomes part of the create path on the next line.
        String key = api(PHONE, "order/confirm", "cartId", cart.get("cartId").getAsString()).getAsJsonObject().get("orderKey").getAsString();
        // The id is read from `result.order_id` of the create answer.
        return api(PHONE, "order/create/" + key, "payType", payType, "addressId", "1").getAsJsonObject()
                .getAsJsonObject("result").get("order_id").getAsString();
    }

    /**
     * Area list, then the product list of one area, then a product tap that starts the detail
     * screen for a result.
     */
    @Test
    public void theTeamAreasListTheirProductsAndOpenTheDetail() {
        GroupDivisionActivity division = open(GroupDivisionActivity.class, new Intent());
        RecyclerView areas = division.findViewById(R.id.group_divider_recyclerview);
        // The adapter holds 4 items, and the first area sits at position 2.
        waitUntil("the areas", () -> areas.getAdapter().getItemCount() == 4);
        // banner, my teams, then the areas
        View area = areas.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("生鲜拼团区", ((TextView) area.findViewById(R.id.tv_item_group_goods_left_part_name)).getText().toString());
        // Passing 0 taps the whole row rather than a child.
        clickRow(areas, 2, 0);
        Activity list = next(division);
        // The tapped area's id reaches the product list as the `area_id` int extra.
        assertEquals(1, list.getIntent().getIntExtra("area_id", 0));

        // The list screen can hold several `GroupProductFragment`s, so the test waits for one
        // whose list has rows. It then picks that same fragment with the same predicate.
        waitUntil("the categories", () -> ((GroupProductListActivity) list).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof GroupProductFragment && ((GroupProductFragment) f).getRecyclerView().getAllList().size() > 0));
        GroupProductFragment all = (GroupProductFragment) ((GroupProductListActivity) list).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GroupProductFragment && ((GroupProductFragment) f).getRecyclerView().getAllList().size() > 0).findFirst().get();
        RecyclerView products = all.getRecyclerView().getRecyclerView();
        View product = products.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("五常大米 团购", ((TextView) product.findViewById(R.id.tv_item_group_product_shop_name)).getText().toString());
        clickRow(products, 0, 0);
        // The detail is started for a result, so the test checks the intent instead of launching
        // the screen.
        Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(GroupDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("id", 0));
    }

    /**
     * A logged-in user opens team product 2, confirms in the popup and lands on the team screen,
     * which shows the code of the team just created.
     */
    @Test
    public void aVipOpensATeamThatNeedsNoPurchaseAndGetsItsCode() {
        login();
        GroupDetailActivity detail = open(GroupDetailActivity.class, new Intent().putExtra("id", 2));
        waitUntil("the team product", () -> text(detail, R.id.tv_group_detail_shop_name).length() > 0);
        assertEquals("蓝牙耳机 拼团抽奖", text(detail, R.id.tv_group_detail_shop_name));

        // This gives the fast-click guard its gap after the screen opened, before the first tap.
        pause();
        click(detail, R.id.bt_group_detail_start_immddiately);
        popupView(R.id.bt_popuwindow_group_open_a_league_right).performClick();
        waitUntil("the team screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity team = next(detail);
        assertEquals(GroupPutTogeTherActivity.class, team.getClass());
        // The newest row of `founds` is the team this tap created, and its `uid` 1 is the
        // logged-in user.
        JsonObject found = store.table("founds").get(store.table("founds").size() - 1);
        assertEquals(1, found.get("uid").getAsInt());
        waitUntil("the team's code", () -> text(team, R.id.tv_popuwindow_group_open_a_league_joint_group_number).length() > 0);
        // The team screen shows the created row's `found_code_sub` as the team's code.
        assertEquals(found.get("found_code_sub").getAsString(), text(team, R.id.tv_popuwindow_group_open_a_league_joint_group_number));
    }

    @Test
    public void theTeamProductIsCollectedAsItsProduct() {
        login();
        GroupDetailActivity detail = open(GroupDetailActivity.class, new Intent().putExtra("id", 2));
        waitUntil("the team product", () -> text(detail, R.id.tv_group_detail_shop_name).length() > 0);
        pause();
        // The test waits for both the stored favourite and the bright heart icon. It then checks
        // that the stored `product_id` is the product, not the team id 2.
        click(detail, R.id.fl_group_detail_custer_like);
        // team 2 sells product 7
        waitUntil("the favourite", () -> store.find("collects", "uid", 1) != null && shadowOf(((android.widget.ImageView) detail
                .findViewById(R.id.iv_group_detail_custer_like)).getDrawable()).getCreatedFromResId() == R.drawable.icon_collection_bright);
        assertEquals(7, store.find("collects", "uid", 1).get("product_id").getAsInt());
    }

    /**
     * Joining one of product 1's running teams from its row leads to the order screen, and the new
     * cart line points at that team.
     */
    @Test
    public void joiningARunningTeamGoesToTheOrderForThatTeam() {
        login();
        GroupDetailActivity detail = open(GroupDetailActivity.class, new Intent().putExtra("id", 1));
        LinearLayout teams = detail.findViewById(R.id.ll_group_detail_group_people_layout);
        // One running team is expected, so the row at child 0 is the one to join.
        waitUntil("the running teams", () -> teams.getChildCount() == 1);
        pause();
        teams.getChildAt(0).findViewById(R.id.bt_group_detail_to_joint_group).performClick();
        popupView(R.id.bt_popuwindow_group_open_a_league_right).performClick();
        waitUntil("the order screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity order = next(detail);
        assertEquals(PlaceAnOrderActivity.class, order.getClass());
        assertEquals("newJointGroup", order.getIntent().getStringExtra("type"));
        // The last cart row is the one this join added, and its `found_id` of 1 ties it to the
        // running team.
        JsonObject line = store.table("cart").get(store.table("cart").size() - 1);
        assertEquals(1, line.get("found_id").getAsInt());
    }

    @Test
    public void aTeamIsFoundByTheCodeAFriendSent() {
        login();
        GroupProductListActivity list = open(GroupProductListActivity.class, new Intent().putExtra("area_id", 1));
        EditText code = list.findViewById(R.id.et_group_product_list_search);
        // An unknown code first: the screen should only toast and start nothing.
        code.setText("999999");
        pause();
        click(list, R.id.fl_group_product_list_search);
        waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("拼团不存在，请检查团号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).peekNextStartedActivity());

        // 100001 is the code the seeded team shows in the other tests, so this search opens its
        // team screen.
        code.setText("100001");
        pause();
        click(list, R.id.fl_group_product_list_search);
        waitUntil("the team screen", () -> shadowOf(list).peekNextStartedActivity() != null);
        Activity team = next(list);
        waitUntil("the team's code", () -> text(team, R.id.tv_popuwindow_group_open_a_league_joint_group_number).length() > 0);
        assertEquals("100001", text(team, R.id.tv_popuwindow_group_open_a_league_joint_group_number));
    }

    @Test
    public void aFollowedTeamShowsItsMembersCopiesItsCodeAndIsJoined() {
        login();
        // Here `found_id` goes in as the String "1", unlike the int `id` extras of the detail
        // screen.
        GroupPutTogeTherActivity team = open(GroupPutTogeTherActivity.class, new Intent().putExtra("found_id", "1"));
        waitUntil("the team", () -> text(team, R.id.tv_popuwindow_group_open_a_league_joint_group_number).length() > 0);
        assertEquals("3人", text(team, R.id.tv_popuwindow_group_open_a_league_group_size));
        // the leader and two free places
        RecyclerView members = team.findViewById(R.id.popuwindow_group_open_a_league_group_people_recyclerview);
        // The 3 entries match the "3人" team size: the leader and two free places.
        assertEquals(3, members.getAdapter().getItemCount());

        pause();
        click(team, R.id.fl_popuwindow_group_open_a_league_copy);
        ClipboardManager clipboard = (ClipboardManager) team.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy tap puts the team's code, 100001, on the clipboard as the first clip item.
        assertEquals("100001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        pause();
        // The same id is tapped twice: first the team screen's own button, then the confirm button
        // of the popup that tap opens.
        click(team, R.id.bt_popuwindow_group_open_a_league_right);
        popupView(R.id.bt_popuwindow_group_open_a_league_right).performClick();
        waitUntil("the order screen", () -> shadowOf(team).peekNextStartedActivity() != null);
        Activity order = next(team);
        assertEquals(PlaceAnOrderActivity.class, order.getClass());
        assertEquals("newJointGroup", order.getIntent().getStringExtra("type"));
    }

    @Test
    public void myUnpaidTeamOrderIsListedAndCancelled() throws Exception {
        login();
        // The order is created through the API before the screen opens, so its first load already
        // shows it in the unpaid tab.
        String orderId = teamOrder("27");
        MyJointGroupActivity mine = open(MyJointGroupActivity.class, new Intent());
        waitUntil("the tab counts", () -> text(mine, R.id.tv_order_number_0).equals("1"));
        assertEquals("待付款", text(mine, R.id.tv_order_title_0));
        // The unpaid tab's fragment is the `MyJointGroupFragment` whose status is 0.
        MyJointGroupFragment unpaid = (MyJointGroupFragment) mine.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyJointGroupFragment && ((MyJointGroupFragment) f).getStatus() == 0).findFirst().get();
        // The one order fills three list entries, and position 2 carries the cancel button that
        // `clickRow` taps.
        waitUntil("the order", () -> unpaid.getRecyclerView().getAllList().size() == 3);
        RecyclerView rows = unpaid.getRecyclerView().getRecyclerView();
        clickRow(rows, 2, R.id.bt_item_joint_group_footer_cancle_group);
        // Cancelling asks for confirmation in a two-button dialog. The right button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_common_twobutton_right).performClick();
        // `Store.num` reads `is_cancel` as a number, and the tab count then falls back to "0".
        waitUntil("the cancellation", () -> mallserver.Store.num(store.find("orders", "order_id", orderId), "is_cancel") == 1);
        waitUntil("the tab counts", () -> text(mine, R.id.tv_order_number_0).equals("0"));
    }

    @Test
    public void anUnpaidOrderThatOpensATeamShowsItsDetail() throws Exception {
        login();
        // Unlike `teamOrder`, this cart line has no `followType` or `foundId`, so the order opens
        // a team instead of joining one.
        JsonObject cart = (JsonObject) api(PHONE, "cart/add", "productId", "3", "cartNum", "1", "uniqueId", "", "new", "1", "teamId", "1");
        String key = api(PHONE, "order/confirm", "cartId", cart.get("cartId").getAsString()).getAsJsonObject().get("orderKey").getAsString();
        String orderId = api(PHONE, "order/create/" + key, "payType", "27", "addressId", "1").getAsJsonObject()
                .getAsJsonObject("result").get("order_id").getAsString();
        // The detail screen gets the order id and status 0 as extras, and the test checks that it
        // shows that order number.
        MyJointGroupDetailActivity detail = open(MyJointGroupDetailActivity.class, new Intent()
                .putExtra("orderId", orderId).putExtra("status", 0));
        waitUntil("the order", () -> text(detail, R.id.tv_my_joint_group_detail_order_no).equals(orderId));
    }

    @Test
    public void myUnpaidTeamOrderIsPaidFromItsDetailWithTheBalance() throws Exception {
        login();
        String orderId = teamOrder("27");
        MyJointGroupDetailActivity detail = open(MyJointGroupDetailActivity.class, new Intent()
                .putExtra("orderId", orderId).putExtra("status", 0));
        // The test waits first for the order's team code, then for the pay methods. A pay tap made
        // before both arrive would do nothing.
        waitUntil("the order", () -> text(detail, R.id.tv_popuwindow_group_open_a_league_joint_group_number).equals("100001"));
        // the pay methods come with a second request after the order; the pay button does nothing before them
        waitUntil("the pay methods", () -> org.robolectric.util.ReflectionHelpers.getField(detail, "payPopup") != null);
        pause();
        click(detail, R.id.order_detail_immediate_payment);
        LinearLayout methods = (LinearLayout) popupView(R.id.ll_popuwindow_order_pay_chosed);
        // 微信, 支付宝, 余额
        methods.getChildAt(2).performClick();
        // Paying with the balance marks the order `paid` and closes the detail screen. The team's
        // `members` array then has 2 entries.
        waitUntil("the payment", () -> store.find("orders", "order_id", orderId).get("paid").getAsInt() == 1);
        waitUntil("the screen closes", detail::isFinishing);
        // The team now has its leader and me.
        assertEquals(2, store.byId("founds", 1).getAsJsonArray("members").size());

        // Once received, the finished team order is deleted from its detail and leaves 我的拼团.
        store.find("orders", "order_id", orderId).addProperty("status", 2);
        MyJointGroupDetailActivity received = open(MyJointGroupDetailActivity.class, new Intent()
                .putExtra("orderId", orderId).putExtra("status", 4));
        waitUntil("the order", () -> text(received, R.id.tv_popuwindow_group_open_a_league_joint_group_number).equals("100001"));
        pause();
        click(received, R.id.order_detail_delete_order);
        // The confirm dialog's right button sends the delete, which sets `is_del` and closes the
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_common_twobutton_right).performClick();
        waitUntil("the deletion", () -> store.find("orders", "order_id", orderId).get("is_del").getAsInt() == 1);
        waitUntil("the screen closes", received::isFinishing);
        MyJointGroupActivity mine = open(MyJointGroupActivity.class, new Intent());
        waitUntil("the tab counts", () -> text(mine, R.id.tv_order_number_0).equals("0"));
        // Once the order is deleted, both tab 0 and tab 4 of 我的拼团 show 0.
        assertEquals("0", text(mine, R.id.tv_order_number_4));
    }

    @Test
    public void theHistoryListsMyTeamsAndIsEmptyBeforeAny() throws Exception {
        // A second account with no team orders gets the empty view. Its button leads to the team
        // areas.
        loginAs("13700137000");
        JointGroupHistoryActivity none = open(JointGroupHistoryActivity.class, new Intent());
        waitUntil("the empty history", () -> none.findViewById(R.id.bt_view_empty_my_joint_to_visit) != null
                && none.findViewById(R.id.bt_view_empty_my_joint_to_visit).isShown());
        pause();
        none.findViewById(R.id.bt_view_empty_my_joint_to_visit).performClick();
        assertEquals(GroupDivisionActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());

        // After switching back to the seeded user, one team order gives exactly one history row,
        // which shows the code 100001.
        login();
        teamOrder("yue");
        JointGroupHistoryActivity history = open(JointGroupHistoryActivity.class, new Intent());
        waitUntil("my team", () -> history.getSuperSmartRefreshPreLoadRecyclerView().getAllList().size() == 1);
        RecyclerView rows = history.getSuperSmartRefreshPreLoadRecyclerView().getRecyclerView();
        assertTrue(((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_joint_group_history_group_number))
                .getText().toString().contains("100001"));
        clickRow(rows, 0, R.id.bt_item_joint_group_history_detail);
        Intent team = shadowOf(history).getNextStartedActivity();
        // The detail button passes the team as the String extra `found_id`.
        assertEquals("1", team.getStringExtra("found_id"));
    }
}
