/*
 * Binds recommended products in a list that can load more pages. Each row shows an image whose
 * path is resolved with toApiUrl, the store name, the currency symbol from the system texts, the
 * price, and an activity badge chosen from the item's activity type. convert delegates to
 * bindItem.
 */
package com.ixtalin.mall.ui.adapter.personal;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.personal.Recommended;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 推荐商品
 */

public class RecommendedAdapter extends BaseQuickAdapter<Recommended,BaseViewHolder> implements LoadMoreModule {
    /**
     * Read once per adapter instance and used for the currency symbol on every row.
     */
    private SysPubTextBean sysPubText = SysConfigPreference.getInstance().getSysPubText();
    private WeakReference<Activity> activityRef;


    public RecommendedAdapter(Activity activity, int layoutResId, @Nullable List<Recommended> data) {
        super(layoutResId, data);
        activityRef = new WeakReference(activity);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, Recommended item) {
        bindItem(holder, item);
    }

    protected void bindItem(@NonNull BaseViewHolder holder, Recommended item) {
        ImageView image = (ImageView) holder.getView(R.id.iv_item_shopping_car_empty);
        // The image path is turned into a full API URL before loading.
        GlideImageLoader.getInstance().load(Glide.with(activityRef.get()), image, StringUtils.toApiUrl(item.getImage()));

        //标题
        TextView title = (TextView) holder.getView(R.id.tv_item_shopping_car_empty_store_name);
        title.setText(StringUtils.toSafeString(item.getStore_name()));

        TextView money_icon = (TextView) holder.getView(R.id.tv_item_shopping_car_empty_money_icon);
        money_icon.setText(sysPubText.getText_money_icon());

        TextView money = (TextView) holder.getView(R.id.tv_item_shopping_car_empty_money);
        // The price is set as the model returns it, without toSafeString.
        money.setText(item.getPrice());

        TextView activitys = (TextView) holder.getView(R.id.tv_item_shopping_car_empty_activitys);
        //活动类型：0不显示，1秒杀，2砍价，3和4拼团
        if (item.getActivity() != null && item.getActivity().getId() > 0 && !StringUtils.isEmpty(item.getActivity().getType())) {
            // Types are compared as strings, so the match depends on the exact text the model
            // returns.
            if (item.getActivity().getType().equals("0")) {
                activitys.setVisibility(View.GONE);
            } else if(item.getActivity().getType().equals("1")) {
                activitys.setVisibility(View.VISIBLE);
                activitys.setText(ResourceUtils.getString(activityRef.get(), R.string.spike_flag));
            }else if(item.getActivity().getType().equals("2")) {
                activitys.setVisibility(View.VISIBLE);
                activitys.setText(ResourceUtils.getString(activityRef.get(), R.string.bargaining));
            }else if(item.getActivity().getType().equals("3")){
                activitys.setVisibility(View.VISIBLE);
                activitys.setText(ResourceUtils.getString(activityRef.get(), R.string.fight_together_flag));
            }else if(item.getActivity().getType().equals("4")){
                activitys.setVisibility(View.VISIBLE);
                activitys.setText(ResourceUtils.getString(activityRef.get(), R.string.fight_together_flag));
            }
        } else {
            activitys.setVisibility(View.GONE);
        }
    }


}
