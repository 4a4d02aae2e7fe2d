/*
 * Binds each row of a group purchase history list: the add time, a status icon picked by the
 * numeric status, the group number, and up to three team member avatars, each with an optional
 * desc label. bindHistoryItem does all the binding and is reached through convert. The activity is
 * held through a weak reference and supplies the context for drawables and Glide requests. Member
 * slot visibility is set first and then read back to decide which avatars load, so those two steps
 * must stay in that order.
 */
package com.ixtalin.mall.ui.adapter.shop.group;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.group.JointGroupHistoryModel;
import com.ixtalin.mall.ui.activity.shop.group.JointGroupHistoryActivity;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Binds rows of a group purchase history list. Implements the adapter library's LoadMoreModule interface
 * alongside the base adapter.
 */
public class JointGroupHistoryAdapter extends BaseQuickAdapter<JointGroupHistoryModel.ListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * A weak reference does not keep the activity reachable. Its get() result is the context for
     * ResourceUtils drawables and the Glide scope during binding.
     */
    private WeakReference<JointGroupHistoryActivity> historyActivity;

    /**
     * data may be null and is handed to the base adapter as is. Registering the detail button id
     * sends taps on that button to the adapter's child click listener.
     */
    public JointGroupHistoryAdapter(JointGroupHistoryActivity activity, int layoutResId, @Nullable List<JointGroupHistoryModel.ListBean> data) {
        super(layoutResId, data);
        this.historyActivity = new WeakReference<>(activity);
        addChildClickViewIds(R.id.bt_item_joint_group_history_detail);

    }

    /**
     * The base adapter calls this for every row it binds. All of the work is done in
     * bindHistoryItem.
     */
    @Override
    protected void convert(@NotNull BaseViewHolder helper, JointGroupHistoryModel.ListBean item) {
        bindHistoryItem(helper, item);

    }

    /**
     * A row view may be recycled, so each field is set again from the current item. The add time
     * and group number pass through StringUtils.toSafeString before they are shown.
     */
    protected void bindHistoryItem(@NotNull BaseViewHolder vholder, JointGroupHistoryModel.ListBean item) {
        vholder.setText(R.id.tv_item_joint_group_history_crate_time, StringUtils.toSafeString(item.getAdd_time()));
        ImageView ivGroupStatus = vholder.getView(R.id.iv_item_joint_group_history_group_status);
        // Only statuses 1, 2 and 3 map to a drawable. For any other status this step sets nothing
        // on the ImageView.
        if (item.getStatus() == 1) ivGroupStatus.setImageDrawable(ResourceUtils.getDrawable(historyActivity.get(), R.drawable.icon_group_pintuanzhong));
        else if (item.getStatus() == 2) ivGroupStatus.setImageDrawable(ResourceUtils.getDrawable(historyActivity.get(), R.drawable.icon_group_yichengtuan));
        else if (item.getStatus() == 3) ivGroupStatus.setImageDrawable(ResourceUtils.getDrawable(historyActivity.get(), R.drawable.icon_group_weichengtuan));
        vholder.setText(R.id.tv_item_joint_group_history_group_number, StringUtils.toSafeString(item.getFound_code_sub()));

        // Up to three member slots are shown. An empty list hides every slot; any count above 3
        // shows all three slots plus the more icon.
        if (item.getTeam_users().size() == 1) {
            // getTeam_users() is dereferenced directly here, so it must not be null. Each branch
            // sets all four views, so a recycled row takes the visibility for its own user count.
            vholder.setVisible(R.id.fl_item_my_joint_group_footer_0, true);
            vholder.setVisible(R.id.fl_item_my_joint_group_footer_1, false);
            vholder.setVisible(R.id.fl_item_my_joint_group_footer_2, false);
            vholder.setVisible(R.id.iv_item_my_joint_group_footer_more, false);
        } else if (item.getTeam_users().size() == 2) {
            vholder.setVisible(R.id.fl_item_my_joint_group_footer_0, true);
            vholder.setVisible(R.id.fl_item_my_joint_group_footer_1, true);
            vholder.setVisible(R.id.fl_item_my_joint_group_footer_2, false);
            vholder.setVisible(R.id.iv_item_my_joint_group_footer_more, false);
        } else if (item.getTeam_users().size() == 3) {
            vholder.setVisible(R.id.fl_item_my_joint_group_footer_0, true);
            vholder.setVisible(R.id.fl_item_my_joint_group_footer_1, true);
            vholder.setVisible(R.id.fl_item_my_joint_group_footer_2, true);
            vholder.setVisible(R.id.iv_item_my_joint_group_footer_more, false);
        } else if (item.getTeam_users().isEmpty()) {
            vholder.setVisible(R.id.fl_item_my_joint_group_footer_0, false);
            vholder.setVisible(R.id.fl_item_my_joint_group_footer_1, false);
            vholder.setVisible(R.id.fl_item_my_joint_group_footer_2, false);
            vholder.setVisible(R.id.iv_item_my_joint_group_footer_more, false);
        } else {
            // Reached only for sizes of 4 or more. For example, 5 users show users 0 to 2 and the
            // more icon, and the other two users are not drawn.
            vholder.setVisible(R.id.fl_item_my_joint_group_footer_0, true);
            vholder.setVisible(R.id.fl_item_my_joint_group_footer_1, true);
            vholder.setVisible(R.id.fl_item_my_joint_group_footer_2, true);
            vholder.setVisible(R.id.iv_item_my_joint_group_footer_more, true);
        }

        // The visibility set above decides here, not the list size. So get(index) runs only for
        // indexes below the user count. For example, with one user, slots 1 and 2 are hidden and
        // get(1) and get(2) never run.
        if (vholder.getView(R.id.fl_item_my_joint_group_footer_0).getVisibility() == View.VISIBLE) {
            GlideImageLoader.getInstance().load(Glide.with(historyActivity.get()), (ImageView) vholder.getView(R.id.iv_item_my_joint_group_footer_userheader_0), StringUtils.toApiUrl(item.getTeam_users().get(0).getAvatar()));
            // The label is shown with the member's desc when it is non-empty and hidden otherwise.
            // This keeps a recycled label from showing the text of an earlier member.
            if (!StringUtils.isEmpty(item.getTeam_users().get(0).getDesc())) {
                vholder.setVisible(R.id.tv_item_my_joint_group_footer_lelvel_0, true);
                vholder.setText(R.id.tv_item_my_joint_group_footer_lelvel_0, item.getTeam_users().get(0).getDesc());
            } else {
                vholder.setVisible(R.id.tv_item_my_joint_group_footer_lelvel_0, false);
            }
        }

        // Same steps as slot 0 for the second team user. Reached only when two or more users are
        // present.
        if (vholder.getView(R.id.fl_item_my_joint_group_footer_1).getVisibility() == View.VISIBLE) {
            GlideImageLoader.getInstance().load(Glide.with(historyActivity.get()), (ImageView) vholder.getView(R.id.iv_item_my_joint_group_footer_userheader_1), StringUtils.toApiUrl(item.getTeam_users().get(1).getAvatar()));
            if (!StringUtils.isEmpty(item.getTeam_users().get(1).getDesc())) {
                vholder.setVisible(R.id.tv_item_my_joint_group_footer_lelvel_1, true);
                vholder.setText(R.id.tv_item_my_joint_group_footer_lelvel_1, item.getTeam_users().get(1).getDesc());
            } else {
                vholder.setVisible(R.id.tv_item_my_joint_group_footer_lelvel_1, false);
            }
        }

        // Same steps for the third team user. Reached for three or more users, including the case
        // where the more icon is shown.
        if (vholder.getView(R.id.fl_item_my_joint_group_footer_2).getVisibility() == View.VISIBLE) {
            GlideImageLoader.getInstance().load(Glide.with(historyActivity.get()), (ImageView) vholder.getView(R.id.iv_item_my_joint_group_footer_userheader_2), StringUtils.toApiUrl(item.getTeam_users().get(2).getAvatar()));
            if (!StringUtils.isEmpty(item.getTeam_users().get(2).getDesc())) {
                vholder.setVisible(R.id.tv_item_my_joint_group_footer_lelvel_2, true);
                vholder.setText(R.id.tv_item_my_joint_group_footer_lelvel_2, item.getTeam_users().get(2).getDesc());
            } else {
                vholder.setVisible(R.id.tv_item_my_joint_group_footer_lelvel_2, false);
            }
        }
    }

}
