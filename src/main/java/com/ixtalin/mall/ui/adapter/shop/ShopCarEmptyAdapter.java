/*
 * Binds product items into one layout given by the caller, for the list shown with an empty
 * shopping cart. The constructor reads the money-icon text from SysConfigPreference once and holds
 * the activity weakly; convert casts each item and convertItem fills the image, name, money icon,
 * price and an activity badge. Implementing LoadMoreModule lets the library attach its load-more
 * feature to this adapter.
 */
package com.ixtalin.mall.ui.adapter.shop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.ShopCarEmptyModel;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @description 购物车空的适配器
 */

public class ShopCarEmptyAdapter extends BaseQuickAdapter implements LoadMoreModule {

    /**
     * Weak so the adapter does not keep the activity alive; each bind gets the context from it for
     * Glide and string resources.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Captured once at construction; its money-icon text fills the icon view on every row.
     */
    private SysPubTextBean sysPubText;

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, Object item) {
        // Each list item is cast to ShopCarEmptyModel; a list item of another class throws
        // ClassCastException.
        convertItem(baseViewHolder, (ShopCarEmptyModel) item);
    }


    public ShopCarEmptyAdapter(Activity activity,int layoutResId, @Nullable List<ShopCarEmptyModel> data) {
        super(layoutResId, data);
        sysPubText = SysConfigPreference.getInstance().getSysPubText();
        activityRef=new WeakReference(activity);
    }

    protected void convertItem(@NotNull BaseViewHolder helper, ShopCarEmptyModel item) {
        ImageView ivItemShoppingCarEmpty = helper.getView(R.id.iv_item_shopping_car_empty);
        // The image path is passed through StringUtils.toApiUrl and loaded with Glide tied to the
        // activity.
        GlideImageLoader.getInstance().load(Glide.with(activityRef.get()), ivItemShoppingCarEmpty, StringUtils.toApiUrl(item.getImage()));
        helper.setText(R.id.tv_item_shopping_car_empty_store_name, StringUtils.toSafeString(item.getStore_name()));
        // Icon and price go in separate views, so the icon shows even when the price is empty.
        helper.setText(R.id.tv_item_shopping_car_empty_money_icon, sysPubText.getText_money_icon() );
        helper.setText(R.id.tv_item_shopping_car_empty_money, StringUtils.toSafeString(item.getPrice()));
        TextView tv_item_shopping_car_empty_activitys = helper.getView(R.id.tv_item_shopping_car_empty_activitys);
        // A null activity, an id of 0 or below, an empty type or type "0" hide the badge; "1"
        // shows spike_flag, "2" bargaining, "3" and "4" fight_together_flag. An unlisted type
        // string leaves the badge as the recycled view last had it.
        if (item.getActivity()!=null){
            if (item.getActivity().getId()>0){
                if (!StringUtils.isEmpty(item.getActivity().getType())){
                    if (item.getActivity().getType().equals("0"))
                        tv_item_shopping_car_empty_activitys.setVisibility(View.GONE);
                    else if (item.getActivity().getType().equals("1")){
                        tv_item_shopping_car_empty_activitys.setVisibility(View.VISIBLE);
                        tv_item_shopping_car_empty_activitys.setText(ResourceUtils.getString(activityRef.get(),R.string.spike_flag));
                    }else if (item.getActivity().getType().equals("2")){
                        tv_item_shopping_car_empty_activitys.setVisibility(View.VISIBLE);
                        tv_item_shopping_car_empty_activitys.setText(ResourceUtils.getString(activityRef.get(),R.string.bargaining));
                    }else if (item.getActivity().getType().equals("3")){
                        tv_item_shopping_car_empty_activitys.setVisibility(View.VISIBLE);
                        tv_item_shopping_car_empty_activitys.setText(ResourceUtils.getString(activityRef.get(),R.string.fight_together_flag));
                    }else if (item.getActivity().getType().equals("4")){
                        tv_item_shopping_car_empty_activitys.setVisibility(View.VISIBLE);
                        tv_item_shopping_car_empty_activitys.setText(ResourceUtils.getString(activityRef.get(),R.string.fight_together_flag));
                    }
                }else tv_item_shopping_car_empty_activitys.setVisibility(View.GONE);
            }else tv_item_shopping_car_empty_activitys.setVisibility(View.GONE);
        }else tv_item_shopping_car_empty_activitys.setVisibility(View.GONE);
    }
}
