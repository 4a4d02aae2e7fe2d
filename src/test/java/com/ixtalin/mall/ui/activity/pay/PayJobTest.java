/*
 * Drives checkouts whose outside payment cannot complete under Robolectric and checks that each
 * order ends unpaid. checkoutWith places a one-line cart order through PlaceAnOrderActivity with
 * the chosen pay type and returns the PayStateActivity the app opens next. Tests then wait for
 * that screen to show the failed-payment text and read the stored order through lastOrder. Config
 * changes made through payMethod act on the store's own config object, so they must come before
 * the checkout they are meant to affect.
 */
package com.ixtalin.mall.ui.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.pay.CombinationPlaceParamersModel;
import com.ixtalin.mall.model.pay.PayModel;
import com.ixtalin.mall.ui.activity.shop.PlaceAnOrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import mallserver.Store;

/** The outside payments (WeChat, the pay library, Alipay, the H5 cashier) end unpaid. */
public class PayJobTest extends MallAppTest {

    /**
     * Idles the main looper one second before clicking, so taps stay spaced past the 500 ms
     * fast-click guard that CombinationJobTest describes, then idles again to run the work the
     * click posted.
     */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Returns the config's own JsonObject rather than a copy, so addProperty on it changes what
     * later requests see; returns null when no method has that pay_type.
     */
    private JsonObject payMethod(String payType) {
        for (JsonElement e : store.config.getAsJsonArray("pay_methods")) {
            if (Store.str(e.getAsJsonObject(), "pay_type").equals(payType)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Checks out one cart line of apples with this pay method; the result screen the app then opens. */
    private PayStateActivity checkoutWith(String payType) {
        // An empty unique means no SKU is chosen for product 1; the inserted row's generated id
        // becomes the cart id sent to checkout.
        JsonObject line = store.insert("cart", Store.obj("uid", 1, "product_id", 1, "unique", "", "cart_num", 1, "is_new", 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceAnOrderActivity.class);
        CombinationPlaceParamersModel model = new CombinationPlaceParamersModel();
        model.setCarIds(Store.str(line, "id"));
        intent.putExtra("combinationModel", model);
        intent.putExtra("type", "normal");
        PlaceAnOrderActivity checkout = open(PlaceAnOrderActivity.class, intent);
        ViewGroup ways = checkout.findViewById(R.id.ll_place_an_order_pay_ways);
        // Both the pay-method rows and the address name load asynchronously, and a row can only be
        // tapped once it exists.
        waitUntil("the pay methods", () -> ways.getChildCount() > 0 && text(checkout, R.id.tv_place_an_order_name).length() > 0);
        for (int i = 0; i < ways.getChildCount(); i++) {
            // Each row's tag holds its PayModel; if no row matches, the app's default selection is
            // kept.
            if (payType.equals(((PayModel) ways.getChildAt(i).getTag()).getPay_type())) tap(ways.getChildAt(i));
        }
        tap(checkout.findViewById(R.id.bt_place_an_order_to_immediate_settlement));
        // The checkout finishes once the order is created, and the activity it starts is expected
        // to be the pay result screen.
        waitUntil("the order", checkout::isFinishing);
        return (PayStateActivity) next(checkout);
    }

    private JsonObject lastOrder() {
        // The order just placed is the last of user 1's rows, which assumes rowsOf returns rows in
        // insertion order.
        return store.rowsOf("orders", 1).get(store.rowsOf("orders", 1).size() - 1);
    }

    @Test
    public void weChatAndThePayLibraryEndWhereWeChatIsNotInstalled() {
        login();
        // Pay type "27" is expected to fail with the not-installed toast for WeChat and leave the
        // order unpaid.
        PayStateActivity wechat = checkoutWith("27");
        waitUntil("the result", () -> string(R.string.pay_success_order_payment_fail).equals(text(wechat, R.id.tv_pay_success_pay_desc)));
        assertEquals(string(R.string.not_install_weixin), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Store.num(lastOrder(), "paid"));
        assertEquals("27", Store.str(lastOrder(), "pay_type"));

        // Pay type "36" must be enabled in config before the second checkout, or its row would not
        // be offered.
        payMethod("36").addProperty("enabled", 1);
        PayStateActivity library = checkoutWith("36");
        waitUntil("the result", () -> string(R.string.pay_success_order_payment_fail).equals(text(library, R.id.tv_pay_success_pay_desc)));
        assertEquals(0, Store.num(lastOrder(), "paid"));
        assertEquals("36", Store.str(lastOrder(), "pay_type"));
    }

    @Test
    public void alipayIsHandedTheOrderAndThePollFindsItUnpaid() {
        login();
        PayStateActivity alipay = checkoutWith("28");
        waitUntil("the polls", () -> string(R.string.pay_success_order_payment_fail).equals(text(alipay, R.id.tv_pay_success_pay_desc)));
        assertEquals(0, Store.num(lastOrder(), "paid"));
    }

    @Test
    public void theH5CashierOffersAlipayAndOnLeavingTheOrderIsAskedFor() {
        login();
        // With is_link set, the result screen hands the order to the H5 cashier page instead of
        // paying in the app.
        payMethod("28").addProperty("is_link", 1);
        PayStateActivity result = checkoutWith("28");
        waitUntil("the cashier page", () -> shadowOf(result).peekNextStartedActivity() != null);
        PayH5WebViewActivity cashier = (PayH5WebViewActivity) next(result);
        // The cashier's WebView is the first child of its layout.
        WebView page = (WebView) ((ViewGroup) cashier.findViewById(R.id.ll_pay_h5_layout)).getChildAt(0);
        String orderId = Store.str(lastOrder(), "order_id");
        // The cashier URL ends with the order id of the order just placed.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/pay/cashier/" + orderId));

        // what the page loads: its Alipay link (no Alipay here), then the status page as it is left
        WebViewClient client = shadowOf(page).getWebViewClient();
        // An Alipay-scheme link with no Alipay installed should only raise the not-installed
        // toast.
        client.onLoadResource(page, "alipays://platformapi/startapp?saId=10000007&qrcode=x");
        assertEquals(string(R.string.not_install_alipay), ShadowToast.getTextOfLatestToast());
        // Loading the order-status URL under the API base closes the cashier, and the result
        // screen then polls and shows the failure.
        client.onLoadResource(page, System.getProperty("mall.api.base") + "order/app/status?order_id=" + orderId);
        assertTrue(cashier.isFinishing());
        waitUntil("the polls", () -> string(R.string.pay_success_order_payment_fail).equals(text(result, R.id.tv_pay_success_pay_desc)));
        assertEquals(0, Store.num(lastOrder(), "paid"));
    }
}
