/*
 * Binds one row per referred promoter in a list that can load more pages, because the adapter
 * implements LoadMoreModule. Each row shows the nickname, joining time, downline count, order
 * count, amount and a rounded avatar. convert delegates to bindItem, and every unit word and label
 * is a string resource looked up through the weakly held activity at bind time.
 */
package com.ixtalin.mall.ui.adapter.personal;

import android.app.Activity;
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
import com.ixtalin.mall.model.personal.PromotersList;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 推广人列表
 */
public class PromotersListAdapter extends BaseQuickAdapter<PromotersList.ListBean,BaseViewHolder> implements LoadMoreModule {

    /**
     * Weak reference so the adapter does not keep the activity alive; it is dereferenced on every
     * bind.
     */
    private WeakReference<Activity> activityRef;

    public PromotersListAdapter(Activity activity,  int layoutResId, @Nullable List<PromotersList.ListBean> data) {
        super(layoutResId, data);
        activityRef = new WeakReference(activity);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PromotersList.ListBean item) {
        bindItem(holder, item);
    }

    protected void bindItem(@NonNull BaseViewHolder holder, PromotersList.ListBean item) {
        ImageView head_portrait = (ImageView) holder.getView(R.id.item_promoters_list_head_portrait);
        TextView nickname = (TextView) holder.getView(R.id.item_promoters_list_nickname);
        TextView diRecommendTime = (TextView) holder.getView(R.id.item_promoters_list_time);
        TextView underPeopleNum = (TextView) holder.getView(R.id.item_promoters_list_people_num);
        TextView orderNum = (TextView) holder.getView(R.id.item_promoters_list_order_num);
        TextView money = (TextView) holder.getView(R.id.item_promoters_list_money_num);

        // The nickname and the joining time are shown as the model returns them, while the amount
        // goes through toSafeString.
        nickname.setText(item.getNickname());
        // Each count is followed directly by its unit word; a child count of 5 and a unit text P
        // give "5P".
        underPeopleNum.setText(String.format("%s%s", item.getChildCount(), ResourceUtils.getString(activityRef.get(), R.string.people)));
        orderNum.setText(String.format("%s%s", item.getOrderCount(), ResourceUtils.getString(activityRef.get(), R.string.bill)));
        // The amount is passed through toSafeString before the unit suffix is appended.
        money.setText(String.format("%s%s", StringUtils.toSafeString(item.getNumberCount()), ResourceUtils.getString(activityRef.get(), R.string.yuan)));
        // The label comes first, then a colon, then the time, giving "label:time".
        diRecommendTime.setText(String.format("%s:%s", ResourceUtils.getString(activityRef.get(), R.string.item_promoters_list_joining_time), item.getTime()));
        // The avatar goes through the shared loader's loadRounded, with 50 passed as its last
        // argument.
        GlideImageLoader.getInstance().loadRounded(Glide.with(activityRef.get()), head_portrait, item.getAvatar(), 50);
    }
}
