/*
 * Binds ranking rows that show a nickname, a count with a people unit, a rank number taken from
 * the row position, and an avatar loaded through the shared image loader. convert delegates to
 * bindItem.
 */
package com.ixtalin.mall.ui.adapter.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.personal.PromotersRanking;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 推广排行
 */
public class PromotersRankingAdapter extends BaseQuickAdapter<PromotersRanking,BaseViewHolder> {

    /**
     * Weak reference to the activity, used for string lookups and Glide at bind time.
     */
    private WeakReference<Activity> activityRef;

    public PromotersRankingAdapter(Activity activity, int layoutResId, @Nullable List<PromotersRanking> data) {
        super(layoutResId, data);
        activityRef = new WeakReference(activity);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PromotersRanking item) {
        bindItem(holder, item);
    }

    protected void bindItem(@NonNull BaseViewHolder holder, PromotersRanking item) {
        TextView number = (TextView) holder.getView(R.id.item_promoters_ranking_tv_number);
        TextView nickname = (TextView) holder.getView(R.id.item_promoters_ranking_tv_nickname);
        TextView people = (TextView) holder.getView(R.id.item_promoters_ranking_tv_people);
        ImageView head_portrait = (ImageView) holder.getView(R.id.item_promoters_ranking_iv_head);

        nickname.setText(StringUtils.toSafeString(item.getNickname()));
        // The count is followed by the people unit; a count of 8 and a unit text P give "8P".
        people.setText(String.format("%s%s", item.getCount(), ResourceUtils.getString(activityRef.get(), R.string.people)));
        // The rank shown is the layout position plus 2, so the row at position 0 reads "2" and
        // position 1 reads "3"; the number follows position and does not come from the item.
        number.setText(String.format("%s", holder.getLayoutPosition() + 2));
        // The avatar URL is passed to the loader unchanged.
        GlideImageLoader.getInstance().load(Glide.with(activityRef.get()), head_portrait, item.getAvatar());
    }
}
