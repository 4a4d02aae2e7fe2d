/*
 * These Robolectric tests cover the seckill session list and buying an item from the product
 * detail screen while its session runs or before it starts. Before each test, the stored session
 * config is rewritten so the result does not hang on the time of day. The tests then open screens,
 * tap with `pause` in between, and check started intents, toasts and the newest cart row.
 */
package com.ixtalin.mall.ui.activity.shop.seckill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.ui.activity.shop.PlaceAnOrderActivity;
import com.ixtalin.mall.ui.activity.shop.ShopDetailActivity;
import com.ixtalin.mall.ui.fragment.shop.seckill.SeckillFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The seckill sessions and their items; buying one while its session runs. */
public class SeckillJobTest extends MallAppTest {

    /** Sessions that do not follow the clock: session 1 runs all day, session 4 starts tomorrow. */
    @Before
    public void fixTheSessions() {
        // Index 0 and index 3 of `seckill_times` are sessions 1 and 4. JUnit runs this before
        // every test, so each screen reads the changed config.
        JsonObject first = store.config.getAsJsonArray("seckill_times").get(0).getAsJsonObject();
        first.addProperty("time", 0);
        first.addProperty("continued", 24);
        store.config.getAsJsonArray("seckill_times").get(3).getAsJsonObject().addProperty("time", 24);
    }

    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * A `shopType` of "1" together with `seckillId` opens the seckill form of the detail screen.
     */
    private static ShopDetailActivity detailOf(int seckillId) {
        return open(ShopDetailActivity.class, new Intent().putExtra("shopType", "1").putExtra("seckillId", seckillId));
    }

    /**
     * Unlike the team tests' helper, this one does not wait. After the pause the popup must
     * already be showing, or the assertion fails.
     */
    private static View popupView(int id) {
        pause();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("a popup is showing", popup != null && popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void theRunningSessionIsShownWithItsItems() {
        SeckillListActivity list = open(SeckillListActivity.class, new Intent());
        // The tag follows `FragmentPagerAdapter`'s "android:switcher:<pager id>:<position>" form,
        // and position 0 is the running session.
        waitUntil("the sessions", () -> list.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.seckill_list_view_pager + ":0") != null);
        SeckillFragment running = (SeckillFragment) list.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.seckill_list_view_pager + ":0");
        // The running session lists 2 items. Tapping the first passes `shopType` "1" and
        // `seckillId` 1 to the detail.
        waitUntil("its items", () -> running.getSuperSmartRefreshPreLoadRecyclerView().getAllList().size() == 2);
        View item = running.getSuperSmartRefreshPreLoadRecyclerView().getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        assertEquals("云南高山蓝莓", ((TextView) item.findViewById(R.id.tv_item_seckill_shop_title)).getText().toString());
        pause();
        item.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("1", detail.getStringExtra("shopType"));
        assertEquals(1, detail.getIntExtra("seckillId", 0));
    }

    @Test
    public void anItemOfTheRunningSessionIsBoughtAtItsSeckillPrice() {
        login();
        ShopDetailActivity detail = detailOf(1);
        waitUntil("the item", () -> text(detail, R.id.tv_fragment_seckill_detail_title).length() > 0);
        // The price text only has to end in the seckill price. Any currency prefix before it is
        // not checked.
        assertTrue(text(detail, R.id.tv_fragment_seckil_detail_price).endsWith("29.90"));
        assertEquals("立即购买", text(detail, R.id.bt_shop_detail_buynow));

        pause();
        click(detail, R.id.bt_shop_detail_buynow);
        // Buying goes through the spec popup's buy button, which leads to the order screen with
        // type "seckill".
        popupView(R.id.bt_popuwindow_shop_specification_detail_buynow).performClick();
        waitUntil("the order screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity order = next(detail);
        assertEquals(PlaceAnOrderActivity.class, order.getClass());
        assertEquals("seckill", order.getIntent().getStringExtra("type"));
        JsonObject line = store.table("cart").get(store.table("cart").size() - 1);
        // The newest cart row carries the seckill id the detail was opened with.
        assertEquals(1, line.get("seckill_id").getAsInt());
    }

    @Test
    public void anItemOfASessionNotYetStartedCannotBeBought() {
        login();
        ShopDetailActivity detail = detailOf(4);
        // For session 4 the buy button reads 即将开始. The popup still opens, but its buy tap only
        // toasts 秒杀尚未开始 and starts nothing.
        waitUntil("the item", () -> text(detail, R.id.bt_shop_detail_buynow).equals("即将开始"));

        pause();
        click(detail, R.id.bt_shop_detail_buynow);
        popupView(R.id.bt_popuwindow_shop_specification_detail_buynow).performClick();
        waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("秒杀尚未开始", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).peekNextStartedActivity());
    }
}
