/*
 * Starts bargain 3 and calls bargain/help on it through the server API, then signs in and opens
 * the bargain list. The test checks the remaining price, that continue opens the bargain's detail
 * page, and that cancelling through the confirmation dialog sets the stored status to 2 and
 * empties the list.
 */
package com.ixtalin.mall.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.ui.activity.shop.bargain.BarginDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** My running bargains — go on with one, or cancel it. */
public class MyBargainsJobTest extends MallAppTest {

    private static View row(BargainListActivity list, int id) {
        // Idles the main looper for 600 ms so pending layout settles. Only row 0 is read, because
        // the list holds the one bargain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return list.getSuperSmartRefreshRecyclerView().getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    @Test
    public void myRunningBargainIsContinuedOrCancelled() throws Exception {
        api(PHONE, "bargain/start", "bargainId", "3");
        api(PHONE, "bargain/help", "bargainId", "3", "bargainUserUid", "1");
        login();
        BargainListActivity list = open(BargainListActivity.class, new Intent());
        waitUntil("my bargain", () -> list.getSuperSmartRefreshRecyclerView().getAllList().size() == 1);
        // The remaining price is the 299 base less the cut the help stored; it is read back from
        // the store because the test does not fix the cut.
        double left = 299 - store.table("bargain_users").get(0).get("cut").getAsDouble();
        assertTrue(((TextView) row(list, R.id.item_bargain_list_price)).getText().toString().endsWith(String.format("%.2f", left)));

        row(list, R.id.item_bargain_list_continue).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(BarginDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("id", 0));

        row(list, R.id.item_bargain_list_cancel).performClick();
        // The dialog's right button confirms the cancellation.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_common_twobutton_right).performClick();
        waitUntil("the cancellation", () -> store.table("bargain_users").get(0).get("status").getAsInt() == 2);
        waitUntil("the empty list", () -> list.getSuperSmartRefreshRecyclerView().getAllList().isEmpty());
    }
}
