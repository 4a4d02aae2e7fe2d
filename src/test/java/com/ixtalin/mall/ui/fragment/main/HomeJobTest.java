/*
 * Opens the main screen without logging in, on its home tab, and checks where each kind of feed
 * item leads. openHome waits until HomeFragment's data list is filled. positionOf then maps an
 * item type to its adapter position, so rows are found by kind rather than by a fixed index. Each
 * tap is followed by getNextStartedActivity, which in Robolectric takes that intent off the queue,
 * so each check sees only the screen the last tap started.
 */
package com.ixtalin.mall.ui.fragment.main;

import static com.ixtalin.mall.ui.activity.main.MainJobTest.row;
import static com.ixtalin.mall.ui.activity.main.MainJobTest.tab;
import static com.ixtalin.mall.ui.activity.main.MainJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.home.multiple.MultipleActivityFloorImageModel;
import com.ixtalin.mall.model.home.multiple.MultipleBoutiqueModel;
import com.ixtalin.mall.model.home.multiple.MultipleMoreTitleModel;
import com.ixtalin.mall.ui.activity.main.MainActivity;
import com.ixtalin.mall.ui.activity.shop.ProductCategoryActivity;
import com.ixtalin.mall.ui.activity.shop.ShopDetailActivity;
import com.ixtalin.mall.ui.activity.shop.ShopMoreVariousActivity;
import com.ixtalin.mall.ui.activity.shop.ShopSearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The home feed, each of whose taps goes through FunctionDispatcher. */
public class HomeJobTest extends MallAppTest {

    public static MainActivity openHome() {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        HomeFragment home = tab(main, HomeFragment.class);
        waitUntil("the home feed", () -> !home.getDataList().isEmpty());
        return main;
    }

    /**
     * Returns the position of the skip-th item of the given type, counting from 0, and fails the
     * test with an AssertionError when there are not that many.
     */
    public static int positionOf(HomeFragment home, Class<? extends MultiTypeItem> type, int skip) {
        for (int i = 0; i < home.getDataList().size(); i++) {
            // skip-- compares before it decrements: with skip 1, the first match tests 1 and
            // leaves 0, and the second match tests 0 and returns.
            if (type.isInstance(home.getDataList().get(i)) && skip-- == 0) return i;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String title(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theFeedShowsItsSectionsAndEachTapOpensItsTarget() {
        MainActivity main = openHome();
        HomeFragment home = tab(main, HomeFragment.class);
        RecyclerView feed = home.getRefreshRecyclerView().getRecyclerView();
        assertEquals("搜索商品名称", home.getTvSearchKeywords().getText().toString());

        // a menu of type goods_cate opens that category's products
        View menu = row(feed, 1);
        // Position 1 is taken as the menu row; its title is checked before the tap, so a changed
        // feed order fails here rather than on the intent.
        assertEquals("生鲜水果", title(menu, R.id.tv_item_home_gridlayout_title));
        tap(menu);
        Intent category = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductCategoryActivity.class.getName(), category.getComponent().getClassName());
        // The default of 0 passed to getIntExtra makes a missing extra fail the check, since the
        // expected id is 1.
        assertEquals(1, category.getIntExtra(ProductCategoryActivity.EXTRA_SID, 0));
        assertEquals("生鲜水果", category.getStringExtra(ProductCategoryActivity.EXTRA_CATE_NAME));

        // an activity floor opens its category
        View floor = row(feed, positionOf(home, MultipleActivityFloorImageModel.class, 0));
        tap(floor.findViewById(R.id.fl_item_home_activity_floor));
        Intent floorCategory = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductCategoryActivity.class.getName(), floorCategory.getComponent().getClassName());
        assertEquals(4, floorCategory.getIntExtra(ProductCategoryActivity.EXTRA_SID, 0));

        // the search bar opens the search
        tap(main.findViewById(R.id.ll_fragment_home_search));
        assertEquals(ShopSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a section's "more" opens its recommendation list
        int boutiqueTitle = positionOf(home, MultipleMoreTitleModel.class, 1);
        View more = row(feed, boutiqueTitle);
        assertEquals("精品推荐", title(more, R.id.tv_item_home_multiple_title_more_flag));
        tap(more.findViewById(R.id.ll_item_home_multiple_title_more_more));
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopMoreVariousActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra(ShopMoreVariousActivity.EXTRA_TYPE, 0));
        assertEquals("精品推荐", list.getStringExtra(ShopMoreVariousActivity.EXTRA_TYPE_NAME));

        // a product of the section opens its detail
        int first = positionOf(home, MultipleBoutiqueModel.class, 0);
        View product = row(feed, first);
        assertEquals("精选红富士苹果", title(product, R.id.tv_item_home_boutique_store_name));
        tap(product);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("shopId", 0));
        // shopId is sent as an int and shopType as the string 0, so each is read with its own
        // getter.
        assertEquals("0", detail.getStringExtra("shopType"));
    }

    @Test
    public void aSectionWithoutAListSaysItIsNotOpenYet() {
        MainActivity main = openHome();
        HomeFragment home = tab(main, HomeFragment.class);
        View fast = row(home.getRefreshRecyclerView().getRecyclerView(), positionOf(home, MultipleMoreTitleModel.class, 0));
        assertEquals("快速选择", title(fast, R.id.tv_item_home_multiple_title_more_flag));
        tap(fast.findViewById(R.id.ll_item_home_multiple_title_more_more));
        // null means the tap started no screen; the not-open toast is shown instead.
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
        assertEquals(main.getString(R.string.notopen), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
