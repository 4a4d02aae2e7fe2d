/*
 * Robolectric tests that drive the product page through a user's actions and then check both the
 * views and the rows in `store`, the data the app's requests read and write. `openProduct` starts
 * the screen and returns only once the product has arrived. `tap` moves the main looper's clock
 * past the fast-tap guard, clicks, and then runs whatever the click posted. `popup` picks up the
 * popup window a tap just showed. `views` searches a view tree, because popup content is not part
 * of the activity. Most tests log in first; the guest test does not, so that its favourite tap is
 * sent to sign-in.
 */
package com.ixtalin.mall.ui.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.pay.CombinationPlaceParamersModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mallserver.Store;

/** The product page, its coupons, reviews, favourite, share, spec popup, cart and buy now. */
public class ShopDetailJobTest extends MallAppTest {

    /** Opens a product as the app's lists do (FunctionDispatcher "goods": shopType 0 and shopId). */
    static ShopDetailActivity openProduct(int id) {
        // `shopType` goes in as the String "0` and `shopId` as an int, the types the screen reads
        // them as. The product loads asynchronously, so waiting for a non-empty store name keeps
        // callers from finding views that are still empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class);
        intent.putExtra("shopType", "0");
        intent.putExtra("shopId", id);
        ShopDetailActivity detail = open(ShopDetailActivity.class, intent);
        waitUntil("the product", () -> text(detail, R.id.tv_fragment_shop_detail_store_name).length() > 0);
        return detail;
    }

    /** A tap as a user makes it: past the app's guard against fast repeated taps. */
    static void tap(View view) {
        // Advancing one second puts the previous tap outside the guard's window. Without it, two
        // taps in a row within a test would drop the second one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PopupWindow popup() {
        // Running 100 ms of main-looper work lets the posted show happen first, so the window
        // returned is the one this tap opened and not an earlier one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The views under root with this id, or with this text when id is 0. */
    static List<View> views(View root, int id, String text) {
        List<View> out = new ArrayList<>();
        // A non-zero `id` matches by id and never reads `text`, so callers pass null there. An
        // `id` of 0 matches any TextView, buttons included, whose text equals `text` exactly; for
        // example `views(root, 0, "10斤装")` finds the spec chip.
        if ((id != 0 && root.getId() == id) || (id == 0 && root instanceof TextView && text.equals(((TextView) root).getText().toString()))) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            // The search is depth-first with each parent before its children, so `get(0)` is the
            // first match in layout order.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), id, text));
        }
        return out;
    }

    private boolean collected(int productId) {
        // True as soon as any `collects` row returned for 1 has this `product_id`. Duplicate rows
        // still give a single true.
        for (JsonObject r : store.rowsOf("collects", 1)) if (Store.num(r, "product_id") == productId) return true;
        return false;
    }

    /** The picture the favourite star shows. */
    private static int star(ShopDetailActivity detail) {
        // The shadow keeps the resource id the drawable was loaded from, so comparing it with
        // `R.drawable` ids tells which star image is on screen.
        return shadowOf(((android.widget.ImageView) detail.findViewById(R.id.iv_shop_detail_collected)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theProductPageShowsPriceStockSpecsAndTheReviewSummary() {
        login();
        ShopDetailActivity detail = openProduct(1);
        assertEquals("精选红富士苹果", text(detail, R.id.tv_fragment_shop_detail_store_name));
        assertEquals("39.90", text(detail, R.id.tv_fragment_shop_detail_price));
        assertEquals("用户评价(3)", text(detail, R.id.tv_fragment_shop_detail_user_evaluate));
        assertEquals("67%", text(detail, R.id.tv_fragment_shop_detail_replyChance));
        // Only `contains` is checked, because the stock view shows the number 320 inside other
        // text.
        assertTrue(text(detail, R.id.tv_fragment_shop_detail_stock).contains("320"));
    }

    @Test
    public void aCouponOfTheProductIsClaimedFromItsPopup() {
        login();
        ShopDetailActivity detail = openProduct(1);
        // the coupons come with their own request: the line under the price shows the one still to claim
        waitUntil("the coupons", () -> ((ViewGroup) detail.findViewById(R.id.ll_fragment_shop_detail_coupon)).getChildCount() > 0);
        // The coupon line is only tapped once its rows exist; an empty line would open a popup
        // with nothing to claim.
        tap(detail.findViewById(R.id.ll_fragment_shop_detail_coupon));
        PopupWindow coupons = popup();
        // The popup fills its rows with a later request, so the test waits for exactly the two
        // claim buttons before it looks at them.
        waitUntil("the coupon rows", () -> views(coupons.getContentView(), R.id.bt_item__coupon_popuwindow_lingqu_isuse, null).size() == 2);
        // the store-wide coupon was claimed before; the fruit coupon is still to claim
        View claim = null;
        // The coupon already claimed shows a disabled button, so the enabled one is the coupon
        // still to claim.
        for (View b : views(coupons.getContentView(), R.id.bt_item__coupon_popuwindow_lingqu_isuse, null)) if (b.isEnabled()) claim = b;
        tap(claim);
        waitUntil("the claim", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        boolean claimed = false;
        // `|=` makes any `coupon_users` row with `cid` 2 enough, whatever other rows are present.
        for (JsonObject uc : store.rowsOf("coupon_users", 1)) claimed |= Store.num(uc, "cid") == 2;
        assertTrue(claimed);
    }

    @Test
    public void theReviewsOpenWithTheirCountsAndFilterByGrade() {
        // No login: the reviews open for a guest.
        ShopDetailActivity detail = openProduct(1);
        tap(detail.findViewById(R.id.fl_fragment_shop_detail_user_evaluate));
        ShopEvaluateActivity reviews = (ShopEvaluateActivity) next(detail);
        // The root view of the window is used, so the header is found wherever the list attaches
        // it.
        View header = reviews.getRecyclerView().getRecyclerView().getRootView();
        // the counts in the header come with a request of their own
        waitUntil("the reviews and their counts", () -> reviews.getRecyclerView().getAllList().size() == 3
                && views(header, R.id.bt_view_shop_evalte_header_all, null).size() == 1
                && "全部(3)".equals(((TextView) views(header, R.id.bt_view_shop_evalte_header_all, null).get(0)).getText().toString()));
        // The wait above already confirmed there is exactly one match, so these `get(0)` calls
        // cannot run on an empty list.
        assertEquals("全部(3)", ((TextView) views(header, R.id.bt_view_shop_evalte_header_all, null).get(0)).getText().toString());
        assertEquals("67%", ((TextView) views(header, R.id.tv_view_shop_evalte_header_high_praise_rate, null).get(0)).getText().toString());
        // The poor-review filter reloads the list; 1 of the 3 reviews is left.
        tap(views(header, R.id.bt_view_shop_evalte_negative_comment, null).get(0));
        waitUntil("the poor reviews", () -> reviews.getRecyclerView().getAllList().size() == 1);
    }

    @Test
    public void theFavouriteIsAddedAndTakenAway() {
        login();
        ShopDetailActivity detail = openProduct(1);
        tap(detail.findViewById(R.id.ll_shop_detail_customer_collect));
        // the screen's star turns once the app has the server's answer (the next tap sends the opposite)
        waitUntil("the favourite", () -> collected(1) && star(detail) == R.drawable.icon_collection_bright);
        tap(detail.findViewById(R.id.ll_shop_detail_customer_collect));
        // The second wait needs the row gone and the grey star back, so both the server and the
        // screen have to follow the second tap.
        waitUntil("the favourite taken away", () -> !collected(1) && star(detail) == R.drawable.icon_collection_ash);
    }

    @Test
    public void aGuestWhoFavouritesIsSentToSignIn() {
        ShopDetailActivity detail = openProduct(1);
        // Clearing the queue means the peek below can only see an activity started by this tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(detail.findViewById(R.id.ll_shop_detail_customer_collect));
        // ARouter opens the sign-in page after its interceptors, off the main thread
        waitUntil("the sign-in page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ixtalin.mall.ui.activity.user.LoginRegisterActivity", login.getComponent().getClassName());
        // The guest's tap must not have written a favourite row for product 1.
        assertTrue(store.rowsOf("collects", 1).stream().noneMatch(r -> Store.num(r, "product_id") == 1));
    }

    @Test
    public void sharingToWeChatEndsWhereWeChatIsMissingAndTheLinkIsCopied() {
        login();
        ShopDetailActivity detail = openProduct(1);
        tap(detail.findViewById(R.id.csl_shop_detail_to_share_now));
        PopupWindow share = popup();
        assertTrue(share.isShowing());
        tap(views(share.getContentView(), R.id.ll_popuwin_shapre_weichat_lianjie, null).get(0));
        // Robolectric has no WeChat app installed, so the screen shows its toast for that case.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        // The share popup is opened again to reach the copy option.
        tap(detail.findViewById(R.id.csl_shop_detail_to_share_now));
        tap(views(popup().getContentView(), R.id.ll_popuwin_shapre_copy_lianjie, null).get(0));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the path's ending is checked, so the host part of the link does not matter.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/page/share_product?id=1"));
    }

    @Test
    public void aChosenSpecGoesIntoTheCartAndTheBadgeCounts() {
        login();
        ShopDetailActivity detail = openProduct(1);
        tap(detail.findViewById(R.id.bt_shop_detail_addtocar));
        PopupWindow specs = popup();
        // Chosen by its label, with `id` 0, since the spec chips are matched by text.
        tap(views(specs.getContentView(), 0, "10斤装").get(0));
        // The popup's price follows the chosen spec: 65.90 for the 10-jin pack, against 39.90 on
        // the page.
        assertEquals("65.90", ((TextView) views(specs.getContentView(), R.id.tv_popuwindow_shop_specification_price, null).get(0)).getText().toString());
        // Pressing add once takes the quantity from 1 to 2, which is the 2 the badge and
        // `cart_num` are then checked against.
        tap(views(specs.getContentView(), R.id.tv_popuwindow_shop_specification_add, null).get(0));
        tap(views(specs.getContentView(), R.id.bt_popuwindow_shop_specification_detail_addtocar, null).get(0));
        waitUntil("the cart badge", () -> "2".equals(text(detail, R.id.tv_shop_detail_carcount)));
        // `get(0)` is the new line, since the user has no cart rows before this.
        JsonObject line = store.rowsOf("cart", 1).get(0);
        assertEquals(2, Store.num(line, "cart_num"));
        assertEquals("10斤装", skuName(line));
    }

    @Test
    public void aTypedQuantityIsWhatGoesIntoTheCart() {
        login();
        ShopDetailActivity detail = openProduct(1);
        tap(detail.findViewById(R.id.bt_shop_detail_addtocar));
        PopupWindow specs = popup();
        ((TextView) views(specs.getContentView(), R.id.et_popuwindow_shop_specification_num, null).get(0)).setText("3");
        tap(views(specs.getContentView(), R.id.bt_popuwindow_shop_specification_detail_addtocar, null).get(0));
        waitUntil("the cart badge", () -> "3".equals(text(detail, R.id.tv_shop_detail_carcount)));
        assertEquals(3, Store.num(store.rowsOf("cart", 1).get(0), "cart_num"));
    }

    private String skuName(JsonObject line) {
        // The cart line stores only the sku's `unique`, so it is looked up in the product's
        // `_skus` to get the `suk` name. The result is null when no sku matches.
        for (com.google.gson.JsonElement e : store.byId("products", Store.num(line, "product_id")).getAsJsonArray("_skus")) {
            if (Store.str(e.getAsJsonObject(), "unique").equals(Store.str(line, "unique"))) return Store.str(e.getAsJsonObject(), "suk");
        }
        return null;
    }

    @Test
    public void buyNowGoesStraightToCheckoutWithANewLine() {
        login();
        ShopDetailActivity detail = openProduct(1);
        tap(detail.findViewById(R.id.bt_shop_detail_buynow));
        tap(views(popup().getContentView(), R.id.bt_popuwindow_shop_specification_detail_buynow, null).get(0));
        // The product screen finishes as it moves to checkout, so `isFinishing` marks when the
        // start can be read.
        waitUntil("the checkout", detail::isFinishing);
        Intent checkout = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlaceAnOrderActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("normal", checkout.getStringExtra("type"));
        JsonObject line = store.rowsOf("cart", 1).get(0);
        // `carIds` is the id of the cart line that buy-now created. That line has `is_new` 1,
        // while the line inserted in the stock test has 0.
        assertEquals(Store.str(line, "id"), ((CombinationPlaceParamersModel) checkout.getSerializableExtra("combinationModel")).getCarIds());
        assertEquals(1, Store.num(line, "is_new"));
    }

    @Test
    public void moreThanTheStockIsRefusedWithTheServersMessage() {
        login();
        // Product 2's first sku gets a stock of 1, and the cart already holds 1 of it. Adding the
        // default 1 more would make 2, which goes past the stock.
        store.byId("products", 2).getAsJsonArray("_skus").get(0).getAsJsonObject().addProperty("stock", 1);
        store.insert("cart", Store.obj("uid", 1, "product_id", 2, "unique",
                Store.str(store.byId("products", 2).getAsJsonArray("_skus").get(0).getAsJsonObject(), "unique"), "cart_num", 1, "is_new", 0));
        ShopDetailActivity detail = openProduct(2);
        tap(detail.findViewById(R.id.bt_shop_detail_addtocar));
        tap(views(popup().getContentView(), R.id.bt_popuwindow_shop_specification_detail_addtocar, null).get(0));
        waitUntil("the refusal", () -> "该商品库存不足".equals(ShadowToast.getTextOfLatestToast()));
        // The refused add leaves the existing line at 1.
        assertEquals(1, Store.num(store.rowsOf("cart", 1).get(0), "cart_num"));
    }
}
