/*
 * Opens the main screen without logging in, switches to the category tab and reads
 * CategoryFragment's left and right lists through its getters, using MainJobTest's row, tab and
 * tap helpers. One test follows a subcategory to ProductCategoryActivity and its products. The
 * other hides every category and checks that the loading dialog still closes.
 */
package com.ixtalin.mall.ui.fragment.main;

import static com.ixtalin.mall.ui.activity.main.MainJobTest.row;
import static com.ixtalin.mall.ui.activity.main.MainJobTest.tab;
import static com.ixtalin.mall.ui.activity.main.MainJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.ProductCategoryModel;
import com.ixtalin.mall.ui.activity.main.MainActivity;
import com.ixtalin.mall.ui.activity.shop.ProductCategoryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The category tree of the category tab, then a category's products. */
public class CategoryJobTest extends MallAppTest {

    @Test
    public void aSubcategoryOfTheTreeOpensItsProducts() {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        tap(main.findViewById(R.id.tv_activity_main_tab_category));
        CategoryFragment category = tab(main, CategoryFragment.class);
        // The right list is flat, with group titles and their subcategories together, which is why
        // it reaches 14 entries and why position 9 below is a group title and position 10 its
        // first subcategory.
        waitUntil("the categories", () -> category.getRightList().size() == 14);
        assertEquals("生鲜水果", category.getLeftList().get(0).getTitle());
        assertTrue(category.getLeftList().get(0).isSelected());

        // a top category on the left takes the right side to its group
        RecyclerView left = main.findViewById(R.id.fragment_category_left_recyclerview);
        RecyclerView right = main.findViewById(R.id.fragment_category_right_recyclerview);
        tap(row(left, 3).findViewById(R.id.tv_item_leftcategory_title));
        assertTrue(category.getLeftList().get(3).isSelected());
        View headphones = row(right, 10);
        assertEquals("数码家电", ((TextView) row(right, 9).findViewById(R.id.tv_item_rightcategory_title)).getText().toString());
        assertEquals("耳机音箱", ((TextView) headphones.findViewById(R.id.tv_item_rightcategory_name)).getText().toString());

        tap(headphones);
        // The cast fails the test if the screen the tap started is not ProductCategoryActivity.
        ProductCategoryActivity products = (ProductCategoryActivity) next(main);
        assertEquals("耳机音箱", text(products, R.id.tv_product_category_name));
        waitUntil("the products", () -> products.getSuperSmartRefreshPreLoadRecyclerView().getAllList().size() == 1);
        assertEquals("无线蓝牙耳机", ((ProductCategoryModel) products.getSuperSmartRefreshPreLoadRecyclerView().getAllList().get(0)).getStore_name());
    }

    @Test
    public void anEmptyCategoryTreeEndsTheLoading() {
        // Setting is_show to 0 on every category row before the screen opens leaves the tree
        // request with nothing to show.
        store.table("categories").forEach(c -> c.addProperty("is_show", 0));
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        tap(main.findViewById(R.id.tv_activity_main_tab_category));
        CategoryFragment category = tab(main, CategoryFragment.class);
        // The dialog is read from the private field loadDingDialog by reflection, so renaming that
        // field breaks this test.
        Dialog loading = ReflectionHelpers.getField(category, "loadDingDialog");
        waitUntil("the loading ends", () -> !loading.isShowing());
        assertEquals(0, category.getLeftList().size());
    }
}
