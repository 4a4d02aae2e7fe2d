/*
 * Fills the popup list of groups that can still be joined. Each GroupShopDetail.TeamFoundBean row
 * gets the founder's circular avatar, nickname and a labelled group number. The join button is
 * registered for child clicks, so the popup's listener receives the position of the group that was
 * tapped.
 */
package com.ixtalin.mall.ui.adapter.shop.group;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.group.GroupShopDetail;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * desc   : 可参团的拼团列表
 */

public class CanJointGroupPopuWindowAdapter extends BaseQuickAdapter {

    /**
     * Weak reference, dereferenced on each bind for Glide and for string lookup.
     */
    private WeakReference<Activity> activityRef;

    public CanJointGroupPopuWindowAdapter(Activity activityRef, int layoutResId, @Nullable List<GroupShopDetail.TeamFoundBean> data) {
        super(layoutResId, data);
        this.activityRef = new WeakReference<>(activityRef);
        // Taps on this button reach the adapter's child-click listener with the row position.
        addChildClickViewIds(R.id.bt_group_detail_to_joint_group);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, Object item) {
        // Items must be TeamFoundBean instances, or the cast fails.
        bindItem(holder, (GroupShopDetail.TeamFoundBean) item);
    }

    /**
     * The group-number text is the label string, a colon, then found_code_sub, e.g. "No.:A12".
     */
    protected void bindItem(@NotNull BaseViewHolder holder, GroupShopDetail.TeamFoundBean bean) {
        ImageView ivItemCanJointGroupPopuwindowHeader = holder.getView(R.id.iv_item_can_joint_group_popuwindow_user_header);
        // Avatar path is expanded to an API URL and loaded as a circle.
        GlideImageLoader.getInstance().loadCircle(Glide.with(activityRef.get()), ivItemCanJointGroupPopuwindowHeader, StringUtils.toApiUrl(bean.getAvatar()));
        //用户的昵称
        holder.setText(R.id.tv_item_can_joint_group_popuwindow_user_nickname, StringUtils.toSafeString(bean.getNickname()));
        //拼团的团号
        holder.setText(R.id.tv_item_can_joint_group_popuwindow_user_group_number, String.format("%s:%s", ResourceUtils.getString(activityRef.get(), R.string.group_division_joint_group_number), StringUtils.toSafeString(bean.getFound_code_sub())));
    }
}
