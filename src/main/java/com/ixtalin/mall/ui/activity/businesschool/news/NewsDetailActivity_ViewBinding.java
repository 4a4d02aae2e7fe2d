/*
 * Wires NewsDetailActivity to its layout. It finds the web view and the product-card views and
 * assigns them to the activity's fields. It attaches debouncing click listeners to the card, the
 * check-product button and the share button, and all three forward to the activity's onClick.
 * unbind clears every field and listener and refuses to run twice.
 */
package com.ixtalin.mall.ui.activity.businesschool.news;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.webview.CommonWebView;

public class NewsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, which is how a repeated unbind is detected.
     */
    private NewsDetailActivity target;

    private View viewShopDetail;
    private View viewCheckShop;
    private View viewShareWithFriends;

    @UiThread
    public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
        // Looks views up under the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
        this.target = target;

        View view;
        target.commonWebView = Utils.findRequiredViewAsType(source, R.id.common_webview_news_detail, "field 'commonWebView'", CommonWebView.class);
        // One lookup serves both the field and the click listener; castView then checks that the
        // view is a ConstraintLayout.
        view = Utils.findRequiredView(source, R.id.csl_news_detail_shop, "field 'constraintLayoutShopDetail' and method 'onClick'");
        target.constraintLayoutShopDetail = Utils.castView(view, R.id.csl_news_detail_shop, "field 'constraintLayoutShopDetail'", ConstraintLayout.class);
        viewShopDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.shopImage = Utils.findRequiredViewAsType(source, R.id.iv_news_detail_shop_image, "field 'shopImage'", ImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_news_detail_shop_name, "field 'tvShopName'", TextView.class);
        target.tvMoneyIcon = Utils.findRequiredViewAsType(source, R.id.tv_news_detail_money_icon, "field 'tvMoneyIcon'", TextView.class);
        target.tvmoneyPrice = Utils.findRequiredViewAsType(source, R.id.tv_news_detail_money_price, "field 'tvmoneyPrice'", TextView.class);
        target.tvMarkPrice = Utils.findRequiredViewAsType(source, R.id.tv_news_detail_mark_price, "field 'tvMarkPrice'", TextView.class);
        // Same pattern as the card: the button is both a bound field and a click source.
        view = Utils.findRequiredView(source, R.id.bt_news_detail_check_shop, "field 'btCheckShop' and method 'onClick'");
        target.btCheckShop = Utils.castView(view, R.id.bt_news_detail_check_shop, "field 'btCheckShop'", Button.class);
        viewCheckShop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The share button is only a click source, so no activity field receives it.
        view = Utils.findRequiredView(source, R.id.bt_news_detail_share_with_frends, "method 'onClick'");
        viewShareWithFriends = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsDetailActivity target = this.target;
        // Fails on a second call instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonWebView = null;
        target.constraintLayoutShopDetail = null;
        target.shopImage = null;
        target.tvShopName = null;
        target.tvMoneyIcon = null;
        target.tvmoneyPrice = null;
        target.tvMarkPrice = null;
        target.btCheckShop = null;

        // Detaching the listeners drops their references to the activity.
        viewShopDetail.setOnClickListener(null);
        viewShopDetail = null;
        viewCheckShop.setOnClickListener(null);
        viewCheckShop = null;
        viewShareWithFriends.setOnClickListener(null);
        viewShareWithFriends = null;
    }
}
