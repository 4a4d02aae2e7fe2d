/*
 * Binds each return order into a row made of the order number, one inflated product view per cart
 * entry, the totals, and a progress image chosen by the status type. Product views are rebuilt on
 * every bind inside a container that the recycled row reuses. The currency symbol comes from
 * system configuration, read once at construction.
 */
package com.ixtalin.mall.ui.adapter.order;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.order.ReturnShopModel;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.util.List;

public class ReturnShopAdapter extends BaseQuickAdapter<ReturnShopModel, BaseViewHolder> implements LoadMoreModule {
    private Activity activity;
    private SysPubTextBean config;   //用来获取货币单位

    public ReturnShopAdapter(Activity activity, int layoutResId, @org.jetbrains.annotations.Nullable List<ReturnShopModel> data) {
        super(layoutResId, data);
        this.activity = activity;
        config = SysConfigPreference.getInstance().getSysPubText();
    }

    @Override
    protected void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, ReturnShopModel item) {
        bindItem(helper, item);
    }

    protected void bindItem(@org.jetbrains.annotations.NotNull BaseViewHolder helper, ReturnShopModel item) {
        // The first line is the order-number label, a colon and a space, then the order id, so an
        // id "A12" gives the label followed by ": A12".
        helper.setText(R.id.tv_item_my_order_message_time, String.format("%s: %s", ResourceUtils.getString(activity, R.string.activity_return_shop_orderno), StringUtils.toSafeString(item.getOrder_id())));

        LinearLayout linearLayout = helper.getView(R.id.ll_item_my_order_message_shop_message);
        // Clearing the container first is needed because the row is recycled; without it product
        // views from earlier binds would stay above the new ones.
        linearLayout.removeAllViews();

        // Each cart entry gets its own inflated view. An empty list leaves the container empty,
        // and a null list throws NullPointerException in the for-each.
        for (ReturnShopModel.CartInfoBean cartInfo : item.getCartInfo()) {
            // Inflating with the container as parent but attachToRoot false gives the view the
            // container's layout params and leaves the attaching to the addView call below.
            View view = activity.getLayoutInflater().inflate(R.layout.view_my_order_message_shop, linearLayout, false);
            ImageView iv_item_my_order_message_shop_pic = view.findViewById(R.id.iv_item_my_order_message_shop_pic);
            GlideImageLoader.getInstance().load(Glide.with(activity), iv_item_my_order_message_shop_pic, StringUtils.toApiUrl(cartInfo.getProductInfo().getImage()));

            TextView tv_item_my_order_message_shop_titlename = view.findViewById(R.id.tv_item_my_order_message_shop_titlename);
            tv_item_my_order_message_shop_titlename.setText(StringUtils.toSafeString(cartInfo.getProductInfo().getStore_name()));

            TextView tv_item_my_order_message_price = view.findViewById(R.id.tv_item_my_order_message_price);
            // The unit price from product info gets the currency prefix, and the quantity below
            // reads as "x" followed by cart_num, so 2 gives "x2".
            tv_item_my_order_message_price.setText(String.format("%s%s", config.getText_money_icon(), StringUtils.toSafeString(cartInfo.getProductInfo().getPrice())));

            TextView tv_item_my_order_message_num = view.findViewById(R.id.tv_item_my_order_message_num);
            tv_item_my_order_message_num.setText(String.format("%s%s", "x", String.valueOf(cartInfo.getCart_num())));
            linearLayout.addView(view);
        }

        // Same five-part summary as the order list: the leading word, total_num, the piece word, a
        // literal comma and the total amount label, joined with no spaces.
        helper.setText(R.id.tv_item_my_order_message_totalprice_flag, String.format("%s%s%s%s%s", ResourceUtils.getString(activity, R.string.all_gong), String.valueOf(item.getTotal_num()), ResourceUtils.getString(activity, R.string.activity_place_an_order_pie_shop), ",", ResourceUtils.getString(activity, R.string.order_total_amount)));
        helper.setText(R.id.tv_item_my_order_message_totalprice_price, String.format("%s%s", config.getText_money_icon(), StringUtils.toSafeString(item.getPay_price())));

        ImageView iv_item_return_shop_jindu = helper.getView(R.id.iv_item_return_shop_jindu);

        // Type -1 and type -2 each show their own progress image, and any other type hides it.
        // When _status is null, none of these branches run and the image view is not changed.
        if (item.get_status() != null) {
            if (item.get_status().get_type() == -1) {
                iv_item_return_shop_jindu.setVisibility(View.VISIBLE);
                iv_item_return_shop_jindu.setImageDrawable(ResourceUtils.getDrawable(activity, R.drawable.icon_tui_kuan_zhong));
            } else if (item.get_status().get_type() == -2) {
                iv_item_return_shop_jindu.setVisibility(View.VISIBLE);
                iv_item_return_shop_jindu.setImageDrawable(ResourceUtils.getDrawable(activity, R.drawable.icon_yituikuan));
            } else {
                iv_item_return_shop_jindu.setVisibility(View.GONE);
            }
        }
    }
}
