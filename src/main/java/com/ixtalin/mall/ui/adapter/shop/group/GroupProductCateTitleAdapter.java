/*
 * Renders the category tabs above the group product list. Each GroupCateTitleModel gives a name,
 * and its chosen flag switches between a highlighted and a plain style. The full and payload
 * convert overrides both end in bindItem, so any refresh redraws both the name and the style.
 */
package com.ixtalin.mall.ui.adapter.shop.group;

import android.app.Activity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.group.GroupCateTitleModel;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * desc   : 拼团列表的分类标题的Adapter
 */

public class GroupProductCateTitleAdapter extends BaseQuickAdapter {
    /**
     * Weak reference, dereferenced on each bind to resolve drawables and colours.
     */
    private WeakReference<Activity> activityRef;

    public GroupProductCateTitleAdapter(int layoutResId, @Nullable List<GroupCateTitleModel> data, Activity activityRef) {
        super(layoutResId, data);
        this.activityRef = new WeakReference<>(activityRef);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, Object item) {
        // Items must be GroupCateTitleModel, or the cast fails.
        bindItem(holder, (GroupCateTitleModel) item);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, Object item, @NotNull List payloads) {
        // The library calls this for partial updates such as notifyItemChanged with a payload. The
        // payload is ignored and the row is rebound in full, so toggling isChosed and notifying
        // with any payload restyles the tab.
        bindItemWithPayloads(holder, (GroupCateTitleModel) item, payloads);
    }

    protected void bindItemWithPayloads(@NotNull BaseViewHolder holder, GroupCateTitleModel item, @NotNull List<?> payloads) {
        bindItem(holder, item);
    }

    protected void bindItem(@NotNull BaseViewHolder holder, GroupCateTitleModel bean) {
        TextView tvGroupProductCateTitle = holder.getView(R.id.tv_item_group_product_cate_title);
        tvGroupProductCateTitle.setText(StringUtils.toSafeString(bean.getCate_name()));
        // Both branches set background and text colour, so a recycled view never keeps the chosen
        // style of an earlier item.
        if (bean.isChosed()) {
            tvGroupProductCateTitle.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_red_fff2f2_corner5));
            tvGroupProductCateTitle.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.red_E93323));
        } else {
            tvGroupProductCateTitle.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_f6f6f6_corner5));
            tvGroupProductCateTitle.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.black_333333));
        }
    }
}
