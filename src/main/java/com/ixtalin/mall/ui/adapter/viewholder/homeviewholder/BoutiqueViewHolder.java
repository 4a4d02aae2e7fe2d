/*
 * Binds one recommended-product card: image, store name, price, member price or points text, sales
 * count and activity badge. Money values are prefixed with the currency icon text from the
 * SysConfigPreference instance. Whether the member price or the points text shows depends on
 * comparing the member price and the regular price as doubles. initViews captures the points
 * text's original colors once, so a recycled card can restore them. Clicks return the bound
 * MultipleBoutiqueModel, read from the item view's tag, to the BoutiqueItemListener.
 */
package com.ixtalin.mall.ui.adapter.viewholder.homeviewholder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.home.multiple.MultipleBoutiqueModel;
import com.ixtalin.mall.ui.fragment.main.HomeFragment;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;

/**
 * description: 精品推荐
 */
public class BoutiqueViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * 商家图片
     */
    private ImageView shopImage;
    /**
     * 商家名称
     */
    private TextView storeName;
    /**
     * 商品价格
     */
    private TextView price;
    /**
     * 会员价格
     */
    private TextView vipPrice;
    /**
     * 商品销量
     */
    private TextView sales;
    /**
     * 商品标签
     */
    private TextView activityTag;
    /**
     * 会员价格图标标志
     */
    private ImageView vipPriceIcon;
    /**
     * 积分价格
     */
    private TextView integralPrice;
    /**
     * 积分价格默认颜色
     */
    private ColorStateList integralPriceDefaultColors;
    /**
     * 条目点击监听器
     */
    private BoutiqueItemListener itemClickListener;
    /**
     * SysConfigPreference的单例
     */
    private SysConfigPreference sharedPrefs = SysConfigPreference.getInstance();
    /**
     * Host fragment, held weakly; bindData uses it for image loading and for string resources.
     */
    private WeakReference<HomeFragment> fragmentRef;
    /**
     * Hides the inherited ViewHolder.itemView; the constructor assigns it the same inflated view.
     */
    private View itemView;


    public BoutiqueViewHolder(@NonNull View inflate, HomeFragment fragment) {
        super(inflate);
        fragmentRef = new WeakReference<>(fragment);
        this.itemView = inflate;
        initViews(inflate);
    }

    public void setOnBoutiqueItemClickListener(BoutiqueItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void initViews(View inflate) {
        activityTag = inflate.findViewById(R.id.tv_item_home_boutique_activitys);
        shopImage = inflate.findViewById(R.id.iv_item_home_boutique_shop_pic);
        storeName = inflate.findViewById(R.id.tv_item_home_boutique_store_name);
        price = inflate.findViewById(R.id.tv_item_home_boutique_price);
        vipPrice = inflate.findViewById(R.id.tv_item_home_boutique_vip_price);
        sales = inflate.findViewById(R.id.tv_item_home_boutique_sales);
        vipPriceIcon = inflate.findViewById(R.id.iv_item_home_boutique_vip_price_icon);
        integralPrice = inflate.findViewById(R.id.tv_item_home_boutique_integral_price);
        // Read before any bind changes the color, so it holds the layout's own color state; it is
        // restored when a model has no store_info_color.
        integralPriceDefaultColors = integralPrice.getTextColors();
    }

    /**
     * 数据设置
     */
    public void bindData(MultipleBoutiqueModel model) {
        //商家图片
        GlideImageLoader.getInstance().loadBitmap(fragmentRef.get(), shopImage,
                StringUtils.toApiUrl(model.getImage()),
                true,
                true,
                false,
                false,
                5);

        //商家名称
        storeName.setText(StringUtils.toSafeString(model.getStore_name()));

        //商家价格
        if (model.getIs_customize_price() == 1) {
            // When is_customize_price is 1 the custom price text is shown as is, with no currency
            // icon. Any other value shows icon plus price; for example, icon "$" and price "12.50"
            // give "$12.50".
            price.setText(StringUtils.toSafeString(model.getCustomize_price()));
        } else {
            price.setText(String.format("%s%s", sharedPrefs.getSysPubText().getText_money_icon(), model.getPrice()));
        }

        //会员价格
        vipPrice.setText(String.format("%s%s", sharedPrefs.getSysPubText().getText_money_icon(), model.getVip_price()));
        //积分价格
        integralPrice.setText(StringUtils.toSafeString(model.getStore_info()));

        //销量
        if (!StringUtils.isEmpty(model.getUnit_name())) {
            // Label, sales and unit are joined with no separator; for example, the label, then
            // "120", then the unit name. The branch below drops the unit when it is empty.
            sales.setText(String.format("%s%s%s",
                    ResourceUtils.getString(fragmentRef.get().getContext(), R.string.product_category_hase_sales),
                    StringUtils.toSafeString(model.getSales()),
                    model.getUnit_name()));
        } else {
            sales.setText(String.format("%s%s",
                    ResourceUtils.getString(fragmentRef.get().getContext(), R.string.product_category_hase_sales),
                    StringUtils.toSafeString(model.getSales())));
        }

        //条目点击监听
        itemView.setOnClickListener(this);
        // The model is stored as a tag so onClick can hand back exactly what was bound.
        itemView.setTag(model);

        //会员价不为空且与原价不同时显示会员价，否则显示积分价格
        boolean vipPriceRedValue = !StringUtils.isEmpty(model.getVip_price())
                && Double.parseDouble(model.getVip_price()) != Double.parseDouble(model.getPrice());

        // True only when the member price is non-empty and differs numerically from the price. For
        // example, "9.90" against "12.00" is true, while "12.0" against "12.00" is false, because
        // both are parsed as doubles. Both strings must therefore be numeric whenever the member
        // price is present.
        if (vipPriceRedValue) {
            integralPrice.setVisibility(View.GONE);
            vipPrice.setVisibility(View.VISIBLE);
            //会员价标签的设置
            if (!StringUtils.isEmpty(model.getVip_price_icon())) { //不为空显示
                // The icon is loaded only when a URL exists; the else branch hides it so an icon
                // from a previous bind does not stay visible.
                Glide.with(fragmentRef.get())
                        .load(StringUtils.toApiUrl(model.getVip_price_icon()))
                        .into(vipPriceIcon);
                vipPriceIcon.setVisibility(View.VISIBLE);
            } else { //没有则隐藏
                vipPriceIcon.setVisibility(View.GONE);
            }
        } else { //隐藏会员图标，显示积分价格
            vipPrice.setVisibility(View.GONE);
            vipPriceIcon.setVisibility(View.GONE);
            integralPrice.setVisibility(View.VISIBLE);

            //没有积分信息时隐藏
            if (StringUtils.isEmpty(model.getStore_info())) {
                // Overrides the VISIBLE set above when the model has no points text.
                integralPrice.setVisibility(View.GONE);
            }

            //设置积分价格颜色
            if (!StringUtils.isEmpty(model.getStore_info_color())) {
                // Color.parseColor expects a form such as "#RRGGBB" or "#AARRGGBB".
                integralPrice.setTextColor(Color.parseColor(model.getStore_info_color()));
            } else {
                // Restores the captured default so a custom color from a previously bound model
                // does not carry over to this one.
                integralPrice.setTextColor(integralPriceDefaultColors);
            }
        }

        //活动标志的显示
        if (model.getActivity() != null && model.getActivity().getId() > 0
                && !StringUtils.isEmpty(model.getActivity().getType())) {
            // Type "0" hides the badge, "1" shows the spike label, "2" shows bargaining, and both
            // "3" and "4" show the same group-buy label. Any other value changes neither the
            // visibility nor the text.
            if (model.getActivity().getType().equals("0")) {
                activityTag.setVisibility(View.GONE);
            } else if (model.getActivity().getType().equals("1")) {
                activityTag.setVisibility(View.VISIBLE);
                activityTag.setText(ResourceUtils.getString(fragmentRef.get().getContext(), R.string.spike_flag));
            } else if (model.getActivity().getType().equals("2")) {
                activityTag.setVisibility(View.VISIBLE);
                activityTag.setText(ResourceUtils.getString(fragmentRef.get().getContext(), R.string.bargaining));
            } else if (model.getActivity().getType().equals("3")) {
                activityTag.setVisibility(View.VISIBLE);
                activityTag.setText(ResourceUtils.getString(fragmentRef.get().getContext(), R.string.fight_together_flag));
            } else if (model.getActivity().getType().equals("4")) {
                activityTag.setVisibility(View.VISIBLE);
                activityTag.setText(ResourceUtils.getString(fragmentRef.get().getContext(), R.string.fight_together_flag));
            }
        } else {
            // Hidden when there is no activity, its id is not positive, or its type is empty.
            activityTag.setVisibility(View.GONE);
        }
    }

    /**
     * 整体点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // v is the item view whose tag was set in bindData, so the cast yields the bound
            // model.
            MultipleBoutiqueModel model = (MultipleBoutiqueModel) v.getTag();
            itemClickListener.onItemClick(model);
        }
    }

    /**
     * item点击事件
     */
    public interface BoutiqueItemListener {
        /**
         * Receives the whole bound card model.
         */
        void onItemClick(MultipleBoutiqueModel kObject);
    }
}
