/*
 * Binds search results to a single product card layout. Each card shows the image, name, sales
 * count, regular or customized price, either a VIP price or a store_info text, and a promotion
 * label. convert forwards each item to bindSearch, which looks up widgets by id and sets every
 * visibility on each call because rows are recycled. The currency symbol is read once at
 * construction from the shared system text settings. The activity is held weakly and supplies
 * context for image loading and string lookups.
 */
package com.ixtalin.mall.ui.adapter.shop;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.home.multiple.MultipleBoutiqueModel;
import com.ixtalin.mall.ui.activity.shop.ShopSearchActivity;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ShopSearchAdapter extends BaseQuickAdapter<MultipleBoutiqueModel, BaseViewHolder> implements LoadMoreModule {


    private WeakReference<ShopSearchActivity> activityRef;

    /**
     * Read once in the constructor, so an existing adapter keeps the symbol it started with.
     */
    private SysPubTextBean sysPubText;

    public ShopSearchAdapter(ShopSearchActivity activity, int layoutResId, @org.jetbrains.annotations.Nullable List<MultipleBoutiqueModel> data) {
        super( layoutResId, data);

        this.activityRef = new WeakReference<>(activity);
        this.sysPubText = SysConfigPreference.getInstance().getSysPubText();
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MultipleBoutiqueModel item) {
        bindSearch(helper, item);

    }

    protected void bindSearch(@NotNull BaseViewHolder helper, MultipleBoutiqueModel object) {
        final ImageView shopPic = (ImageView) helper.getView(R.id.iv_item_home_boutique_shop_pic);//商品图
        final ImageView vipPriceIcon = (ImageView) helper.getView(R.id.iv_item_home_boutique_vip_price_icon);//vip会员标志
        TextView storeName = (TextView) helper.getView(R.id.tv_item_home_boutique_store_name);//商品名称
        TextView price = (TextView) helper.getView(R.id.tv_item_home_boutique_price);//固定价格
        TextView vipPrice = (TextView) helper.getView(R.id.tv_item_home_boutique_vip_price);//vip价格
        TextView sales = (TextView) helper.getView(R.id.tv_item_home_boutique_sales);//销量
        TextView integralPrice = (TextView) helper.getView(R.id.tv_item_home_boutique_integral_price);//积分兑换价格
        integralPrice.setText(StringUtils.toSafeString(object.getStore_info()));
        // On first binding, the layout's original text colors are stored on the view under its own
        // id. A recycled view that was given a custom color can then be restored when a later item
        // has no color.
        if (integralPrice.getTag(R.id.tv_item_home_boutique_integral_price) == null) {
            integralPrice.setTag(R.id.tv_item_home_boutique_integral_price, integralPrice.getTextColors());
        }

        // Same loader call and options as the boutique card elsewhere; the flags and the trailing
        // 5 are passed through unchanged.
        GlideImageLoader.getInstance().loadBitmap(activityRef.get(), shopPic, StringUtils.toApiUrl(object.getImage()),true,true,false,false,5);

        //商品名称
        storeName.setText(StringUtils.toSafeString(object.getStore_name()));

        //VIP会员价格
        vipPrice.setText(String.format("%s%s", sysPubText.getText_money_icon(), object.getVip_price()));

        //销量
        if (!StringUtils.isEmpty(object.getUnit_name())) {

            sales.setText(String.format("%s%s%s", ResourceUtils.getString(activityRef.get(), R.string.product_category_hase_sales), StringUtils.toSafeString(object.getSales())
                    , object.getUnit_name()));
        } else {

            sales.setText(String.format("%s%s", ResourceUtils.getString(activityRef.get(), R.string.product_category_hase_sales), StringUtils.toSafeString(object.getSales())
            ));
        }

        //判断是否是自定义价格, 1为是
        if (object.getIs_customize_price() == 1) {

            price.setText(StringUtils.toSafeString(object.getCustomize_price()));
        } else {
            price.setText(String.format("%s%s", sysPubText.getText_money_icon(), object.getPrice()));

        }

        // VIP pricing shows only when the VIP price is non-empty and numerically differs from the
        // regular price, e.g. "59.9" against "59.90" is equal and falls back to store_info. If
        // either does not parse as a double, store_info is shown.
        boolean istoBuyVipPrice = true;

        if (!StringUtils.isEmpty(object.getVip_price())) {
            istoBuyVipPrice = StringUtils.isDifferentNumber(object.getVip_price(), object.getPrice());

        } else {
            istoBuyVipPrice = false;

        }
        //显示会员价格
        if (istoBuyVipPrice) {

            integralPrice.setVisibility(View.GONE);
            vipPrice.setVisibility(View.VISIBLE);

            //会员价格标识
            if (!StringUtils.isEmpty(object.getVip_price_icon())) {

                Glide.with(activityRef.get()).load(StringUtils.toApiUrl(object.getVip_price_icon())).into(vipPriceIcon);
                vipPriceIcon.setVisibility(View.VISIBLE);
            } else {

                vipPriceIcon.setVisibility(View.GONE);
            }

        } else {

            vipPrice.setVisibility(View.GONE);
            vipPriceIcon.setVisibility(View.GONE);

            integralPrice.setVisibility(View.VISIBLE);

            // Hidden again when store_info is empty, so no blank line remains.
            if (StringUtils.isEmpty(object.getStore_info())) {
                integralPrice.setVisibility(View.GONE);

            }

            // parseColor throws IllegalArgumentException on unreadable color text. An empty value
            // restores the colors cached on first binding.
            if (!StringUtils.isEmpty(object.getStore_info_color())) {
                integralPrice.setTextColor(Color.parseColor(object.getStore_info_color()));
            } else {
                integralPrice.setTextColor((ColorStateList) integralPrice.getTag(R.id.tv_item_home_boutique_integral_price));
            }

        }


        TextView activitys = (TextView) helper.getView(R.id.tv_item_home_boutique_activitys);

        // A label needs an activity with a positive id and a non-empty type. "0" hides it, and "1"
        // to "4" show a string, with "4" showing the same string as "3". Any other type leaves the
        // recycled label as it was.
        if (null != object.getActivity() && object.getActivity().getId() > 0 && !StringUtils.isEmpty(object.getActivity().getType())) {


            if (object.getActivity().getType().equals("0")) {
                activitys.setVisibility(View.GONE);

            } else if (object.getActivity().getType().equals("1")) {
                activitys.setVisibility(View.VISIBLE);

                activitys.setText(ResourceUtils.getString(activityRef.get(), R.string.spike_flag));

            } else if (object.getActivity().getType().equals("2")) {
                activitys.setVisibility(View.VISIBLE);

                activitys.setText(ResourceUtils.getString(activityRef.get(), R.string.bargaining));


            } else if (object.getActivity().getType().equals("3")) {
                activitys.setVisibility(View.VISIBLE);

                activitys.setText(ResourceUtils.getString(activityRef.get(), R.string.fight_together_flag));

            } else if (object.getActivity().getType().equals("4")) {
                activitys.setVisibility(View.VISIBLE);

                activitys.setText(ResourceUtils.getString(activityRef.get(), R.string.fight_together_flag));

            }

        } else {


            activitys.setVisibility(View.GONE);

        }
    }
}
