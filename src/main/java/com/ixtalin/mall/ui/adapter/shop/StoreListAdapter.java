/*
 * Binds store records to list rows: header image, name, joined address, and a distance line whose
 * unit depends on its size. The constructor registers the call button and the distance area as
 * child click views. Taps on them reach the adapter's child click listener instead of the row
 * click. convert forwards each record to bindStore, and the weakly held activity supplies context
 * for images and strings.
 */
package com.ixtalin.mall.ui.adapter.shop;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.StoreModel;
import com.ixtalin.mall.ui.activity.shop.StoreListActivity;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class StoreListAdapter extends BaseQuickAdapter<StoreModel, BaseViewHolder> implements LoadMoreModule {

    private WeakReference<StoreListActivity> activityRef;

    public StoreListAdapter(StoreListActivity activity, int layoutResId, @org.jetbrains.annotations.Nullable List<StoreModel> data) {
        super(layoutResId, data);
        this.activityRef = new WeakReference<>(activity);

        // 此方法是为了子条目添加点击事件
        addChildClickViewIds(R.id.fl_item_store_call_phone,
                R.id.ll_item_store_distance);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, StoreModel item) {
        bindStore(helper, item);
    }

    //门店列表
    protected void bindStore(@NotNull BaseViewHolder helper, StoreModel object) {

        ImageView imageView =  helper.getView(R.id.iv_item_store_imageview);//门店头图
        GlideImageLoader.getInstance().load(Glide.with(activityRef.get()), imageView,StringUtils.toApiUrl(object.getImage()) );

        helper.setText(R.id.tv_item_store_name,StringUtils.toSafeString(object.getName()));

        // Address and detailed address are concatenated with no separator.
        helper.setText(R.id.tv_item_store_address,String.format("%s%s",StringUtils.toSafeString(object.getAddress()),
                StringUtils.toSafeString(object.getDetailed_address())));

        if (!StringUtils.isEmpty(object.getDistance())) {

            // The distance must parse as a double, or parseDouble throws NumberFormatException.
            // Below 1000 it is shown floored with the meter string: "356.7" becomes 356.0, because
            // Math.floor returns a double and %s prints its ".0". At 1000 or more, the separate
            // range value is shown with the km string instead.
            double distance = Double.parseDouble(object.getDistance());

            if (distance < 1000) {

                helper.setText(R.id.tv_item_store_distance,String.format("%s%s%s",ResourceUtils.getString(activityRef.get(), R.string.distance)
                        ,Math.floor(distance),ResourceUtils.getString(activityRef.get(), R.string.m)));

            } else {

                helper.setText(R.id.tv_item_store_distance,String.format("%s%s%s",ResourceUtils.getString(activityRef.get(), R.string.distance)
                        ,object.getRange(),ResourceUtils.getString(activityRef.get(), R.string.km)));
            }
        } else {
            // Clearing the text keeps a recycled row from showing the previous store's distance.
            helper.setText(R.id.tv_item_store_distance, "");
        }


    }
}
