/*
 * Opens customer service from product 1's detail page and checks that its second list entry,
 * after-sales service, opens the after-sales web page under the API base URL through
 * CommonWebActivity.
 */
package com.ixtalin.mall.ui.activity.shop;

import static com.ixtalin.mall.ui.activity.shop.ShopDetailJobTest.openProduct;
import static com.ixtalin.mall.ui.activity.shop.ShopDetailJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.ui.activity.common.web.CommonWebActivity;

import org.junit.Test;

/** Customer service from the product page. */
public class CustomerServiceJobTest extends MallAppTest {

    @Test
    public void anEntryOfTheServiceListOpensItsPage() {
        login();
        ShopDetailActivity detail = openProduct(1);
        tap(detail.findViewById(R.id.ll_shop_detail_customer_service));
        CustomerServiceActivity service = (CustomerServiceActivity) next(detail);
        RecyclerView list = service.findViewById(R.id.customer_service_recyclerview);
        // The list loads asynchronously, and its second row needs a bound view holder before it
        // can be read or tapped.
        waitUntil("the entries", () -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("售后服务", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.iv_item_customer_service_name)).getText().toString());
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        Intent page = shadowOf(service).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is built from the same mall.api.base property the test server uses.
        assertEquals(System.getProperty("mall.api.base") + "page/after_sales", page.getStringExtra("requestUrl"));
    }
}
