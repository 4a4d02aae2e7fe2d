/*
 * Runs the cart checkout screen end to end against the test store: delivery paid from the balance,
 * coupons applied and toggled off, a points deduction guarded by the pay password, and pick-up at
 * a chosen store. openCheckout seeds one cart line and remembers it in the line field, which
 * order() then uses to find the order made from it. Each test waits for asynchronously loaded
 * prices and views before acting, because every change is repriced by its own request. The
 * mall.location system property feeds the store search and is cleared after each test.
 */
package com.ixtalin.mall.ui.activity.shop;

import static com.ixtalin.mall.ui.activity.shop.ShopDetailJobTest.popup;
import static com.ixtalin.mall.ui.activity.shop.ShopDetailJobTest.tap;
import static com.ixtalin.mall.ui.activity.shop.ShopDetailJobTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.pay.CombinationPlaceParamersModel;
import com.ixtalin.mall.model.pay.PayModel;
import com.ixtalin.mall.model.shop.StoreModel;
import com.ixtalin.mall.ui.activity.pay.PayStateActivity;
import com.ixtalin.widgetlibrary.InputEditViewLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mallserver.Store;

/** Checkout with delivery or pick-up, coupon and account deduction, the pick-up store, paying. */
public class CheckoutJobTest extends MallAppTest {

    /**
     * Set by openCheckout and read by order(); null until openCheckout has run.
     */
    private JsonObject line;

    /** The cart's checkout for one line: apples 10斤装 x2 (65.90 each for the seeded VIP user). */
    PlaceAnOrderActivity openCheckout() {
        // Takes the SKU at index 1 of product 1, the 10斤装 variant priced 65.90 for this user.
        JsonObject sku = store.byId("products", 1).getAsJsonArray("_skus").get(1).getAsJsonObject();
        // Two units give the 131.80 total the tests check (2 x 65.90).
        line = store.insert("cart", Store.obj("uid", 1, "product_id", 1, "unique", Store.str(sku, "unique"), "cart_num", 2, "is_new", 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceAnOrderActivity.class);
        CombinationPlaceParamersModel model = new CombinationPlaceParamersModel();
        model.setCarIds(Store.str(line, "id"));
        intent.putExtra("combinationModel", model);
        intent.putExtra("type", "normal");
        PlaceAnOrderActivity checkout = open(PlaceAnOrderActivity.class, intent);
        // Four pay ways are expected for this user; the coupon popup field is read by reflection
        // because it is set only once the coupon request returns.
        waitUntil("the checkout", () -> ((ViewGroup) checkout.findViewById(R.id.ll_place_an_order_pay_ways)).getChildCount() == 4
                && text(checkout, R.id.tv_place_an_order_name).length() > 0
                // the coupons come with a request of their own after the order's; their line does nothing before them
                && org.robolectric.util.ReflectionHelpers.getField(checkout, "couponPopup") != null);
        return checkout;
    }

    /**
     * Static and package-visible so other tests in this package can choose a pay way; a type with
     * no matching row leaves the selection unchanged.
     */
    static void choosePayment(Activity checkout, String payType) {
        ViewGroup ways = checkout.findViewById(R.id.ll_place_an_order_pay_ways);
        for (int i = 0; i < ways.getChildCount(); i++) {
            if (payType.equals(((PayModel) ways.getChildAt(i).getTag()).getPay_type())) tap(ways.getChildAt(i));
        }
    }

    private JsonObject order() {
        // Matches on the JSON text of cart_id, which for one line is "[<id>]"; returns null while
        // no order has been made from this line.
        return store.rowsOf("orders", 1).stream().filter(o -> o.getAsJsonArray("cart_id").toString().equals("[" + Store.str(line, "id") + "]"))
                .findFirst().orElse(null);
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @After
    public void noLocation() {
        // Clears the location so later tests start with none set.
        System.clearProperty("mall.location");
    }

    @Test
    public void deliveryWithACouponIsPaidFromTheBalanceAndTheResultShown() {
        login();
        PlaceAnOrderActivity checkout = openCheckout();
        assertEquals("共1件商品", text(checkout, R.id.tv_place_an_order_how_shop_num));
        assertTrue(text(checkout, R.id.tv_place_an_order_shop_total_price).endsWith("131.80"));
        assertEquals("广东省广州市天河区天河路100号", text(checkout, R.id.tv_place_an_order_address).replace(" ", ""));
        assertTrue(text(checkout, R.id.tv_place_an_order_account_deduction).startsWith("账户抵扣:0"));

        tap(checkout.findViewById(R.id.csl_v_place_an_order_coupon));
        // Uses the first coupon offered in the popup.
        tap(views(popup().getContentView(), R.id.bt_item__coupon_popuwindow_lingqu_isuse, null).get(0));
        // each change is priced by a request of its own, and an answer to an earlier one may still come in after: the
        // screen is checked as it shows this price
        waitUntil("the coupon's price", () -> "121.80".equals(text(checkout, R.id.tv_place_an_order_total))
                && text(checkout, R.id.tv_fl_place_an_order_coupon_deduction_price).endsWith("10.00"));

        choosePayment(checkout, "yue");
        tap(checkout.findViewById(R.id.bt_place_an_order_to_immediate_settlement));
        waitUntil("the order", checkout::isFinishing);
        PayStateActivity result = (PayStateActivity) next(checkout);
        waitUntil("the payment's result", () -> string(R.string.pay_success_order_payment_succeeded).equals(text(result, R.id.tv_pay_success_pay_desc)));
        assertEquals(1, Store.num(order(), "paid"));
        assertEquals("121.80", Store.str(order(), "pay_price"));
        // The balance is expected to stand at 378.2 after the 121.80 is taken.
        assertEquals(378.2, store.account(store.user(1), "now_money"), 0.001);
        // the result screen checks the payment five times, 1.5 s apart, on a thread of its own: the test ends after them
        waitUntil("the payment checks", () -> !(Boolean) org.robolectric.util.ReflectionHelpers.getField(result, "polling"));
    }

    @Test
    public void aCouponTappedAgainIsNotUsedForTheOrder() {
        login();
        PlaceAnOrderActivity checkout = openCheckout();
        // The second tap on the same coupon takes it off again, so the order goes out at the full
        // 131.80 with coupon_id 0.
        for (int i = 0; i < 2; i++) {
            tap(checkout.findViewById(R.id.csl_v_place_an_order_coupon));
            tap(views(popup().getContentView(), R.id.bt_item__coupon_popuwindow_lingqu_isuse, null).get(0));
        }
        choosePayment(checkout, "yue");
        tap(checkout.findViewById(R.id.bt_place_an_order_to_immediate_settlement));
        waitUntil("the order", checkout::isFinishing);
        assertEquals("131.80", Store.str(order(), "pay_price"));
        assertEquals(0, Store.num(order(), "coupon_id"));
    }

    @Test
    public void anAccountDeductionIsOnlyTakenWithTheRightPayPassword() {
        login();
        PlaceAnOrderActivity checkout = openCheckout();
        RecyclerView accounts = checkout.findViewById(R.id.recyclerview_box_plance_an_order_layout);
        waitUntil("the accounts", () -> accounts.findViewHolderForAdapterPosition(0) != null);
        // points: 100 points pay 1 yuan; the seeded user holds 2000
        tap(accounts.findViewHolderForAdapterPosition(0).itemView);
        waitUntil("the deduction", () -> "111.80".equals(text(checkout, R.id.tv_place_an_order_total))
                && "账户抵扣:20.00".equals(text(checkout, R.id.tv_place_an_order_account_deduction)));

        choosePayment(checkout, "yue");
        tap(checkout.findViewById(R.id.bt_place_an_order_to_immediate_settlement));
        InputEditViewLayout password = (InputEditViewLayout) views(popup().getContentView(), R.id.popuwindow_input_password_inputditviewlayout, null).get(0);
        // A wrong password must bring the refusal toast, keep the screen open and create no order.
        password.setText("111111");
        waitUntil("the refusal", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(checkout.isFinishing());
        assertEquals(null, order());

        tap(checkout.findViewById(R.id.bt_place_an_order_to_immediate_settlement));
        ((InputEditViewLayout) views(popup().getContentView(), R.id.popuwindow_input_password_inputditviewlayout, null).get(0)).setText("666666");
        waitUntil("the order", checkout::isFinishing);
        assertEquals("111.80", Store.str(order(), "pay_price"));
        assertEquals(0, store.account(store.user(1), "integral"), 0.001);
    }

    @Test
    public void pickUpAtAStoreChosenNearTheUserCreatesAnOfflineOrder() {
        login();
        // Sets the user's position as "lat,lng" for the store search; the @After method clears it.
        System.setProperty("mall.location", "22.540,113.953");
        PlaceAnOrderActivity checkout = openCheckout();
        // Switches the checkout from delivery to pick-up, which shows a store name in place of the
        // address.
        tap(checkout.findViewById(R.id.tv_place_an_order_sml_right_title));
        assertEquals("天河体育中心店", text(checkout, R.id.tv_place_an_order_name));

        tap(checkout.findViewById(R.id.csl_place_an_order_coupon_addresschose));
        StoreListActivity stores = (StoreListActivity) next(checkout);
        waitUntil("the stores", () -> stores.getRecyclerView().getAllList().size() == 2
                && stores.getRecyclerView().getRecyclerView().findViewHolderForAdapterPosition(0) != null);
        // nearest first: the user stands at the Shenzhen store
        tap(stores.getRecyclerView().getRecyclerView().findViewHolderForAdapterPosition(0).itemView);
        assertTrue(stores.isFinishing());
        // Robolectric does not deliver results between activities, so the store list's result is
        // handed to the checkout by hand.
        shadowOf(checkout).receiveResult(stores.getIntent(), shadowOf(stores).getResultCode(), shadowOf(stores).getResultIntent());
        assertEquals("深圳南山科技园店", text(checkout, R.id.tv_place_an_order_name));

        choosePayment(checkout, "offline");
        tap(checkout.findViewById(R.id.bt_place_an_order_to_immediate_settlement));
        // Pick-up needs a contact name before the order is sent.
        assertEquals(string(R.string.please_fill_in_your_contact_name), ShadowToast.getTextOfLatestToast());
        ((EditText) checkout.findViewById(R.id.et_place_an_order_contacts)).setText("张三");
        ((EditText) checkout.findViewById(R.id.et_place_an_order_phone)).setText("13800138000");
        tap(checkout.findViewById(R.id.bt_place_an_order_to_immediate_settlement));
        waitUntil("the order", checkout::isFinishing);
        PayStateActivity result = (PayStateActivity) next(checkout);
        waitUntil("the created order", () -> string(R.string.pay_success_order_created_successfully).equals(text(result, R.id.tv_pay_success_pay_desc)));
        // shipping_type 2 marks pick-up, and store_id 2 is the store chosen from the list.
        assertEquals(2, Store.num(order(), "shipping_type"));
        assertEquals(2, Store.num(order(), "store_id"));
        assertEquals(0, Store.num(order(), "paid"));
        // pick-up has no postage
        assertEquals("131.80", Store.str(order(), "pay_price"));
    }

    @Test
    public void withoutALocationTheStoresStillListAndTheUserIsTold() {
        login();
        PlaceAnOrderActivity checkout = openCheckout();
        tap(checkout.findViewById(R.id.tv_place_an_order_sml_right_title));
        tap(checkout.findViewById(R.id.csl_place_an_order_coupon_addresschose));
        StoreListActivity stores = (StoreListActivity) next(checkout);
        waitUntil("the stores", () -> stores.getRecyclerView().getAllList().size() == 2
                && stores.getRecyclerView().getRecyclerView().findViewHolderForAdapterPosition(0) != null);
        // Without a location the list still loads both stores, and the failed-search toast tells
        // the user.
        assertEquals(string(R.string.activity_store_list_seek_failed), ShadowToast.getTextOfLatestToast());

        // the way to a store leads to that store, not to where the user stands
        PackageInfo map = new PackageInfo();
        // Installing the map app's package lets its entry in the map popup start an intent.
        map.packageName = "com.baidu.BaiduMap";
        shadowOf(stores.getPackageManager()).installPackage(map);
        StoreModel first = (StoreModel) stores.getRecyclerView().getAllList().get(0);
        tap(stores.getRecyclerView().getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item_store_distance));
        tap(popup().getContentView().findViewById(R.id.ll_popuwindow_map_baidu));
        // The coordinates pass through Double.parseDouble so the expected text matches how the app
        // formats them.
        assertTrue(shadowOf(stores).getNextStartedActivity().getDataString()
                .contains("latlng:" + Double.parseDouble(first.getLatitude()) + "," + Double.parseDouble(first.getLongitude())));
    }
}
