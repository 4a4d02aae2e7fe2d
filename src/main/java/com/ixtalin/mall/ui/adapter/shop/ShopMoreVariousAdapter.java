/*
 * Renders product cards in one of two layouts, a boutique card or a sales card, chosen once for
 * the whole list. The multi-type delegate returns the constructor's type for every position, and
 * each type is mapped to its layout. convert forwards to bindVarious, which switches on the
 * holder's view type and fills the matching widgets. Both cards show a promotion label driven by
 * the item's activity type, and the boutique card also chooses between a VIP price and the
 * store_info text. The currency symbol comes from shared system text settings read at
 * construction, and the weakly held activity supplies context for images and strings.
 */
package com.ixtalin.mall.ui.adapter.shop;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.ShopMoreVariousModel;
import com.ixtalin.mall.ui.activity.shop.ShopMoreVariousActivity;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ShopMoreVariousAdapter extends BaseDelegateMultiAdapter<ShopMoreVariousModel, BaseViewHolder> implements LoadMoreModule {

    /**
     * View type keys. The constructor's type argument must be one of these for bindVarious to fill
     * the row, since its switch does nothing for any other value.
     */
    public static final int TYPE_BOUTIQUE = 1;
    public static final int TYPE_SALES_INFO = 2;

    private WeakReference<ShopMoreVariousActivity> activityRef;

    /**
     * Read once in the constructor, so a later change in the stored settings is not seen by an
     * existing adapter.
     */
    private SysPubTextBean sysPubText;

    /**
     * Every item in the list gets the same view type, taken from the type argument, regardless of
     * its data.
     */
    public ShopMoreVariousAdapter(ShopMoreVariousActivity activity, int type, @org.jetbrains.annotations.Nullable List<ShopMoreVariousModel> data) {
        super(data);
        this.activityRef = new WeakReference<>(activity);
        this.sysPubText = SysConfigPreference.getInstance().getSysPubText();
        // 所有条目都使用构造时传入的类型
        setMultiTypeDelegate(new BaseMultiTypeDelegate<ShopMoreVariousModel>() {

            @Override
            public int getItemType(@NotNull List<? extends ShopMoreVariousModel> data, int position) {
                return type;
            }
        });
        // Each type key maps to the layout inflated for it; the ids looked up in bindVarious
        // belong to these layouts.
        getMultiTypeDelegate()
                //甄选 TYPE_BOUTIQUE
                .addItemType(TYPE_BOUTIQUE, R.layout.item_home_boutique)
                //销量 TYPE_SALES_INFO
                .addItemType(TYPE_SALES_INFO, R.layout.item_home_salesinfo);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ShopMoreVariousModel object) {

        bindVarious(helper, object);
    }

    protected void bindVarious(@NotNull BaseViewHolder helper, ShopMoreVariousModel object) {

        switch (helper.getItemViewType()) {
            case TYPE_BOUTIQUE://甄选
                TextView activitys1 = (TextView) helper.getView(R.id.tv_item_home_boutique_activitys);

                final ImageView shopPic = (ImageView) helper.getView(R.id.iv_item_home_boutique_shop_pic);//商品图
                TextView storeName = (TextView) helper.getView(R.id.tv_item_home_boutique_store_name);//商品名称
                TextView price = (TextView) helper.getView(R.id.tv_item_home_boutique_price);//固定价格
                TextView vipPrice = (TextView) helper.getView(R.id.tv_item_home_boutique_vip_price);//vip价格
                TextView sales = (TextView) helper.getView(R.id.tv_item_home_boutique_sales);//销量
                ImageView vipPriceIcon = (ImageView) helper.getView(R.id.iv_item_home_boutique_vip_price_icon);//vip会员价
                TextView integralPrice = (TextView) helper.getView(R.id.tv_item_home_boutique_integral_price);//积分兑换价格
                // The first time a view is bound, its original text colors from the layout are
                // stored on the view itself, keyed by the view's own id. A recycled view that
                // later got a color from store_info_color can then be reset to that original in
                // the fallback branch below.
                if (integralPrice.getTag(R.id.tv_item_home_boutique_integral_price) == null) {
                    integralPrice.setTag(R.id.tv_item_home_boutique_integral_price, integralPrice.getTextColors());
                }

                // Loads the product image through the shared loader; the booleans and the trailing
                // 5 are the loader's own options, passed as is.
                GlideImageLoader.getInstance().loadBitmap(activityRef.get(), shopPic, StringUtils.toApiUrl(object.getImage()),true,true,false,false,5);
                storeName.setText(StringUtils.toSafeString(object.getStore_name()));
                vipPrice.setText(String.format("%s%s", sysPubText.getText_money_icon(), object.getVip_price()));
                integralPrice.setText(StringUtils.toSafeString(object.getStore_info()));

                // With a unit name, the sales line is the label, the count and the unit run
                // together; otherwise it is the label and the count.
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

                // The VIP price is shown only when it is present and numerically differs from the
                // regular price, e.g. "99.00" against "99" counts as equal and hides it. If either
                // does not parse as a double, it is hidden too; the regular price is parsed only
                // when the VIP price is non-empty.
                boolean istoBuyVipPrice = true;

                if (!StringUtils.isEmpty(object.getVip_price())) {
                    istoBuyVipPrice = StringUtils.isDifferentNumber(object.getVip_price(), object.getPrice());

                } else {
                    istoBuyVipPrice = false;
                }


                // The branches show either the VIP price with its optional icon or the store_info
                // text, never both. Each branch sets every widget it touches, so recycled rows
                // keep no leftover visibility.
                if (istoBuyVipPrice) {
                    integralPrice.setVisibility(View.GONE);
                    vipPrice.setVisibility(View.VISIBLE);

                    if(!StringUtils.isEmpty(object.getVip_price_icon()) ){

                        Glide.with(activityRef.get()).load(StringUtils.toApiUrl( object.getVip_price_icon())).into(vipPriceIcon);

                        vipPriceIcon.setVisibility(View.VISIBLE);
                    }else{

                        vipPriceIcon.setVisibility(View.GONE);
                    }

                } else {
                    vipPrice.setVisibility(View.GONE);
                    vipPriceIcon.setVisibility(View.GONE);

                    integralPrice.setVisibility(View.VISIBLE);

                    // Visible by default in this branch, but hidden again when there is no
                    // store_info text to show.
                    if (StringUtils.isEmpty(object.getStore_info())) {
                        integralPrice.setVisibility(View.GONE);

                    }

                    // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
                    // IllegalArgumentException on text it cannot read. When no color is given, the
                    // original colors stored on first binding are restored.
                    if (!StringUtils.isEmpty(object.getStore_info_color())) {
                        integralPrice.setTextColor(Color.parseColor(object.getStore_info_color()));
                    } else {
                        integralPrice.setTextColor((ColorStateList) integralPrice.getTag(R.id.tv_item_home_boutique_integral_price));
                    }
                }



                // The label appears only for an activity with a positive id and a non-empty type.
                // "1", "2" and "3" each pick their own string and "0" hides it. Any other type
                // leaves the label's visibility and text as the recycled row had them.
                if (null != object.getActivity() && object.getActivity().getId() > 0 && !StringUtils.isEmpty(object.getActivity().getType())) {


                    if (object.getActivity().getType().equals("0")) {
                        activitys1.setVisibility(View.GONE);

                    } else if (object.getActivity().getType().equals("1")) {
                        activitys1.setVisibility(View.VISIBLE);

                        activitys1.setText(ResourceUtils.getString(activityRef.get(), R.string.spike_flag));

                    } else if (object.getActivity().getType().equals("2")) {
                        activitys1.setVisibility(View.VISIBLE);

                        activitys1.setText(ResourceUtils.getString(activityRef.get(), R.string.bargaining));


                    } else if (object.getActivity().getType().equals("3")) {
                        activitys1.setVisibility(View.VISIBLE);

                        activitys1.setText(ResourceUtils.getString(activityRef.get(), R.string.fight_together_flag));

                    }

                } else {


                    activitys1.setVisibility(View.GONE);

                }


                break;//甄选
            case TYPE_SALES_INFO://销量

                TextView activitys2 = (TextView) helper.getView(R.id.tv_item_item_home_salesinfo_activitys);
                ImageView defaultPic = (ImageView) helper.getView(R.id.iv_item_home_salesinfo);//商品图片
                TextView title = (TextView) helper.getView(R.id.tv_item_home_salesinfo_title);//商品名称
                TextView promotionPrice = (TextView) helper.getView(R.id.iv_item_home_salesinfo_promotion_price);//促销价
                TextView dialyPrice = (TextView) helper.getView(R.id.tv_item_home_salesinfo_daily_price);//日常价格
                TextView release = (TextView) helper.getView(R.id.tv_item_home_salesinfo_release);//发行量

                //添加中划线
                dialyPrice.getPaint().setFlags(dialyPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                //商品图
                GlideImageLoader.getInstance().load(Glide.with(activityRef.get()),defaultPic, StringUtils.toApiUrl(object.getImage()));
                //商品名称
                title.setText(StringUtils.toSafeString(object.getStore_name()));
                //促销价格
                promotionPrice.setText(String.format("%s%s%s", ResourceUtils.getString(activityRef.get(), R.string.fragment_home_salesinfo_promotion_price), sysPubText.getText_money_icon(), StringUtils.toSafeString(object.getPrice())));
                //日常价格(中划线)
                dialyPrice.setText(String.format("%s%s%s", ResourceUtils.getString(activityRef.get(), R.string.fragment_home_salesinfo_daily_price), sysPubText.getText_money_icon(), StringUtils.toSafeString(object.getOt_price())));

                //发行量
                if (StringUtils.isEmpty(object.getUnit_name())) {

                    release.setText(String.format("%s%s", ResourceUtils.getString(activityRef.get(), R.string.fragment_home_salesinfo_only_release), object.getStock()));

                } else {

                    release.setText(String.format("%s%s%s", ResourceUtils.getString(activityRef.get(), R.string.fragment_home_salesinfo_only_release), object.getStock(), object.getUnit_name()));

                }


                // Same label rules as the boutique card, applied to this layout's label view.
                if (null != object.getActivity() && object.getActivity().getId() > 0 && !StringUtils.isEmpty(object.getActivity().getType())) {

                    if (object.getActivity().getType().equals("0")) {
                        activitys2.setVisibility(View.GONE);

                    } else if (object.getActivity().getType().equals("1")) {
                        activitys2.setVisibility(View.VISIBLE);

                        activitys2.setText(ResourceUtils.getString(activityRef.get(), R.string.spike_flag));

                    } else if (object.getActivity().getType().equals("2")) {
                        activitys2.setVisibility(View.VISIBLE);

                        activitys2.setText(ResourceUtils.getString(activityRef.get(), R.string.bargaining));


                    } else if (object.getActivity().getType().equals("3")) {
                        activitys2.setVisibility(View.VISIBLE);

                        activitys2.setText(ResourceUtils.getString(activityRef.get(), R.string.fight_together_flag));

                    }

                } else {


                    activitys2.setVisibility(View.GONE);

                }

                break;//销量
            default:
                break;
        }
    }
}
