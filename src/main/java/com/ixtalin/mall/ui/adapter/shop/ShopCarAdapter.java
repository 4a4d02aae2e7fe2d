/*
 * Binds the valid entries of the shopping cart into one layout that the caller supplies. A full
 * bind goes through convertItem, which fills the check mark, image, name, spec line, price and
 * quantity. A bind that carries payloads goes through convertPartial, which refreshes only the
 * check mark and the quantity. Taps on the child views registered in the constructor go to the
 * adapter's child click listener, and the cart fragment is held weakly for Glide and string
 * lookups.
 */
package com.ixtalin.mall.ui.adapter.shop;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.ShopCarModel;
import com.ixtalin.mall.ui.fragment.main.ShoppingCarFragment;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @description 购物车清单的适配器
 */

public class ShopCarAdapter extends BaseQuickAdapter {


    /**
     * Held weakly; convertItem reads it for Glide and for the spec prefix string, so binds expect
     * the fragment to still be reachable.
     */
    private WeakReference<ShoppingCarFragment> fragmentRef;
    /**
     * Read once at construction; supplies the money-icon text put in front of each price.
     */
    private SysPubTextBean sysPubText;

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, Object item) {
        convertItem(baseViewHolder, (ShopCarModel.ValidBean) item);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Object item, @NotNull List payloads) {
        // The library calls this overload when an item is changed with a payload, so such updates
        // skip reloading the image and texts.
        convertPartial(helper,(ShopCarModel.ValidBean) item,payloads);
    }

    public ShopCarAdapter(ShoppingCarFragment fragment,int layoutResId,@Nullable List<ShopCarModel.ValidBean> data) {
        super(layoutResId, data);
        fragmentRef=new WeakReference<ShoppingCarFragment>(fragment);
        sysPubText=SysConfigPreference.getInstance().getSysPubText();
        // Registers the product image, quantity field, delete and add buttons and the red circle
        // for child click dispatch; a view not listed here does not reach the child click
        // listener.
        addChildClickViewIds(R.id.iv_fragment_shopping_car_shopimage,R.id.et_popuwindow_shop_specification_num,R.id.tv_popuwindow_shop_specification_delete,R.id.tv_popuwindow_shop_specification_add,R.id.fl_fragment_shopping_car_red_circle);
    }

    protected void convertPartial(@NotNull BaseViewHolder helper, ShopCarModel.ValidBean item, @NotNull List<?> payloads){
        super.convert(helper, item, payloads);
        // Only the check mark and quantity are redrawn, the two values a payload update is
        // expected to change.
        ImageView iv_fragment_shoping_car_chosed = helper.getView(R.id.iv_fragment_shoping_car_chosed);
        if (item.isChosed()) {
            iv_fragment_shoping_car_chosed.setImageResource(R.drawable.icon_circle_checked);
        } else {
            iv_fragment_shoping_car_chosed.setImageResource(R.drawable.icon_circle_unchecked);
        }
        TextView et_popuwindow_shop_specification_num = helper.getView(R.id.et_popuwindow_shop_specification_num);
        et_popuwindow_shop_specification_num.setText(String.valueOf(item.getCart_num()));
    }

    protected void convertItem(@NotNull BaseViewHolder helper, ShopCarModel.ValidBean item) {
        ImageView iv_fragment_shoping_car_chosed = helper.getView(R.id.iv_fragment_shoping_car_chosed);
        if (item.isChosed()) {
            iv_fragment_shoping_car_chosed.setImageResource(R.drawable.icon_circle_checked);
        } else {
            iv_fragment_shoping_car_chosed.setImageResource(R.drawable.icon_circle_unchecked);
        }
        ImageView iv_fragment_shoping_car_shopimage = helper.getView(R.id.iv_fragment_shopping_car_shopimage);
        // Glide is bound to the fragment, so loads follow its lifecycle.
        GlideImageLoader.getInstance().load(Glide.with(fragmentRef.get()), iv_fragment_shoping_car_shopimage, StringUtils.toApiUrl(item.getProductInfo().getImage()));
        helper.setText(R.id.tv_fragment_shopping_car_shop_name, StringUtils.toSafeString(item.getProductInfo().getStore_name()));
        TextView tvFragmentShoppingCarSpeces = helper.getView(R.id.tv_fragment_shopping_car_speces);
        // Without attribute info the spec line is set to empty text so a recycled row does not
        // keep the previous item's spec.
        if (item.getProductInfo().getAttrInfo()!=null)
        tvFragmentShoppingCarSpeces.setText(String.format("%s%s", ResourceUtils.getString(fragmentRef.get().getContext(), R.string.properties_points), StringUtils.toSafeString(item.getProductInfo().getAttrInfo().getSuk())));
        else tvFragmentShoppingCarSpeces.setText("");
        // Concatenates the money-icon text with String.valueOf(getTruePrice()), so a true price of
        // 12.5 shows as icon + "12.5".
        helper.setText(R.id.tv_fragment_shopping_car_price, String.format("%s%s", sysPubText.getText_money_icon(),String.valueOf( item.getTruePrice())));
        helper.setText(R.id.et_popuwindow_shop_specification_num, String.valueOf(item.getCart_num()));
        TextView tv_popuwindow_shop_specification_delete = helper.getView(R.id.tv_popuwindow_shop_specification_delete);
        TextView tv_popuwindow_shop_specification_add = helper.getView(R.id.tv_popuwindow_shop_specification_add);
    }
}
