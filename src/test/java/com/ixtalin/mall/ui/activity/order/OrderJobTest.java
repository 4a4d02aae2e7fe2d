/*
 * Robolectric tests cover the order screens. On the tabbed list they check the counts per status,
 * paying, cancelling and deleting. On the detail page they check the shown details, confirming
 * receipt, buying again, deleting, paying and finding a pick-up store on a map. Static helpers
 * pick a seeded order by tab, open the list or detail screen and wait for its data, and tap views
 * after the app's double-tap guard has passed; AfterSaleJobTest imports them too. Each test logs
 * in, drives the screens, then checks both the views and the rows of the inherited store that the
 * app's server calls changed.
 */
package com.ixtalin.mall.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.ui.activity.common.web.CommonWebActivity;
import com.ixtalin.mall.ui.activity.pay.PayStateActivity;
import com.ixtalin.mall.ui.activity.shop.PlaceAnOrderActivity;
import com.ixtalin.mall.ui.fragment.order.OrderFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import mallserver.Store;

/** My orders by status, acting on them from the list and from the detail page, the way to the pick-up store. */
public class OrderJobTest extends MallAppTest {

    /** The seeded user's order in this list tab (0 unpaid, 1 to ship, 2 to receive, 3 to review, 4 done). */
    static JsonObject order(Store store, int tab) {
        // Returns the first order that rowsOf yields which is not deleted and belongs to the tab.
        for (JsonObject o : store.rowsOf("orders", 1)) {
            // An unpaid order is tab 0 whatever its status; a paid one is status plus 1, so status
            // 0 is tab 1 and status 2 is tab 3.
            int type = Store.num(o, "paid") == 0 ? 0 : Store.num(o, "status") + 1;
            if (Store.num(o, "is_del") == 0 && type == tab) return o;
        }
        // Fails the test when the seeded data has no order for the tab.
        throw new AssertionError("no order in tab " + tab);
    }

    private OrderActivity openOrders(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class);
        intent.putExtra("orderEnterIndex", tab);
        OrderActivity orders = open(OrderActivity.class, intent);
        // Waits only on the chosen tab's list, since each tab's fragment loads its own orders.
        waitUntil("the orders of tab " + tab, () -> list(orders, tab).getChildCount() > 0);
        return orders;
    }

    private static ViewGroup list(OrderActivity orders, int tab) {
        // Fragments are found by their order type, not by their index in the fragment manager; a
        // tab with no created fragment fails the test.
        for (androidx.fragment.app.Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment && ((OrderFragment) f).getOrderType() == tab) {
                return ((OrderFragment) f).getPagination().getRecyclerView();
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** A tap after the app's guard against double taps (500 ms) has passed. */
    static void tap(View view) {
        // A null or hidden view fails with a message naming it, instead of a NullPointerException
        // or a click nobody sees.
        assertTrue("not shown: " + view, view != null && view.getVisibility() == View.VISIBLE);
        // Moving the main looper's clock on by a full second puts this click past the 500 ms
        // window of any earlier tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        // Idling afterwards runs whatever the click posted, such as dialogs and pop-ups, before
        // the caller checks for them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirmDialog() {
        // The right button of the app's two-button dialog is the one the tests use to confirm.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_common_twobutton_right));
    }

    static PopupWindow popup() {
        // Only the latest pop-up is returned, whether or not it is still showing; the result is
        // null when none has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks the pay method with this name in the pay pop-up. */
    private static void pay(String method) {
        ViewGroup methods = popup().getContentView().findViewById(R.id.ll_popuwindow_order_pay_chosed);
        for (int i = 0; i < methods.getChildCount(); i++) {
            View row = methods.getChildAt(i);
            // Rows are matched by their shown name, so the order of methods in the pop-up does not
            // matter.
            if (method.equals(((TextView) row.findViewById(R.id.tv_popuwindow_order_pay_pay_methods)).getText().toString())) {
                tap(row);
                return;
            }
        }
        throw new AssertionError("no pay method " + method);
    }

    static OrderDetailActivity openDetail(JsonObject order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("orderId", Store.str(order, "order_id"));
        OrderDetailActivity detail = open(OrderDetailActivity.class, intent);
        waitUntil("the order", () -> text(detail, R.id.tv_order_detail_order_no).length() > 0);
        // payPopup is a private field set once the pay methods load; tests that tap a pay action
        // right after opening need it to exist.
        waitUntil("the pay methods", () -> org.robolectric.util.ReflectionHelpers.getField(detail, "payPopup") != null);
        return detail;
    }

    static Button action(Activity detail, int id) {
        // Searching only inside the bottom bar keeps an id that also appears elsewhere on the page
        // from being matched.
        return detail.findViewById(R.id.ll_order_detail_bottom).findViewById(id);
    }


    @Test
    public void myOrdersShowTheCountsPerStatusAndTheOrdersOfTheChosenTab() {
        login();
        OrderActivity orders = openOrders(2);
        // Waits on the last count and then checks the other four; each tab shows 1 order.
        waitUntil("the counts", () -> text(orders, R.id.tv_order_number_4).equals("1"));
        for (int id : new int[]{R.id.tv_order_number_0, R.id.tv_order_number_1, R.id.tv_order_number_2, R.id.tv_order_number_3}) {
            assertEquals("1", text(orders, id));
        }
        // Opening at tab 2 moves the pager to page 2 and places the underline under that title
        // only.
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) orders.findViewById(R.id.order_view_pager)).getCurrentItem());
        assertEquals(View.VISIBLE, orders.findViewById(R.id.view_heng_2).getVisibility());
        assertEquals(View.INVISIBLE, orders.findViewById(R.id.view_heng_0).getVisibility());
        ViewGroup toReceive = list(orders, 2);
        assertEquals("精选红富士苹果", ((TextView) toReceive.findViewById(R.id.tv_item_my_order_message_shop_titlename)).getText().toString());
        assertEquals(View.VISIBLE, toReceive.findViewById(R.id.bt_item_my_order_message_view_details).getVisibility());
        assertTrue(text(orders, R.id.tv_order_consumer_order_total_consumption).contains("4"));
    }


    @Test
    public void anUnpaidOrderIsPaidFromTheListWithTheBalance() {
        login();
        JsonObject unpaid = order(store, 0);
        // The balance is read first so the deduction can be compared with the order's pay_price,
        // within 0.001.
        double balance = store.account(store.user(1), "now_money");
        OrderActivity orders = openOrders(0);
        tap(list(orders, 0).findViewById(R.id.bt_item_my_order_message_immediate_payment));
        waitUntil("the pay methods", () -> popup() != null && popup().isShowing());
        pay("余额支付");
        waitUntil("the payment", () -> Store.num(unpaid, "paid") == 1);
        assertEquals(balance - Store.dbl(unpaid, "pay_price"), store.account(store.user(1), "now_money"), 0.001);
        // Once paid, the order leaves tab 0 and the to-ship count goes from 1 to 2.
        waitUntil("the list without it", () -> list(orders, 0).getChildCount() == 0 && text(orders, R.id.tv_order_number_1).equals("2"));
        assertEquals(orders.getString(R.string.pay_success_order_payment_succeeded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnpaidOrderIsCancelledAndADoneOrderDeletedFromTheList() {
        login();
        JsonObject unpaid = order(store, 0), done = order(store, 4);
        OrderActivity orders = openOrders(0);
        assertEquals(View.VISIBLE, orders.findViewById(R.id.view_heng_0).getVisibility());
        tap(list(orders, 0).findViewById(R.id.bt_item_my_order_message_cancler_order));
        confirmDialog();
        // After the cancel, tab 0's list is empty and its count drops from 1 to 0.
        waitUntil("the cancel", () -> list(orders, 0).getChildCount() == 0);
        assertEquals(1, Store.num(unpaid, "is_cancel"));
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        waitUntil("the counts", () -> text(orders, R.id.tv_order_number_0).equals("0"));

        // Tapping the title of tab 4 switches to it, and its list loads separately, hence the
        // wait.
        tap(orders.findViewById(R.id.ll_order_title_4));
        waitUntil("the done orders", () -> list(orders, 4).getChildCount() > 0);
        tap(list(orders, 4).findViewById(R.id.bt_item_my_order_message_delete_order));
        confirmDialog();
        waitUntil("the delete", () -> list(orders, 4).getChildCount() == 0);
        assertEquals(1, Store.num(done, "is_del"));
    }

    @Test
    public void aBalanceTooSmallLeavesTheOrderUnpaidAndSaysSo() {
        login();
        // A zero balance makes the balance payment fail with the insufficient-balance message.
        store.user(1).addProperty("now_money", 0);
        JsonObject unpaid = order(store, 0);
        OrderActivity orders = openOrders(0);
        tap(list(orders, 0).findViewById(R.id.bt_item_my_order_message_immediate_payment));
        waitUntil("the pay methods", () -> popup() != null && popup().isShowing());
        pay("余额支付");
        waitUntil("the answer", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // paid is still 0, so the order was not charged.
        assertEquals(0, Store.num(unpaid, "paid"));
    }


    @Test
    public void theDetailsShowProgressAddressGoodsAndLogistics() {
        login();
        JsonObject toReceive = order(store, 2);
        OrderActivity orders = openOrders(2);
        tap(list(orders, 2).findViewById(R.id.bt_item_my_order_message_view_details));
        Activity detail = next(orders);
        assertEquals(OrderDetailActivity.class, detail.getClass());
        waitUntil("the order", () -> text(detail, R.id.tv_order_detail_order_no).length() > 0);
        assertEquals(Store.str(toReceive, "order_id"), text(detail, R.id.tv_order_detail_order_no));
        assertEquals("张三", text(detail, R.id.tv_order_detail_address_name));
        assertEquals("广东省 广州市 天河区 天河路100号", text(detail, R.id.tv_order_detail_address));
        assertEquals("顺丰速运", text(detail, R.id.tv_order_detail_courier_services_company));
        assertEquals("SF1000000001", text(detail, R.id.tv_order_detail_order_detail_express_no));
        assertEquals("商家已发货，请注意查收", text(detail, R.id.tv_order_detail_payment_tips));
        assertEquals("精选红富士苹果", text(detail, R.id.tv_order_detail_shop_name));
        // The copy control puts the order number on the system clipboard, which the next line
        // reads back.
        tap(detail.findViewById(R.id.tv__order_detail_order_no_copy));
        assertEquals(Store.str(toReceive, "order_id"), ((android.content.ClipboardManager) detail.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        tap(action(detail, R.id.order_detail_view_logistics));
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        // Logistics open in the in-app web screen with a URL ending in the order's express path.
        assertTrue(web.getStringExtra("requestUrl").endsWith("/order/express/" + Store.str(toReceive, "order_id")));
    }


    @Test
    public void receiptIsConfirmedFromTheDetailPageAndTheGiftsShown() {
        login();
        JsonObject toReceive = order(store, 2);
        // Points are read first, because confirming receipt must add to them.
        double points = store.account(store.user(1), "integral");
        OrderDetailActivity detail = openDetail(toReceive);
        tap(action(detail, R.id.order_detail_confirm_receipt));
        confirmDialog();
        // The wait looks for a pop-up that holds the i-know button, which tells the gift pop-up
        // apart from any pop-up shown earlier.
        waitUntil("the receipt", () -> popup() != null && popup().isShowing()
                && popup().getContentView().findViewById(R.id.bt_popuwindow_special_package_i_know) != null);
        // Status goes from 1 (tab 2) to 2 (tab 3).
        assertEquals(2, Store.num(toReceive, "status"));
        assertTrue(store.account(store.user(1), "integral") > points);
        tap(popup().getContentView().findViewById(R.id.bt_popuwindow_special_package_i_know));
        // Closing the gift pop-up also finishes the detail page.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aDoneOrderIsDeletedOrBoughtAgainFromTheDetailPage() {
        login();
        JsonObject done = order(store, 4);
        OrderDetailActivity detail = openDetail(done);
        tap(action(detail, R.id.order_detail_buy_again));
        // The checkout starts only after the server answers, so the test waits before removing the
        // intent.
        waitUntil("the checkout", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlaceAnOrderActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("normal", checkout.getStringExtra("type"));
        String cartId = ((com.ixtalin.mall.model.pay.CombinationPlaceParamersModel) checkout.getSerializableExtra("combinationModel")).getCarIds();
        // Buying again creates a cart row whose id the checkout model carries as text; that row
        // must be for product 8.
        assertEquals(8, Store.num(store.byId("cart", Integer.parseInt(cartId)), "product_id"));

        tap(action(detail, R.id.order_detail_delete_order));
        confirmDialog();
        waitUntil("the delete", detail::isFinishing);
        assertEquals(1, Store.num(done, "is_del"));
    }

    @Test
    public void anUnpaidOrderIsPaidFromTheDetailPageAndWeChatPayIsLeftToItsHost() {
        login();
        JsonObject unpaid = order(store, 0);
        OrderDetailActivity detail = openDetail(unpaid);
        tap(action(detail, R.id.order_detail_immediate_payment));
        waitUntil("the pay methods", () -> popup() != null && popup().isShowing());
        // The order is not yet paid when the pay screen opens, because the test never finishes the
        // WeChat payment.
        pay("微信支付");
        waitUntil("the pay screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent paying = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayStateActivity.class.getName(), paying.getComponent().getClassName());
        assertEquals(0, Store.num(unpaid, "paid"));
    }


    private OrderDetailActivity openPickUpOrder() {
        login();
        JsonObject toShip = order(store, 1);
        // Shipping type 2 with store 1 makes this a pick-up order, so the detail page shows the
        // store name in the address row and the verification code.
        toShip.addProperty("shipping_type", 2);
        toShip.addProperty("store_id", 1);
        OrderDetailActivity detail = openDetail(toShip);
        assertEquals("天河体育中心店", text(detail, R.id.tv_order_detail_address_name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_order_detail_hexiao_qrcode).getVisibility());
        assertEquals(Store.str(toShip, "verify_code"), text(detail, R.id.tv_order_detail_qrcode_number));
        // The location button opens the pop-up for choosing a map app.
        tap(detail.findViewById(R.id.bt_order_detail_view_location));
        assertTrue(popup().isShowing());
        return detail;
    }

    @Test
    public void theMapPopupEndsWhereThePackageManagerSaysNoMapAppIsInstalled() {
        OrderDetailActivity detail = openPickUpOrder();
        // No map package is installed in this test, so the Baidu row only shows a toast and starts
        // no activity.
        tap(popup().getContentView().findViewById(R.id.ll_popuwindow_map_baidu));
        assertEquals("百度地图未安装", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());

        tap(detail.findViewById(R.id.fl_order_detail_call_phone));
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent's data ends with the store's phone number.
        assertTrue(call.getDataString().endsWith("020-88886666"));
    }

    @Test
    public void theMapPopupOpensAnInstalledMapAppAtTheStore() {
        PackageInfo tencentMap = new PackageInfo();
        tencentMap.packageName = "com.tencent.map";
        // Installing a package under the Tencent Map name makes the app's installed check pass for
        // that row.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tencentMap);
        OrderDetailActivity detail = openPickUpOrder();
        tap(popup().getContentView().findViewById(R.id.ll_popuwindow_map_tengxun));
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertTrue(map.getDataString(), map.getDataString().startsWith("qqmap://map/routeplan"));
        // The route URI targets the store's coordinates, and the pop-up closes once the map app is
        // started.
        assertTrue(map.getDataString(), map.getDataString().contains("tocoord=23.137,113.327"));
        assertFalse(popup().isShowing());
    }
}
