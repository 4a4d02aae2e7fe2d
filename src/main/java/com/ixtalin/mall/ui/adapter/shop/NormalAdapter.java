/*
 * Binds product rows in a quick-adapter list with load-more support, showing image, name, price,
 * sales count, an optional VIP price row and an activity tag. Each bind runs bindProduct, which
 * first picks the displayed price. It then shows either the VIP price row or the store info text,
 * and finally sets the activity tag. The currency symbol text comes from the system text settings
 * read once in the constructor. The activity is held weakly for Glide and the string lookups.
 */
package com.ixtalin.mall.ui.adapter.shop;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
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
import com.ixtalin.mall.model.shop.ProductCategoryModel;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 首页--正常价格或者会员价格Adapter
 */

public class NormalAdapter extends BaseQuickAdapter<ProductCategoryModel, BaseViewHolder> implements LoadMoreModule {

    /**
     * This is read once at construction and reused for every row's currency symbol.
     */
    private SysPubTextBean pubText;
    /**
     * The reference is weak so the list does not keep the activity alive. If the activity has been
     * collected, get() returns null, and that null is passed on as is to the loaders and resource
     * lookups.
     */
    private WeakReference<Activity> activityRef;


    public NormalAdapter(@org.jetbrains.annotations.Nullable List<ProductCategoryModel> data, Activity activity) {
        super(R.layout.item_normal, data);
        pubText = SysConfigPreference.getInstance().getSysPubText();
        activityRef = new WeakReference<>(activity);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, ProductCategoryModel item) {
        bindProduct(holder, item);
    }

    /**
     * 绑定商品数据
     */
    protected void bindProduct(@NotNull BaseViewHolder holder, ProductCategoryModel item) {
        boolean showVipPrice = false;    //是否使用会员价格

        LinearLayout ll_vip_price_layout = holder.getView(R.id.ll_item_normal_vip_price_layout);
        ImageView imageView = holder.getView(R.id.iv_item_product_category_one_moment);
        TextView tv_store_info = holder.getView(R.id.tv_item_home_normal_integral_price);

        GlideImageLoader.getInstance().loadBitmap(activityRef.get(), imageView, StringUtils.toApiUrl(item.getImage()), true, true, false, false, 5);
        holder.setText(R.id.tv_product_category_moment_store_name, StringUtils.toSafeString(item.getStore_name()));
        holder.setText(R.id.tv_product_category_moment_red_money_icon, pubText.getText_money_icon());
        holder.setText(R.id.tv_product_category_moment_vip_price, String.format("%s%s", pubText.getText_money_icon(), StringUtils.toSafeString(item.getVip_price())));

        // The sales line is the prefix text, the count and the unit text joined with no
        // separators.
        holder.setText(R.id.tv_product_category_moment_sales_pie, String.format("%s%s%s"
                , ResourceUtils.getString(activityRef.get(), R.string.product_category_hase_sales)
                , StringUtils.toSafeString(item.getSales())
                , ResourceUtils.getString(activityRef.get(), R.string.pie)));

        TextView tv_activity_tag = holder.getView(R.id.tv_item_product_category_one_activitys);
        ImageView iv_vip_price_icon = holder.getView(R.id.iv_item_normal_vip_price_icon);
        tv_store_info.setText(StringUtils.toSafeString(item.getStore_info()));

        // Only a flag value of exactly 1 shows customize_price. Any other value falls back to the
        // regular price.
        if (item.getIs_customize_price() == 1) {
            //使用自定义价格
            holder.setText(R.id.tv_product_category_moment_money, StringUtils.toSafeString(item.getCustomize_price()));
        } else {
            holder.setText(R.id.tv_product_category_moment_money, StringUtils.toSafeString(item.getPrice()));
        }

        if (!StringUtils.isEmpty(item.getVip_price())) {
            //不为空
            // The comparison is on the parsed numbers, so "99" and "99.00" count as equal and the
            // VIP row is hidden.
            showVipPrice = StringUtils.isDifferentNumber(item.getVip_price(), item.getPrice()); //如果会员价格等于商品价格则不显示会员价格
        } else {
            //会员价格为空
            showVipPrice = false;
        }

        // When the VIP row is shown, store info is hidden, so at most one of the two appears on a
        // row.
        if (showVipPrice) {
            //判断当前使用那种价格
            tv_store_info.setVisibility(View.GONE);
            ll_vip_price_layout.setVisibility(View.VISIBLE);

            // The badge icon is optional. Without a URL it is hidden, so a recycled row does not
            // keep another product's badge.
            if (!(StringUtils.isEmpty(item.getVip_price_icon()))) {
                Glide.with(activityRef.get()).load(StringUtils.toApiUrl(item.getVip_price_icon())).into(iv_vip_price_icon);
                iv_vip_price_icon.setVisibility(View.VISIBLE);
            } else {
                iv_vip_price_icon.setVisibility(View.GONE);
            }
        } else {
            //不使用会员价格，需要显示后台自己设置的商品信息字段
            ll_vip_price_layout.setVisibility(View.GONE);
            tv_store_info.setVisibility(View.VISIBLE);


            // Empty store info overrides the VISIBLE set just above.
            if (StringUtils.isEmpty(item.getStore_info())) {
                tv_store_info.setVisibility(View.GONE);
            }


            // On the first bind of this view, the tag stores the layout's original color list.
            // Rows without a custom color can then restore it after a recycled view was recolored.
            if (tv_store_info.getTag() == null) {
                tv_store_info.setTag(tv_store_info.getTextColors());
            }
            if (!StringUtils.isEmpty(item.getStore_info_color())) {
                // Color.parseColor accepts strings such as "#RRGGBB", "#AARRGGBB" and a few color
                // names. It throws IllegalArgumentException for anything else.
                tv_store_info.setTextColor(Color.parseColor(item.getStore_info_color()));
            } else {
                tv_store_info.setTextColor((ColorStateList) tv_store_info.getTag());
            }

        }


        //活动标签(0:无活动,1:秒杀活动,2:砍价活动,3:拼团活动)
        if (item.getActivity() != null && item.getActivity().getId() > 0 && !StringUtils.isEmpty(item.getActivity().getType())) {

            // The tag is shown only when the activity exists, has a positive id and has a
            // non-empty type string. Otherwise the outer else hides it.
            if (item.getActivity().getType().equals("0")) {
                tv_activity_tag.setVisibility(View.GONE);
            } else if (item.getActivity().getType().equals("1")) {
                tv_activity_tag.setVisibility(View.VISIBLE);
                tv_activity_tag.setText(ResourceUtils.getString(activityRef.get(), R.string.spike_flag));
            } else if (item.getActivity().getType().equals("2")) {
                tv_activity_tag.setVisibility(View.VISIBLE);
                tv_activity_tag.setText(ResourceUtils.getString(activityRef.get(), R.string.bargaining));
            } else if (item.getActivity().getType().equals("3")) {
                tv_activity_tag.setVisibility(View.VISIBLE);
                tv_activity_tag.setText(ResourceUtils.getString(activityRef.get(), R.string.fight_together_flag));
            } else if (item.getActivity().getType().equals("4")) {
                tv_activity_tag.setVisibility(View.VISIBLE);
                tv_activity_tag.setText(ResourceUtils.getString(activityRef.get(), R.string.fight_together_flag));
            }
        } else {
            tv_activity_tag.setVisibility(View.GONE);
        }
    }

}
