/*
 * Robolectric tests cover three after-sales flows: a refund request on an order waiting for
 * receipt with a reason, notes and an uploaded photo; the list of after-sales orders and their
 * detail pages; and a review of a received product with two scores, text and a photo. The order
 * helpers order, openDetail, action, popup and tap come from OrderJobTest. Each test logs in, then
 * reads or changes order rows in the inherited store. The @Before method puts one photo on the
 * device so addPhoto can pick it in the app's image picker. The two validation tests check that
 * missing input leaves the store row unchanged.
 */
package com.ixtalin.mall.ui.activity.order;

import static com.ixtalin.mall.ui.activity.order.OrderJobTest.action;
import static com.ixtalin.mall.ui.activity.order.OrderJobTest.openDetail;
import static com.ixtalin.mall.ui.activity.order.OrderJobTest.order;
import static com.ixtalin.mall.ui.activity.order.OrderJobTest.popup;
import static com.ixtalin.mall.ui.activity.order.OrderJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.order.ApplyForRefundUpImage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Supplier;

import mallserver.Store;

/** A refund request with images, the after-sales orders, a review with images. */
public class AfterSaleJobTest extends MallAppTest {

    @Before
    public void putAPhotoOnTheDevice() throws IOException {
        // Writes a tiny file into the cache directory and registers it with putOnTheDevice, so the
        // picker lists exactly one photo.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        putOnTheDevice(photo);
    }

    /** Taps the empty picture slot, ticks the photo in the picker, returns to the screen and waits for the upload. */
    private static String addPhoto(Activity screen, int slots, Supplier<List<ApplyForRefundUpImage>> images) {
        ViewGroup grid = screen.findViewById(slots);
        // The last child of the slot grid is the empty add-picture slot, so tapping its image
        // opens the picker.
        tap(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_view_apply_for_refund_up_load_pic));
        // The request is peeked, not removed, so next(screen) can still move to the picker; the
        // intent is kept so the picker's result can be routed back with the same request code.
        Intent request = shadowOf(screen).peekNextStartedActivityForResult().intent;
        Activity picker = next(screen);
        // The picker's root view has the confirm control at child 0 and the photo grid at child 1;
        // item 0 is the single photo written in setup.
        ViewGroup page = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView photos = (GridView) page.getChildAt(1);
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        tap(page.getChildAt(0));
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver the result by itself, so receiveResult passes the picker's
        // result intent to the screen.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The supplier is read on every poll because the screen's image list gets the server path
        // only after the upload returns.
        waitUntil("the upload", () -> images.get().get(0).getPicPath() != null);
        return images.get().get(0).getPicPath();
    }


    @Test
    public void aRefundIsRequestedWithReasonNotesAndAPhotoThenTheAfterSalesOrdersOpen() {
        login();
        // Tab 2 picks the seeded order waiting for receipt.
        JsonObject toReceive = order(store, 2);
        OrderDetailActivity detail = openDetail(toReceive);
        tap(action(detail, R.id.order_detail_apply_for_refund));
        ApplyForRefundActivity refund = (ApplyForRefundActivity) next(detail);
        // The reason pop-up is a private field that is set only after the reasons load, so the
        // test checks it by reflection before tapping the reason row.
        waitUntil("the order and the reasons", () -> ((ViewGroup) refund.findViewById(R.id.ll_apply_for_refund_shop_list)).getChildCount() > 0
                && org.robolectric.util.ReflectionHelpers.getField(refund, "reasonPopup") != null);
        assertEquals("2", text(refund, R.id.tv_apply_for_refund_number_of_returned_goods));

        tap(refund.findViewById(R.id.ll_apply_for_refund_reason_for_refund));
        // Confirming the wheel without scrolling selects its first reason, which the next line
        // checks.
        tap(popup().getContentView().findViewById(R.id.tv_wheel_popuwindow_confirm));
        assertEquals("收货地址填错了", text(refund, R.id.tv_apply_for_refund_reason_for_refund));
        String photo = addPhoto(refund, R.id.apply_for_refund_recyclerview, refund::getImageList);
        // The upload answers with a server path under /uploads/att/; the order stores it in
        // relative form, which is compared through Store.rel below.
        assertTrue(photo, photo.contains("/uploads/att/"));
        ((EditText) refund.findViewById(R.id.et_apply_for_refund_notes)).setText("门牌号写错");

        tap(refund.findViewById(R.id.bt_apply_for_refund_refund_money));
        waitUntil("the request", refund::isFinishing);
        // refund_status on the store's order row goes from 0 to 1.
        assertEquals(1, Store.num(toReceive, "refund_status"));
        assertEquals("收货地址填错了", Store.str(toReceive, "refund_reason"));
        assertEquals("门牌号写错", Store.str(toReceive, "refund_explain"));
        assertEquals(Store.rel(photo), toReceive.getAsJsonArray("refund_img").get(0).getAsString());
        assertEquals("申请退款成功", ShadowToast.getTextOfLatestToast());
        // After a successful request the app opens the after-sales list.
        assertEquals(ReturnShopActivity.class, next(refund).getClass());
    }

    @Test
    public void aRefundIsNotSentWithoutAReason() {
        login();
        JsonObject toReceive = order(store, 2);
        // Opens the refund screen directly with only the order id and submits it without choosing
        // a reason.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyForRefundActivity.class);
        intent.putExtra("orderId", Store.str(toReceive, "order_id"));
        ApplyForRefundActivity refund = open(ApplyForRefundActivity.class, intent);
        tap(refund.findViewById(R.id.bt_apply_for_refund_refund_money));
        assertEquals(refund.getString(R.string.apply_for_please_select_a_refund_reason), ShadowToast.getTextOfLatestToast());
        assertFalse(refund.isFinishing());
        // refund_status is still 0, so nothing was saved on the server.
        assertEquals(0, Store.num(toReceive, "refund_status"));
    }


    @Test
    public void theAfterSalesOrdersAreListedAndOpenTheirDetails() {
        login();
        JsonObject toShip = order(store, 1);
        // An order waiting to ship is given refund_status 1 before the screen opens, which puts it
        // in the after-sales list.
        toShip.addProperty("refund_status", 1);
        ReturnShopActivity afterSales = open(ReturnShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReturnShopActivity.class));
        ViewGroup rows = afterSales.getPagination().getRecyclerView();
        waitUntil("the after-sales orders", () -> rows.getChildCount() > 0);
        assertTrue(text(afterSales, R.id.tv_item_my_order_message_time).endsWith(Store.str(toShip, "order_id")));
        assertEquals("压榨花生油", text(afterSales, R.id.tv_item_my_order_message_shop_titlename));

        tap(rows.getChildAt(0));
        Activity detail = next(afterSales);
        assertEquals(Store.str(toShip, "order_id"), detail.getIntent().getStringExtra("orderId"));
        waitUntil("the order", () -> text(detail, R.id.tv_order_detail_order_no).length() > 0);
        // For an order with a refund in progress, the detail page shows the return section and
        // hides the action bar, so no other action can be started from there.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_order_detail_return_order).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_order_detail_bottom).getVisibility());
    }


    @Test
    public void aReceivedProductIsReviewedWithScoresTextAndAPhoto() {
        login();
        // Tab 3 is the order waiting for a review; its status is 2 until the review is sent,
        // because tab equals status plus 1.
        JsonObject toReview = order(store, 3);
        OrderDetailActivity detail = openDetail(toReview);
        tap(detail.findViewById(R.id.bt_view_order_detail_child_evaluation));
        // Kept so the review's result can be handed back to the detail page at the end.
        Intent request = shadowOf(detail).peekNextStartedActivityForResult().intent;
        EvaluateActivity review = (EvaluateActivity) next(detail);
        waitUntil("the product", () -> ((ViewGroup) review.findViewById(R.id.ll_evaluate_shop_list)).getChildCount() > 0);
        assertEquals("东北五常大米", text(review, R.id.tv_apply_for_refund_store_name));

        // Stars are numbered from 0: star 4 for quality and star 3 for service give 5 and 4 in the
        // saved review, and the service label reads 4.
        tap(review.findViewById(R.id.iv_evaluate_commodity_quality_start_4));
        tap(review.findViewById(R.id.iv_evaluate_service_attitude_start_3));
        assertEquals("4" + review.getString(R.string.minute), text(review, R.id.tv_evaluate_service_attitude));
        String photo = addPhoto(review, R.id.evaluate_recyclerview, review::getImageList);
        ((EditText) review.findViewById(R.id.et_evaluate_content)).setText("米很香");
        tap(review.findViewById(R.id.bt_evaluate_immediate_evaluation));
        waitUntil("the review", review::isFinishing);

        // Finds the saved review in the replies table by its comment text.
        JsonObject reply = store.find("replies", "comment", "米很香");
        assertEquals(5, Store.num(reply, "star"));
        assertEquals(4, Store.num(reply, "service_score"));
        assertEquals(Store.rel(photo), reply.getAsJsonArray("pics").get(0).getAsString());
        // The order moves from status 2 to 3, which puts it in the done tab.
        assertEquals(3, Store.num(toReview, "status"));
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
        // Passing RESULT_OK back to the detail page closes that page as well.
        shadowOf(detail).receiveResult(request, shadowOf(review).getResultCode(), null);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aReviewIsNotSentWithoutBothScores() {
        login();
        JsonObject toReview = order(store, 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class);
        // Opens the review screen with only the cart item's unique key; only the quality score is
        // given before submitting.
        intent.putExtra("unique", Store.str(toReview.getAsJsonArray("cartInfo").get(0).getAsJsonObject(), "unique"));
        EvaluateActivity review = open(EvaluateActivity.class, intent);
        tap(review.findViewById(R.id.iv_evaluate_commodity_quality_start_2));
        tap(review.findViewById(R.id.bt_evaluate_immediate_evaluation));
        assertEquals(review.getString(R.string.activity_evaluate_please), ShadowToast.getTextOfLatestToast());
        assertFalse(review.isFinishing());
        // Status is still 2, so no review was saved.
        assertEquals(2, Store.num(toReview, "status"));
    }
}
