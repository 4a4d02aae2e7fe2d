/*
 * Checks the coupon list in the personal centre and claiming coupons in the coupon centre. The
 * claims are read from the store's coupon_users rows for user 1. The first test prepares the store
 * before any screen opens: it claims coupon 3 through the API and moves the seeded claim's end
 * time into the past. The second test claims one coupon through the UI and checks the claim count
 * and the coupon's remaining count. rowText lays the list out through BalanceJobTest.row, then
 * reads a single text view of one row.
 */
package com.ixtalin.mall.ui.activity.user;

import static com.ixtalin.mall.ui.activity.user.BalanceJobTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.ui.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My coupons and claiming coupons in the coupon centre. */
public class CouponJobTest extends MallAppTest {

    /**
     * Throws if the view with that id in the row is not a TextView.
     */
    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void myCouponsAreListedUsableFirstAndExpiredOnesGreyed() throws Exception {
        login();
        // Claims coupon 3 through the API, so the list shows two coupons: the seeded claim and
        // this one.
        api(PHONE, "coupon/receive", "couponId", "3");
        // The row is changed in the store, so the app sees the change on its next fetch.
        store.rowsOf("coupon_users", 1).get(0).addProperty("end_time", 1000L); // the seeded one has expired
        // MainActivity opens on the Me tab, where the coupon entry is.
        Intent me = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.EXTRA_SELECT_INDEX, MainActivity.TAB_ME);
        MainActivity main = open(MainActivity.class, me);
        waitUntil("the personal centre", () -> text(main, R.id.fragment_person_center_tv_nickname).equals("张三"));
        BalanceJobTest.tap(main.findViewById(R.id.fragment_person_center_ll_coupon));
        CouponListActivity coupons = (CouponListActivity) next(main);
        RecyclerView list = coupons.recyclerview.getRecyclerView();
        waitUntil("my coupons", () -> list.getAdapter().getItemCount() == 2);

        // The usable coupon is listed first, even though it was claimed after the expired one.
        assertEquals("蓝牙耳机立减券", rowText(list, 0, R.id.tv_item_coupon_popuwindow_title));
        assertEquals("可使用", rowText(list, 0, R.id.bt_item__coupon_popuwindow_lingqu_isuse));
        assertTrue(row(list, 0).findViewById(R.id.bt_item__coupon_popuwindow_lingqu_isuse).isEnabled());
        assertEquals("全场通用券", rowText(list, 1, R.id.tv_item_coupon_popuwindow_title));
        assertEquals("已过期", rowText(list, 1, R.id.bt_item__coupon_popuwindow_lingqu_isuse));
        assertFalse(row(list, 1).findViewById(R.id.bt_item__coupon_popuwindow_lingqu_isuse).isEnabled());
        // The minimum spend is shown with two decimals.
        assertEquals("满99.00元可用", rowText(list, 1, R.id.tv_item_coupon_popuwnidow_use_min_price));
    }

    @Test
    public void aCouponIsClaimedInTheCentreOnceAndItsRowTurnsClaimed() {
        login();
        CouponCollectionCenterActivity centre = open(CouponCollectionCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponCollectionCenterActivity.class));
        RecyclerView list = centre.getSuperSmartRefreshRecyclerView().getRecyclerView();
        // The centre lists three coupons.
        waitUntil("the coupons", () -> list.getAdapter().getItemCount() == 3);
        // the seeded user already holds coupon 1
        assertEquals("已领取", rowText(list, 0, R.id.bt_item__coupon_popuwindow_lingqu_isuse));
        assertFalse(row(list, 0).findViewById(R.id.bt_item__coupon_popuwindow_lingqu_isuse).isEnabled());

        assertEquals("蓝牙耳机立减券", rowText(list, 2, R.id.tv_item_coupon_popuwindow_title));
        assertEquals("领取", rowText(list, 2, R.id.bt_item__coupon_popuwindow_lingqu_isuse));
        // Row 2 is coupon 3, as the store checks below show.
        BalanceJobTest.tap(row(list, 2).findViewById(R.id.bt_item__coupon_popuwindow_lingqu_isuse));
        waitUntil("the claim", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已领取", rowText(list, 2, R.id.bt_item__coupon_popuwindow_lingqu_isuse));
        assertFalse(row(list, 2).findViewById(R.id.bt_item__coupon_popuwindow_lingqu_isuse).isEnabled());
        // Exactly one claim of coupon 3 exists, so a single tap makes a single row.
        assertEquals(1, store.rowsOf("coupon_users", 1).stream().filter(c -> c.get("cid").getAsInt() == 3).count());
        // remain_count reads 199 after this one claim.
        assertEquals(199, store.byId("coupons", 3).get("remain_count").getAsInt());
    }
}
