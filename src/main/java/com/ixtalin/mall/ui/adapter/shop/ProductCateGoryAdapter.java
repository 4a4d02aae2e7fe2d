/*
 * Binds product category items into a list whose rows all use one of two layouts, chosen by a
 * single adapter-wide view type. The constructor reads the shared money-icon text from
 * SysConfigPreference once and installs a delegate that answers the current viewType for any
 * position. convert casts each item and passes it to convertCategory, which fills the views of
 * whichever layout the holder was built from. Both layouts follow the same steps: image, name,
 * price, vip price, sales, store info, then an activity badge. Rows are recycled, so branches set
 * visibility and text color explicitly instead of relying on layout defaults.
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
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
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
import org.jetbrains.annotations.Nullable;

/**
 * @description 产品分类的适配器
 */

public class ProductCateGoryAdapter extends BaseDelegateMultiAdapter implements LoadMoreModule {

    /**
     * Layout types: TYPE_MOMENT maps to item_product_category_moment and TYPE_ONE to
     * item_product_category_one, as registered in the constructor.
     */
    public final static int TYPE_MOMENT = 0x01;
    public final static int TYPE_ONE = 0x02;

    private WeakReference<Activity> activityRef;
    /**
     * Starts as TYPE_MOMENT and stays so until setViewType is called.
     */
    private int viewType = TYPE_MOMENT;
    /**
     * Read once in the constructor; its money-icon text prefixes the prices, so a config change
     * made later is not seen by this adapter instance.
     */
    private SysPubTextBean sysPubText;

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, Object item) {
        // Every list item is cast to ProductCategoryModel; an item of another class throws
        // ClassCastException here.
        convertCategory(baseViewHolder, (ProductCategoryModel) item);
    }


    public ProductCateGoryAdapter(@Nullable List<ProductCategoryModel> data, Activity activity) {
        super(data);
        sysPubText=SysConfigPreference.getInstance().getSysPubText();
        this.activityRef = new WeakReference<>(activity);
        // every item uses the layout type currently selected on the adapter
        setMultiTypeDelegate(new BaseMultiTypeDelegate<ProductCategoryModel>() {
            @Override
            public int getItemType(@NotNull List<? extends ProductCategoryModel> datas, int i) {
                return viewType;
            }
        });
        // These two are the only registered layouts, so setViewType should be given only
        // TYPE_MOMENT or TYPE_ONE; any other value reaches convertCategory's default branch, which
        // binds nothing.
        getMultiTypeDelegate().addItemType(TYPE_MOMENT, R.layout.item_product_category_moment).addItemType(TYPE_ONE,R.layout.item_product_category_one);
    }

    protected void convertCategory(@NotNull BaseViewHolder helper, ProductCategoryModel item) {
        // The holder's type was fixed when its view was created, so the ids read in each case
        // always belong to the layout that holder inflated.
        switch (helper.getItemViewType()) {
            case TYPE_MOMENT:
                LinearLayout llItemProductCategoryMomentVipPriceLayout = helper.getView(R.id.ll_item_product_category_moment_vip_price_layout);
                TextView tvItemHomeNormalIntegralPrice = helper.getView(R.id.tv_item_home_normal_integral_price);
                // On the first bind of this view, its layout-defined text colors are stored in a
                // tag keyed by the view's own id. Later binds find the tag set and keep it, so the
                // original colors survive even after a server color has been applied to a recycled
                // view.
                if (tvItemHomeNormalIntegralPrice.getTag(R.id.tv_item_home_normal_integral_price) == null) {
                    tvItemHomeNormalIntegralPrice.setTag(R.id.tv_item_home_normal_integral_price, tvItemHomeNormalIntegralPrice.getTextColors());
                }
                ImageView ivItemProductCategoryMomentVipPriceIcon = helper.getView(R.id.iv_item_product_category_moment_vip_price_icon);
                ImageView iv_item_product_category_one_moment = helper.getView(R.id.iv_item_product_category_one_moment);
                // The same image call is used in both layouts; the path goes through
                // StringUtils.toApiUrl before loading, with the context taken from the weak
                // activity reference.
                GlideImageLoader.getInstance().loadBitmap(activityRef.get(), iv_item_product_category_one_moment, StringUtils.toApiUrl(item.getImage()), true, true, false, false, 5);
                helper.setText(R.id.tv_product_category_moment_store_name, StringUtils.toSafeString(item.getStore_name()));
                // A value of 1 shows the custom price text with the money icon cleared; any other
                // value shows the icon and the plain price in separate views.
                if (item.getIs_customize_price()==1){
                    helper.setText(R.id.tv_product_category_moment_red_money_icon,"");
                    helper.setText(R.id.tv_product_category_moment_money,StringUtils.toSafeString(item.getCustomize_price()));
                }else {
                    helper.setText(R.id.tv_product_category_moment_red_money_icon,sysPubText.getText_money_icon());
                    helper.setText(R.id.tv_product_category_moment_money,StringUtils.toSafeString(item.getPrice()));
                }
                // Built even when the vip row ends up hidden: the icon text followed by vip_price,
                // so an empty vip_price yields just the icon.
                helper.setText(R.id.tv_product_category_moment_vip_price, String.format("%s%s",sysPubText.getText_money_icon(), StringUtils.toSafeString(item.getVip_price())));
                // Joins the sales prefix string, the sales count and the unit string with no
                // separators; for a count of 120 the text is prefix + "120" + unit.
                helper.setText(R.id.tv_product_category_moment_sales_pie, String.format("%s%s%s", ResourceUtils.getString(activityRef.get(),R.string.product_category_hase_sales), StringUtils.toSafeString(item.getSales()),ResourceUtils.getString(activityRef.get(),R.string.pie)));
                TextView tv_item_product_category_one_activitys = helper.getView(R.id.tv_item_product_category_one_activitys);
                // The text is set before visibility is decided, so the view holds the current
                // item's store info whichever branch runs below.
                tvItemHomeNormalIntegralPrice.setText(StringUtils.toSafeString(item.getStore_info()));
                boolean vipPriceVisiblity=false;
                if (!StringUtils.isEmpty(item.getVip_price())){
                    // When vip_price is non-empty, both vip_price and price are parsed as doubles;
                    // if either does not parse, the vip row stays hidden. They are compared as
                    // numbers, so "10" and "10.00" count as equal and the vip row stays hidden.
                    vipPriceVisiblity = StringUtils.isDifferentNumber(item.getVip_price(), item.getPrice());
                }
                // The vip row and the store info line take turns: a differing vip price hides
                // store info and shows the vip layout, with its icon loaded only when a vip icon
                // path is present.
                if (vipPriceVisiblity){
                    tvItemHomeNormalIntegralPrice.setVisibility(View.GONE);
                    llItemProductCategoryMomentVipPriceLayout.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(item.getVip_price_icon())) {
                        Glide.with(activityRef.get()).load(StringUtils.toApiUrl(item.getVip_price_icon())).into(ivItemProductCategoryMomentVipPriceIcon);
                        ivItemProductCategoryMomentVipPriceIcon.setVisibility(View.VISIBLE);
                    } else {
                        ivItemProductCategoryMomentVipPriceIcon.setVisibility(View.GONE);
                    }
                }else {
                    llItemProductCategoryMomentVipPriceLayout.setVisibility(View.GONE);
                    // Empty store info hides the line so it takes no space; non-empty shows it,
                    // undoing a GONE left by an earlier vip row in this recycled view.
                    if (StringUtils.isEmpty(item.getStore_info())) {
                        tvItemHomeNormalIntegralPrice.setVisibility(View.GONE);
                    } else {
                        tvItemHomeNormalIntegralPrice.setVisibility(View.VISIBLE);
                    }
                    // The text color is applied when a color string is given. Otherwise the view
                    // gets back the color its layout gave it.
                    if (!StringUtils.isEmpty(item.getStore_info_color())) {
                        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and
                        // throws IllegalArgumentException on text it cannot parse.
                        tvItemHomeNormalIntegralPrice.setTextColor(Color.parseColor(item.getStore_info_color()));
                    } else {
                        tvItemHomeNormalIntegralPrice.setTextColor((ColorStateList) tvItemHomeNormalIntegralPrice.getTag(R.id.tv_item_home_normal_integral_price));
                    }
                }
                // Badge rules: a null activity, an id of 0 or below, an empty type or type "0"
                // hide it; "1" shows spike_flag, "2" bargaining, and "3" and "4" both
                // fight_together_flag. Any other type string changes neither text nor visibility,
                // so the view keeps whatever its last bind left.
                if (item.getActivity()!=null){
                    if (item.getActivity().getId()>0){
                        if (!StringUtils.isEmpty(item.getActivity().getType())){
                            if (item.getActivity().getType().equals("0"))
                                tv_item_product_category_one_activitys.setVisibility(View.GONE);
                            else if (item.getActivity().getType().equals("1")){
                                tv_item_product_category_one_activitys.setVisibility(View.VISIBLE);
                                tv_item_product_category_one_activitys.setText(ResourceUtils.getString(activityRef.get(),R.string.spike_flag));
                            }else if (item.getActivity().getType().equals("2")){
                                tv_item_product_category_one_activitys.setVisibility(View.VISIBLE);
                                tv_item_product_category_one_activitys.setText(ResourceUtils.getString(activityRef.get(),R.string.bargaining));
                            }else if (item.getActivity().getType().equals("3")){
                                tv_item_product_category_one_activitys.setVisibility(View.VISIBLE);
                                tv_item_product_category_one_activitys.setText(ResourceUtils.getString(activityRef.get(),R.string.fight_together_flag));
                            }else if (item.getActivity().getType().equals("4")){
                                tv_item_product_category_one_activitys.setVisibility(View.VISIBLE);
                                tv_item_product_category_one_activitys.setText(ResourceUtils.getString(activityRef.get(),R.string.fight_together_flag));
                            }
                        }else tv_item_product_category_one_activitys.setVisibility(View.GONE);
                    }else tv_item_product_category_one_activitys.setVisibility(View.GONE);
                }else tv_item_product_category_one_activitys.setVisibility(View.GONE);
                break;
            // Same steps as TYPE_MOMENT, but the price and money icon share one text view, and the
            // vip price and its icon are toggled one by one rather than through a wrapping layout.
            case TYPE_ONE:
                ImageView ivItemProductCategoryOneVipPriceIcon = helper.getView(R.id.iv_item_product_category_one_vip_price_icon);
                TextView tvItemProductCategoryOneIntegralPrice = helper.getView(R.id.tv_item_product_category_one_integral_price);
                // Caches this layout's original text colors the same way as the moment layout,
                // under this view's own id.
                if (tvItemProductCategoryOneIntegralPrice.getTag(R.id.tv_item_product_category_one_integral_price) == null) {
                    tvItemProductCategoryOneIntegralPrice.setTag(R.id.tv_item_product_category_one_integral_price, tvItemProductCategoryOneIntegralPrice.getTextColors());
                }
                ImageView iv_item_shop_pic = helper.getView(R.id.iv_item_product_category_one_shop_pic);
                GlideImageLoader.getInstance().loadBitmap(activityRef.get(), iv_item_shop_pic, StringUtils.toApiUrl(item.getImage()), true, true, false, false, 5);
                helper.setText(R.id.tv_item_product_category_one_store_name, StringUtils.toSafeString(item.getStore_name()));
                // The custom price is shown as given; otherwise the icon text is prepended, so a
                // price of "9.9" reads as icon + "9.9".
                if (item.getIs_customize_price()==1){
                    helper.setText(R.id.tv_item_product_category_one_price,StringUtils.toSafeString(item.getCustomize_price()));
                }else {
                    helper.setText(R.id.tv_item_product_category_one_price,String.format("%s%s",sysPubText.getText_money_icon(), StringUtils.toSafeString(item.getPrice())));
                }
                helper.setText(R.id.tv_item_product_category_one_vip_price, String.format("%s%s",sysPubText.getText_money_icon(), StringUtils.toSafeString(item.getVip_price())));
                helper.setText(R.id.tv_item_product_category_one_sales, String.format("%s%s%s", ResourceUtils.getString(activityRef.get(),R.string.product_category_hase_sales), StringUtils.toSafeString(item.getSales()),ResourceUtils.getString(activityRef.get(),R.string.pie)));
                TextView tv_item_product_category_one_shop_activitys = helper.getView(R.id.tv_item_product_category_one_shop_activitys);
                tvItemProductCategoryOneIntegralPrice.setText(StringUtils.toSafeString(item.getStore_info()));
                boolean isVip=false;
                if (!StringUtils.isEmpty(item.getVip_price())){
                    isVip = StringUtils.isDifferentNumber(item.getVip_price(), item.getPrice());
                }
                // When true, store info is hidden and the vip price shown; its icon appears only
                // if a vip icon path is set.
                if (isVip){
                    tvItemProductCategoryOneIntegralPrice.setVisibility(View.GONE);
                    helper.setVisible(R.id.tv_item_product_category_one_vip_price, true);
                    if (!StringUtils.isEmpty(item.getVip_price_icon())) {
                        Glide.with(activityRef.get()).load(StringUtils.toApiUrl(item.getVip_price_icon())).into(ivItemProductCategoryOneVipPriceIcon);
                        ivItemProductCategoryOneVipPriceIcon.setVisibility(View.VISIBLE);
                    } else {
                        ivItemProductCategoryOneVipPriceIcon.setVisibility(View.GONE);
                    }
                }else {
                    helper.setVisible(R.id.tv_item_product_category_one_vip_price,false);
                    // With no enclosing vip layout to hide, the icon is hidden here directly so a
                    // recycled row from a vip item does not keep it.
                    ivItemProductCategoryOneVipPriceIcon.setVisibility(View.GONE);
                    if (StringUtils.isEmpty(item.getStore_info())) {
                        tvItemProductCategoryOneIntegralPrice.setVisibility(View.GONE);
                    } else {
                        tvItemProductCategoryOneIntegralPrice.setVisibility(View.VISIBLE);
                    }
                    if (!StringUtils.isEmpty(item.getStore_info_color())) {
                        tvItemProductCategoryOneIntegralPrice.setTextColor(Color.parseColor(item.getStore_info_color()));
                    } else {
                        tvItemProductCategoryOneIntegralPrice.setTextColor((ColorStateList) tvItemProductCategoryOneIntegralPrice.getTag(R.id.tv_item_product_category_one_integral_price));
                    }
                }

                // Same badge rules as the moment layout, applied to this layout's activity view.
                if (item.getActivity()!=null){
                    if (item.getActivity().getId()>0){
                        if (!StringUtils.isEmpty(item.getActivity().getType())){
                            if (item.getActivity().getType().equals("0"))
                                tv_item_product_category_one_shop_activitys.setVisibility(View.GONE);
                            else if (item.getActivity().getType().equals("1")){
                                tv_item_product_category_one_shop_activitys.setVisibility(View.VISIBLE);
                                tv_item_product_category_one_shop_activitys.setText(ResourceUtils.getString(activityRef.get(),R.string.spike_flag));
                            }else if (item.getActivity().getType().equals("2")){
                                tv_item_product_category_one_shop_activitys.setVisibility(View.VISIBLE);
                                tv_item_product_category_one_shop_activitys.setText(ResourceUtils.getString(activityRef.get(),R.string.bargaining));
                            }else if (item.getActivity().getType().equals("3")){
                                tv_item_product_category_one_shop_activitys.setVisibility(View.VISIBLE);
                                tv_item_product_category_one_shop_activitys.setText(ResourceUtils.getString(activityRef.get(),R.string.fight_together_flag));
                            }else if (item.getActivity().getType().equals("4")){
                                tv_item_product_category_one_shop_activitys.setVisibility(View.VISIBLE);
                                tv_item_product_category_one_shop_activitys.setText(ResourceUtils.getString(activityRef.get(),R.string.fight_together_flag));
                            }
                        }else tv_item_product_category_one_shop_activitys.setVisibility(View.GONE);
                    }else tv_item_product_category_one_shop_activitys.setVisibility(View.GONE);
                }else tv_item_product_category_one_shop_activitys.setVisibility(View.GONE);
                break;
            // Reached only for a view type not registered in the constructor; nothing is bound.
            default:
                break;
        }
    }

    /**
     * Only the field changes: rows already on screen keep their layout until the list is rebound,
     * for example through a notify or new data.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Returns the type last set, or TYPE_MOMENT if setViewType was never called.
     */
    public int getViewType() {
        return viewType;
    }
}
