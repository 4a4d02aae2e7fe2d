/*
 * Connects ProductCategoryActivity to its layout. Each view is looked up by id in a source view,
 * which is the window's decor view by default, and stored in the activity's fields. Taps on five
 * views are routed to the activity's onClick through DebouncingOnClickListener. unbind clears
 * those fields and listeners and can run only once.
 */
package com.ixtalin.mall.ui.activity.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;

public class ProductCategoryActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a second unbind is detected.
     */
    private ProductCategoryActivity target;

    /**
     * The clickable views are kept only so unbind can detach their listeners.
     */
    private View priceView;
    private View salesView;
    private View newsView;
    private View nameView;
    private View slicesMomentView;

    @UiThread
    public ProductCategoryActivity_ViewBinding(ProductCategoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductCategoryActivity_ViewBinding(final ProductCategoryActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has the wrong type. The quoted text names the
        // field in that error.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_product_category_search, "field 'etSearch'", EditText.class);
        target.superSmartRefreshPreLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_category_supresmart_rrefresh_preload_recyclerview, "field 'superSmartRefreshPreLoadRecyclerView'", SuperSmartRefreshPreLoadRecyclerView.class);
        target.ivPriceDirection = Utils.findRequiredViewAsType(source, R.id.iv_product_category_slices_price_direction, "field 'ivPriceDirection'", ImageView.class);
        target.ivSalseDirection = Utils.findRequiredViewAsType(source, R.id.iv_product_category_slices_salese_direction, "field 'ivSalseDirection'", ImageView.class);
        // A view that is both a field and a click target is found once, then cast and given a
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_product_category_news, "field 'tvNews' and method 'onClick'");
        target.tvNews = Utils.castView(view, R.id.tv_product_category_news, "field 'tvNews'", TextView.class);
        newsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_product_category_name, "field 'tvCategoryname' and method 'onClick'");
        target.tvCategoryname = Utils.castView(view, R.id.tv_product_category_name, "field 'tvCategoryname'", TextView.class);
        nameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivSlicesMoment = Utils.findRequiredViewAsType(source, R.id.iv_product_category_slices_moment, "field 'ivSlicesMoment'", ImageView.class);
        // The price, sales and layout-toggle containers are click targets only and have no
        // activity field.
        view = Utils.findRequiredView(source, R.id.ll_product_category_price, "method 'onClick'");
        priceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_product_category_sales, "method 'onClick'");
        salesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_product_category_slices_moment, "method 'onClick'");
        slicesMomentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ProductCategoryActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.superSmartRefreshPreLoadRecyclerView = null;
        target.ivPriceDirection = null;
        target.ivSalseDirection = null;
        target.tvNews = null;
        target.tvCategoryname = null;
        target.ivSlicesMoment = null;

        // Detaching the listeners drops their references to the activity from views that may
        // outlive it.
        newsView.setOnClickListener(null);
        newsView = null;
        nameView.setOnClickListener(null);
        nameView = null;
        priceView.setOnClickListener(null);
        priceView = null;
        salesView.setOnClickListener(null);
        salesView = null;
        slicesMomentView.setOnClickListener(null);
        slicesMomentView = null;
    }
}
