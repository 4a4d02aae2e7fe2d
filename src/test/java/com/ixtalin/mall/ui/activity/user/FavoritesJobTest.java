/*
 * Checks the favourites list. Two favourites are added through the API in order, products 1 then
 * 7, and then the list is opened. The list shows the newer one first. Tapping a row starts the
 * product detail with that product's id. Deleting needs confirmation: cancelling leaves the
 * store's collects rows for user 1 unchanged, and confirming removes one row from the screen and
 * the store.
 */
package com.ixtalin.mall.ui.activity.user;

import static com.ixtalin.mall.ui.activity.user.BalanceJobTest.row;
import static com.ixtalin.mall.ui.activity.user.BalanceJobTest.tapRow;
import static com.ixtalin.mall.ui.activity.user.CouponJobTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.ui.activity.shop.ShopDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The favourites list: open a product, remove one after confirming. */
public class FavoritesJobTest extends MallAppTest {

    @Test
    public void favouritesAreListedNewestFirstOpenTheirProductAndAreRemovedOnConfirm() throws Exception {
        login();
        // Added in this order, so product 7 is the newest and takes row 0.
        api(PHONE, "collect/add", "id", "1");
        api(PHONE, "collect/add", "id", "7");
        FavoritesListActivity favorites = open(FavoritesListActivity.class, new Intent(RuntimeEnvironment.getApplication(), FavoritesListActivity.class));
        RecyclerView list = favorites.getRecyclerView().getRecyclerView();
        waitUntil("the favourites", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("无线蓝牙耳机", rowText(list, 0, R.id.item_favorites_list_tv_title));
        // Checks only the end of the price text, the two-decimal amount.
        assertTrue(rowText(list, 1, R.id.item_favorites_list_tv_price).endsWith("39.90"));

        tapRow(list, 0);
        // getNextStartedActivity also takes the intent off the queue, so the detail screen is
        // never built.
        Intent detail = shadowOf(favorites).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        // shopId 7 confirms that row 0 is the favourite added last.
        assertEquals(7, detail.getIntExtra("shopId", 0));

        // cancelling keeps it
        BalanceJobTest.tap(row(list, 0).findViewById(R.id.item_favorites_list_tv_delete));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The left-hand button cancels, and the store count below shows nothing was removed.
        BalanceJobTest.tap(dialog.findViewById(R.id.bt_dialog_common_twobutton_left));
        assertEquals(2, store.rowsOf("collects", 1).size());

        BalanceJobTest.tap(row(list, 0).findViewById(R.id.item_favorites_list_tv_delete));
        // The right-hand button confirms the delete.
        BalanceJobTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_common_twobutton_right));
        waitUntil("the list without it", () -> list.getAdapter().getItemCount() == 1);
        // The remaining row is product 1.
        assertEquals("精选红富士苹果", rowText(list, 0, R.id.item_favorites_list_tv_title));
        assertEquals(1, store.rowsOf("collects", 1).size());
    }
}
