/*
 * Looks up NormalShopActivity's annotated views in a root view, stores them in the activity's
 * fields, and routes clicks on the news, name, price and sales views to target.onClick through
 * DebouncingOnClickListener. unbind reverses this by nulling the activity's fields and clearing
 * the four click listeners, and it may run only once.
 */
package com.ixtalin.mall.ui.activity.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.youth.banner.Banner;

public class NormalShopActivity_ViewBinding implements Unbinder {

    /**
     * unbind sets this to null, which marks the bindings as released.
     */
    private NormalShopActivity target;

    /**
     * The clickable views are kept here so unbind can remove their listeners.
     */
    private View newsView;

    private View nameView;

    private View priceView;

    private View salesView;

    @UiThread
    public NormalShopActivity_ViewBinding(NormalShopActivity target) {
        // Uses the activity window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NormalShopActivity_ViewBinding(final NormalShopActivity target, View source) {
        this.target = target;
        // A missing id or wrong view type throws; the quoted text names the field in that error.
        target.banner = Utils.findRequiredViewAsType(source, R.id.normal_shop_banner, "field 'banner'", Banner.class);
        target.ivPriceDirection = Utils.findRequiredViewAsType(source, R.id.iv_product_category_slices_price_direction, "field 'ivPriceDirection'", ImageView.class);
        target.ivSalseDirection = Utils.findRequiredViewAsType(source, R.id.iv_product_category_slices_salese_direction, "field 'ivSalseDirection'", ImageView.class);
        View view;
        // tvNews is both a field and a click target, so it is looked up once, cast, and given a
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_product_category_news, "field 'tvNews' and method 'onClick'");
        target.tvNews = Utils.castView(view, R.id.tv_product_category_news, "field 'tvNews'", TextView.class);
        newsView = view;
        // Clicks pass through the debouncer first and then through onClick's own ClickUtils
        // fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.superSmartRefreshPreLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_category_supresmart_rrefresh_preload_recyclerview, "field 'superSmartRefreshPreLoadRecyclerView'", SuperSmartRefreshPreLoadRecyclerView.class);
        // The name header has no field, only a click binding.
        view = Utils.findRequiredView(source, R.id.tv_product_category_name, "method 'onClick'");
        nameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_product_category_price, "method 'onClick'");
        priceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_product_category_sales, "method 'onClick'");
        salesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NormalShopActivity target = this.target;
        // A second unbind call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.ivPriceDirection = null;
        target.ivSalseDirection = null;
        target.tvNews = null;
        target.superSmartRefreshPreLoadRecyclerView = null;

        // Each listener is detached before the stored view reference is dropped.
        newsView.setOnClickListener(null);
        newsView = null;
        nameView.setOnClickListener(null);
        nameView = null;
        priceView.setOnClickListener(null);
        priceView = null;
        salesView.setOnClickListener(null);
        salesView = null;
    }
}
