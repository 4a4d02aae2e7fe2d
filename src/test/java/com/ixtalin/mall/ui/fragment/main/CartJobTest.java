/*
 * Exercises the cart tab of MainActivity for the logged-in user with uid 1. fillCart inserts two
 * rows into the store's cart table, each naming its product's first SKU by its unique value.
 * openCart then opens the main screen on index 3 and waits until both rows and the count label are
 * bound. Every tap goes through tap(), and the tests check both the screen and the store rows kept
 * in line1 and line2.
 */
package com.ixtalin.mall.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.pay.CombinationPlaceParamersModel;
import com.ixtalin.mall.ui.activity.main.MainActivity;
import com.ixtalin.mall.ui.activity.shop.PlaceAnOrderActivity;
import com.ixtalin.mall.ui.adapter.shop.ShopCarAdapter;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import mallserver.Store;

/** The cart tab — quantities, selection, delete, move to favourites and checkout. */
public class CartJobTest extends MallAppTest {

    /**
     * Later waits read cart_num from line1 directly, so they rely on the store updating this same
     * object in place.
     */
    private JsonObject line1, line2;

    /** Two lines in the seeded user's cart: apples (5斤装) x1 and blueberries (4盒装) x2. */
    private void fillCart() {
        line1 = store.insert("cart", Store.obj("uid", 1, "product_id", 1, "unique", unique(1), "cart_num", 1, "is_new", 0));
        line2 = store.insert("cart", Store.obj("uid", 1, "product_id", 2, "unique", unique(2), "cart_num", 2, "is_new", 0));
    }

    private String unique(int productId) {
        // Takes the unique value of the product's first SKU, at index 0 of _skus, which is what a
        // cart row stores to name its variant.
        return Store.str(store.byId("products", productId).getAsJsonArray("_skus").get(0).getAsJsonObject(), "unique");
    }

    /** The cart tab, opened as the app opens it (the main screen with selectIndex 3). */
    private MainActivity openCart() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("selectIndex", 3);
        MainActivity main = open(MainActivity.class, intent);
        // the count (with the manage and order buttons) comes with a request of its own
        waitUntil("the cart lines and their count", () -> list(main).getAdapter() instanceof ShopCarAdapter && row(main, 1) != null
                && text(main, R.id.tv_fragment_shoppingcar_buycarnum).length() > 0);
        return main;
    }

    private static SuperSmartRefreshPreLoadRecyclerView list(MainActivity main) {
        return main.findViewById(R.id.fragment_main_three_superrefresh);
    }

    private static View row(MainActivity main, int position) {
        RecyclerView.ViewHolder holder = list(main).getRecyclerView().findViewHolderForAdapterPosition(position);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out yet, so row
        // returns null and openCart keeps polling.
        return holder == null ? null : holder.itemView;
    }

    private static void tap(View view) {
        // The second of idle clears the app's fast-click window; the idle after the click runs
        // whatever the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void quantitiesAndTheSelectionMakeTheTotalThatGoesToCheckout() {
        login();
        fillCart();
        MainActivity main = openCart();
        // all lines start chosen: 39.90 + 2 x 59.00 (the seeded user is a VIP: 36.90 + 2 x 55.00)
        assertEquals("3", text(main, R.id.tv_fragment_shoppingcar_buycarnum));
        // 36.90 + 2 x 55.00 = 146.90, which the label shows with the trailing zero dropped.
        assertEquals("146.9", text(main, R.id.tv_fragment_shoppingcar_money));

        tap(row(main, 0).findViewById(R.id.tv_popuwindow_shop_specification_add));
        waitUntil("the new quantity", () -> Store.num(line1, "cart_num") == 2 && "2".equals(
                ((android.widget.TextView) row(main, 0).findViewById(R.id.et_popuwindow_shop_specification_num)).getText().toString()));
        // With apples at 2: 2 x 36.90 + 2 x 55.00 = 183.80, shown as 183.8.
        assertEquals("183.8", text(main, R.id.tv_fragment_shoppingcar_money));

        tap(row(main, 1).findViewById(R.id.fl_fragment_shopping_car_red_circle));
        // Unticking row 1 removes the blueberries: 183.8 - 110.0 = 73.8.
        assertEquals("73.8", text(main, R.id.tv_fragment_shoppingcar_money));

        tap(main.findViewById(R.id.tv_fragment_shoppingcar_place_an_order));
        Intent checkout = shadowOf(main).getNextStartedActivity();
        assertEquals(PlaceAnOrderActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("normal", checkout.getStringExtra("type"));
        assertEquals(Store.str(line1, "id"), ((CombinationPlaceParamersModel) checkout.getSerializableExtra("combinationModel")).getCarIds());
    }

    @Test
    public void inEditModeTheChosenLinesMoveToFavouritesAndAreDeleted() {
        login();
        fillCart();
        MainActivity main = openCart();
        tap(main.findViewById(R.id.tv_fragment_shopping_car_manager));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_fragment_shoppingcar_collect_delete).getVisibility());

        tap(main.findViewById(R.id.tv_fragment_shoppingcar_collect));
        // Both cart products (ids 1 and 2) must appear among uid 1's collects rows, and the
        // success toast must show, before the wait ends.
        waitUntil("the favourites", () -> store.rowsOf("collects", 1).stream().filter(r -> Store.num(r, "product_id") <= 2).count() == 2
                && "收藏成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        tap(main.findViewById(R.id.tv_fragment_shoppingcar_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Delete asks first in a two-button dialog, and its right button confirms.
        tap(confirm.findViewById(R.id.bt_dialog_common_twobutton_right));
        // Once the cart is empty, the list swaps ShopCarAdapter for some other adapter, which is
        // what this condition waits for.
        waitUntil("the empty cart", () -> store.rowsOf("cart", 1).isEmpty() && list(main).getAdapter() != null
                && !(list(main).getAdapter() instanceof ShopCarAdapter));
    }

    @Test
    public void aQuantityAboveTheStockIsNotAsked() {
        login();
        fillCart();
        // The stock of the apples' first SKU is set to 1 before the screen loads, so the quantity
        // of 1 already in the cart is the limit.
        store.byId("products", 1).getAsJsonArray("_skus").get(0).getAsJsonObject().addProperty("stock", 1);
        MainActivity main = openCart();
        tap(row(main, 0).findViewById(R.id.tv_popuwindow_shop_specification_add));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second of idle, the stored cart_num and the shown quantity must both still be 1.
        assertEquals(1, Store.num(line1, "cart_num"));
        assertEquals("1", ((android.widget.TextView) row(main, 0).findViewById(R.id.et_popuwindow_shop_specification_num)).getText().toString());
        assertTrue(main.findViewById(R.id.tv_fragment_shoppingcar_place_an_order).getVisibility() == View.VISIBLE);
    }
}
