/*
 * Robolectric tests for the product lists: a home section's "more" list, a category's products
 * with sorting and keyword search, home-menu zones, and the search screen with its hot words and
 * history. `ids` turns whatever models a list holds into product ids. `waitForList` waits for the
 * screen's loading dialog to close and the ids to match an exact order. Sorting is tested by
 * tapping the same header twice, which reverses the order. Screens are reached either from the
 * home page, with helpers from the main and home tests, or opened directly with the extras the app
 * sends.
 */
package com.ixtalin.mall.ui.activity.shop;

import static com.ixtalin.mall.ui.activity.main.MainJobTest.row;
import static com.ixtalin.mall.ui.activity.main.MainJobTest.tab;
import static com.ixtalin.mall.ui.activity.main.MainJobTest.tap;
import static com.ixtalin.mall.ui.fragment.main.HomeJobTest.openHome;
import static com.ixtalin.mall.ui.fragment.main.HomeJobTest.positionOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.ixtalin.baflibrary.base.BAFBaseActivity;
import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.home.multiple.MultipleBoutiqueModel;
import com.ixtalin.mall.model.home.multiple.MultipleMenu;
import com.ixtalin.mall.model.home.multiple.MultipleMoreTitleModel;
import com.ixtalin.mall.model.shop.ProductCategoryModel;
import com.ixtalin.mall.model.shop.ShopCarEmptyModel;
import com.ixtalin.mall.model.shop.ShopMoreVariousModel;
import com.ixtalin.mall.model.undefinition.FunctionDisPatchModel;
import com.ixtalin.mall.ui.activity.main.MainActivity;
import com.ixtalin.mall.ui.adapter.shop.ShopCarEmptyAdapter;
import com.ixtalin.mall.ui.fragment.main.HomeFragment;
import com.ixtalin.mall.utils.FunctionDispatcher;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The product lists — "more" lists, a category's products, a zone's products, search. */
public class ShopListJobTest extends MallAppTest {

    /**
     * Every list item has to be one of these four models. Anything that is not one of the first
     * three is cast to `ShopCarEmptyModel`, the model of the hot-products list.
     */
    private static List<Integer> ids(SuperSmartRefreshPreLoadRecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        for (Object o : list.getAllList()) {
            if (o instanceof ProductCategoryModel) ids.add(((ProductCategoryModel) o).getId());
            else if (o instanceof ShopMoreVariousModel) ids.add(((ShopMoreVariousModel) o).getId());
            else if (o instanceof MultipleBoutiqueModel) ids.add(((MultipleBoutiqueModel) o).getId());
            else ids.add(((ShopCarEmptyModel) o).getId());
        }
        return ids;
    }

    /** The list once the screen's request is answered (its loading dialog is gone). */
    private static void waitForList(SuperSmartRefreshPreLoadRecyclerView list, Integer... expected) {
        // The list's context is its screen, which is where the loading dialog lives. Waiting for
        // the dialog as well as the ids matters when a tap keeps the same order: after the first
        // sales tap the ids stay 3, 4, 9, so a wait on ids alone would pass on the old list before
        // the new answer arrives.
        BAFBaseActivity<?, ?> screen = (BAFBaseActivity<?, ?>) list.getContext();
        waitUntil("the list " + Arrays.toString(expected), () -> (screen.loadDingDialog == null || !screen.loadDingDialog.isShowing())
                && ids(list).equals(Arrays.asList(expected)));
    }

    private static int menu(HomeFragment home, String name) {
        // Goes through the home page's menus in order and returns the position of the first one
        // with this name.
        for (int i = 0; ; i++) {
            int position = positionOf(home, MultipleMenu.class, i);
            if (name.equals(((MultipleMenu) home.getDataList().get(position)).getName())) return position;
        }
    }

    /** A section's "more" on the home page lists that recommendation. */
    @Test
    public void aMoreListShowsItsRecommendedProducts() {
        MainActivity main = openHome();
        HomeFragment home = tab(main, HomeFragment.class);
        // Index 1 is the second section title on the home page, and its "more" opens the list
        // below.
        View title = row(home.getRefreshRecyclerView().getRecyclerView(), positionOf(home, MultipleMoreTitleModel.class, 1));
        tap(title.findViewById(R.id.ll_item_home_multiple_title_more_more));
        ShopMoreVariousActivity more = (ShopMoreVariousActivity) next(main);
        waitForList(more.getRecyclerView(), 1, 3, 8); // the best products, best sellers first
        assertEquals("精品推荐", text(more, R.id.tv_base_header_title));
        assertEquals("精品推荐", text(more, R.id.tv_header_shop_more_various_name));

        // Row 2 is the second product, id 3, which must be what the detail intent carries.
        tap(row(more.getRecyclerView().getRecyclerView(), 2)); // the header is row 0
        Intent detail = shadowOf(more).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("shopId", 0));
    }

    /** A category's products sorted by price, by sales, new ones only, back to the default. */
    @Test
    public void aCategorysProductsSortByPriceAndSales() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductCategoryActivity.class);
        // The category name's extra key is spelled "cateNmme", as the screen reads it.
        intent.putExtra("sid", 2); // as the category tree and FunctionDispatcher send it
        intent.putExtra("cateNmme", "粮油副食");
        ProductCategoryActivity screen = open(ProductCategoryActivity.class, intent);
        SuperSmartRefreshPreLoadRecyclerView list = screen.getSuperSmartRefreshPreLoadRecyclerView();
        waitForList(list, 3, 4, 9);

        // The first price tap sorts from the dearest and the second from the cheapest. The sales
        // tap then starts with the best sellers, which here is the same 3, 4, 9 as the default
        // order.
        tap(screen.findViewById(R.id.ll_product_category_price));
        waitForList(list, 9, 4, 3); // dearest first
        tap(screen.findViewById(R.id.ll_product_category_price));
        waitForList(list, 3, 4, 9); // cheapest first
        tap(screen.findViewById(R.id.ll_product_category_sales));
        waitForList(list, 3, 4, 9); // best sellers first
        tap(screen.findViewById(R.id.ll_product_category_sales));
        waitForList(list, 9, 4, 3); // fewest sales first

        // The new-products filter leaves only product 3.
        tap(screen.findViewById(R.id.tv_product_category_news));
        waitForList(list, 3);
        tap(screen.findViewById(R.id.tv_product_category_name));
        waitForList(list, 3, 4, 9);
    }

    /** A keyword within the category; when nothing matches, hot products are offered instead. */
    @Test
    public void aKeywordWithoutMatchesOffersTheHotProducts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductCategoryActivity.class);
        intent.putExtra("sid", 2);
        intent.putExtra("cateNmme", "粮油副食");
        ProductCategoryActivity screen = open(ProductCategoryActivity.class, intent);
        SuperSmartRefreshPreLoadRecyclerView list = screen.getSuperSmartRefreshPreLoadRecyclerView();
        waitForList(list, 3, 4, 9);

        EditText search = screen.findViewById(R.id.et_product_category_search);
        search.setText("花生");
        // This runs the keyboard's search action, the path the screen searches on; setting the
        // text alone does not search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForList(list, 4);

        tap(screen.findViewById(R.id.tv_product_category_name)); // the default view drops the keyword
        waitForList(list, 3, 4, 9);
        search.setText("耳机"); // in another category
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Inside a category, a keyword with no match leaves an empty list; hot products are
        // offered only on the keyword-only screen below.
        waitUntil("nothing", () -> list.getAllList().isEmpty());

        Intent empty = new Intent(RuntimeEnvironment.getApplication(), ProductCategoryActivity.class);
        // Opened with a keyword and no `sid`, so nothing narrows the search to a category.
        empty.putExtra("keyWorld", "不存在的商品");
        ProductCategoryActivity none = open(ProductCategoryActivity.class, empty);
        SuperSmartRefreshPreLoadRecyclerView hot = none.getSuperSmartRefreshPreLoadRecyclerView();
        waitForList(hot, 7, 1, 4, 2); // the hot products, best sellers first
        // The no-match case switches the list to the empty-cart adapter, which shows the hot
        // products.
        assertTrue(hot.getAdapter() instanceof ShopCarEmptyAdapter);
    }

    /** A screen opened by a keyword alone keeps the keyword when the default order is picked. */
    @Test
    public void aKeywordScreenKeepsItsKeywordInTheDefaultOrder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductCategoryActivity.class);
        intent.putExtra("keyWorld", "水果");
        ProductCategoryActivity screen = open(ProductCategoryActivity.class, intent);
        SuperSmartRefreshPreLoadRecyclerView list = screen.getSuperSmartRefreshPreLoadRecyclerView();
        waitForList(list, 1, 2);
        // On a keyword screen the default tab keeps "水果", so the list stays 1, 2.
        tap(screen.findViewById(R.id.tv_product_category_name));
        waitForList(list, 1, 2);
    }

    /** A zone of the home menu, with its banner and products; sorting within a zone. */
    @Test
    public void aZoneShowsItsBannerAndProducts() {
        MainActivity main = openHome();
        HomeFragment home = tab(main, HomeFragment.class);
        tap(row(home.getRefreshRecyclerView().getRecyclerView(), menu(home, "新品上市")));
        NormalShopActivity zone = (NormalShopActivity) next(main);
        assertEquals("新品上市", text(zone, R.id.tv_base_header_title));
        waitForList(zone.getRecyclerView(), 5);
        com.youth.banner.Banner banner = zone.findViewById(R.id.normal_shop_banner);
        // The banner has its own request. `getRealCount` counts the banner's images without the
        // copies it adds for looping.
        waitUntil("the banner", () -> banner.getRealCount() == 1);

        // another zone, as FunctionDispatcher opens it from a partition tag
        FunctionDisPatchModel model = new FunctionDisPatchModel();
        model.setType("partition");
        // The partition tag chooses the zone's products and the partition name sets the screen's
        // title.
        model.setJsonObjectString("{\"partition_tag\":\"normal_hot\",\"partition_name\":\"热销爆款\"}");
        FunctionDispatcher.getInstance().dispatch(zone, model);
        NormalShopActivity hot = (NormalShopActivity) next(zone);
        waitForList(hot.getRecyclerView(), 1, 7);
        // Inside a zone the same headers sort the list: the first price tap goes dearest first and
        // the second cheapest first, then sales puts the best sellers first.
        tap(hot.findViewById(R.id.ll_product_category_price));
        waitForList(hot.getRecyclerView(), 7, 1);
        tap(hot.findViewById(R.id.ll_product_category_price));
        waitForList(hot.getRecyclerView(), 1, 7);
        tap(hot.findViewById(R.id.ll_product_category_sales));
        waitForList(hot.getRecyclerView(), 7, 1);
    }

    /** A zone longer than a page loads the next page once, after the first. */
    @Test
    public void aLongZoneLoadsItsNextPageOnce() {
        // Eleven copies join the two hot-zone products already there, 1 and 7, which makes 13: a
        // first page of 10 and a second of 3.
        for (int i = 0; i < 11; i++) { // 13 hot-zone products: a page of 10, then 3
            // `deepCopy` makes each inserted row its own object. The final distinct-id check
            // confirms that the copies ended up with different ids.
            com.google.gson.JsonObject copy = store.byId("products", 10).deepCopy();
            copy.addProperty("partition_tag", "normal_hot");
            copy.addProperty("sort", 0);
            store.insert("products", copy);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalShopActivity.class);
        intent.putExtra("partition_tag", "normal_hot");
        NormalShopActivity zone = open(NormalShopActivity.class, intent);
        SuperSmartRefreshPreLoadRecyclerView list = zone.getRecyclerView();
        waitUntil("the first page", () -> list.getAllList().size() == 10);
        // once filled, the list checks on its next frames (50 ms on) whether it fills the screen: only then does its end ask for more
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // Positions 0 to 9 are the first page's products, so asking for position 10 reaches the
        // load-more row.
        row(list.getRecyclerView(), 10); // the "load more" row at the end of the page asks for the next
        waitUntil("the second page", () -> list.getPageIndex() == 2 && list.getAllList().size() >= 13);
        // Running the remaining work before the checks lets any extra load happen. A second fetch
        // of page 2 would give 16 items or repeated ids instead of 13 distinct ones.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(13, list.getAllList().size());
        assertEquals(13, new java.util.HashSet<>(ids(list)).size());
    }

    /** Search with hot words; the history is kept on the device until cleared. */
    @Test
    public void searchShowsHotWordsKeepsTheHistoryAndClearsIt() {
        MainActivity main = openHome();
        tap(main.findViewById(R.id.ll_fragment_home_search));
        ShopSearchActivity search = (ShopSearchActivity) next(main);
        FlexboxLayout hotWords = search.findViewById(R.id.shop_search_flexbox_layout);
        waitUntil("the hot words", () -> hotWords.getChildCount() == 5);
        // With no history yet, the history header is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.cls_history_view_header_shop_search_layout).getVisibility());

        // an empty keyword is refused
        tap(search.findViewById(R.id.fl_shop_search));
        assertEquals(search.getString(R.string.business_schoool_pelase_input_content), ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.et_shop_search)).setText("耳机");
        tap(search.findViewById(R.id.fl_shop_search));
        waitForList(search.getRecyclerView(), 7);
        FlexboxLayout history = search.findViewById(R.id.flex_history_shop_search_flexbox_layout);
        // The search adds the keyword to the history as its only entry.
        assertEquals(1, history.getChildCount());
        assertEquals("耳机", ((TextView) history.getChildAt(0)).getText().toString());

        // a hot word searches at once
        TextView rice = (TextView) hotWords.getChildAt(1);
        assertEquals("大米", rice.getText().toString());
        tap(rice);
        waitForList(search.getRecyclerView(), 3);
        // Row 0 is the list's header, so row 1 is the single result, product 3.
        tap(row(search.getRecyclerView().getRecyclerView(), 1));
        assertEquals(3, shadowOf(search).getNextStartedActivity().getIntExtra("shopId", 0));

        // the history is there the next time, until it is cleared
        ShopSearchActivity again = open(ShopSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopSearchActivity.class));
        FlexboxLayout kept = again.findViewById(R.id.flex_history_shop_search_flexbox_layout);
        assertEquals(1, kept.getChildCount());
        assertEquals(View.VISIBLE, again.findViewById(R.id.cls_history_view_header_shop_search_layout).getVisibility());
        tap(again.findViewById(R.id.tv_view_header_shop_search_clean_history));
        // Clearing empties the shown history at once. The third instance then shows that the
        // stored history is gone too.
        assertEquals(0, kept.getChildCount());
        Activity third = open(ShopSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopSearchActivity.class));
        assertEquals(0, ((FlexboxLayout) third.findViewById(R.id.flex_history_shop_search_flexbox_layout)).getChildCount());
    }
}
