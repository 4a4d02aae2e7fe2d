/*
 * Binds commission-ranking rows, taking each rank from the row's layout position rather than from
 * the item, so the list must already be in ranking order. The first three positions show a medal
 * image and hide the rank text. Later positions hide the image and show the one-based rank number.
 * Every row then shows the avatar, the nickname, and the currency sign followed by the brokerage
 * amount.
 */
package com.ixtalin.mall.ui.adapter.user;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.personal.CommissionRanking;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 佣金排行
 */
public class CommissionRankingAdapter extends BaseQuickAdapter implements LoadMoreModule {

    //文案配置bean
    private SysPubTextBean sysPubText = SysConfigPreference.getInstance().getSysPubText();
    /**
     * Held weakly so the adapter does not keep the activity alive; each Glide request in a bind is
     * tied to it.
     */
    private WeakReference<Activity> activityRef;

    public CommissionRankingAdapter(int layoutResId, @Nullable List<CommissionRanking.RankBean> data, Activity activity) {
        super(layoutResId, data);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Object item) {
        bindItem(helper, (CommissionRanking.RankBean) item);
    }

    protected void bindItem(@NotNull BaseViewHolder holder, CommissionRanking.RankBean item) {

        // Positions 0, 1 and 2 map to medal drawables 1, 2 and 3; visibility is set both ways on
        // each bind because recycled rows keep the previous setting.
        if (holder.getLayoutPosition() < 3) {
            holder.setVisible(R.id.iv_item_commission_ranking_ranking, true);
            holder.setVisible(R.id.tv_item_commission_ranking_ranking, false);
            if (holder.getLayoutPosition() == 0) {
                GlideImageLoader.getInstance().load(Glide.with(activityRef.get()), holder.getView(R.id.iv_item_commission_ranking_ranking), R.drawable.icon_medial_1);
            } else if (holder.getLayoutPosition() == 1) {
                GlideImageLoader.getInstance().load(Glide.with(activityRef.get()), holder.getView(R.id.iv_item_commission_ranking_ranking), R.drawable.icon_medial_2);
            } else if (holder.getLayoutPosition() == 2) {
                GlideImageLoader.getInstance().load(Glide.with(activityRef.get()), holder.getView(R.id.iv_item_commission_ranking_ranking), R.drawable.icon_medial_3);
            }
        } else {
            holder.setVisible(R.id.iv_item_commission_ranking_ranking, false);
            holder.setVisible(R.id.tv_item_commission_ranking_ranking, true);
            // Converts the zero-based position to a rank: position 3 shows 4, and position 9 shows
            // 10.
            holder.setText(R.id.tv_item_commission_ranking_ranking, String.valueOf((holder.getLayoutPosition() + 1)));
        }

        GlideImageLoader.getInstance().load(Glide.with(activityRef.get()), holder.getView(R.id.item_commission_ranking_iv_head), StringUtils.toApiUrl(item.getAvatar()));
        holder.setText(R.id.item_promoters_ranking_tv_number, StringUtils.toSafeString(item.getNickname()));
        // Joins the configured currency sign and the amount with no separator, so an amount of
        // 12.50 follows the sign directly.
        holder.setText(R.id.item_commission_ranking_tv_people, String.format("%s%s", sysPubText.getText_money_icon(), StringUtils.toSafeString(item.getBrokerage_price())));

    }

}
