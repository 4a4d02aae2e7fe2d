/*
 * A plain RecyclerView adapter that shows the member slots of an open group. Each TeamUsersBean
 * gives an avatar and an optional label, and the label's text comes from the shared FoundDescBean.
 * A uid of 0 marks an empty slot, drawn with a placeholder avatar and a hidden label. Only one row
 * layout exists, so onCreateViewHolder and onBindViewHolder just delegate to the two public
 * helpers.
 */
package com.ixtalin.mall.ui.adapter.shop.group;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.group.GroupOpenJointModel;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * desc   : 开团的Adapter
 */

public class GroupOpenALeagueJointAdapter extends RecyclerView.Adapter {
    /**
     * Used as given, with no copy. getItemCount reads its size directly, so any change to it needs
     * a notify call before the list redraws.
     */
    private List<GroupOpenJointModel.TeamInfoBean.TeamUsersBean> teamUsers;
    /**
     * Source of the leader, service-leader and lottery label texts shared by all rows.
     */
    private GroupOpenJointModel.TeamInfoBean.FoundDescBean foundDesc;
    private WeakReference<Activity> activityRef;

    public GroupOpenALeagueJointAdapter(List<GroupOpenJointModel.TeamInfoBean.TeamUsersBean> teamUsers, GroupOpenJointModel.TeamInfoBean.FoundDescBean foundDesc, Activity activityRef) {
        this.teamUsers = teamUsers;
        this.foundDesc = foundDesc;
        this.activityRef = new WeakReference<>(activityRef);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, and every holder is a LeagueJointViewHolder, which makes the cast
        // in onBindViewHolder hold.
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindLeagueItem((LeagueJointViewHolder) holder, position);
    }

    @NonNull
    public LeagueJointViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so RecyclerView adds the view itself.
        final View v = activityRef.get().getLayoutInflater().inflate(R.layout.item_group_open_a_league_joint, parent, false);
        return new LeagueJointViewHolder(v);
    }

    public void bindLeagueItem(@NonNull LeagueJointViewHolder holder, int position) {
        GroupOpenJointModel.TeamInfoBean.TeamUsersBean teamUser = teamUsers.get(position);
        // This first pass shows the label when any flag equals 1. The uid checks below then
        // overwrite this visibility.
        if (teamUser.getIs_leader() == 1 || teamUser.getIs_serves_leader() == 1 || teamUser.getIs_lottery() == 1) {
            holder.levelLabel.setVisibility(View.VISIBLE);
        } else {
            holder.levelLabel.setVisibility(View.GONE);
        }
        // For a real member (uid not 0) the label shows when any flag is nonzero. An empty slot
        // always has its label hidden.
        if (teamUser.getUid() != 0) {
            //团长、服务商团长或中奖用户才显示标签
            if (teamUser.getIs_serves_leader() != 0 || teamUser.getIs_lottery() != 0 || teamUser.getIs_leader() != 0) {
                holder.levelLabel.setVisibility(View.VISIBLE);
            } else {
                holder.levelLabel.setVisibility(View.GONE);
            }
            // Leaders get the yellow gradient with dark text and leader_desc, and this style takes
            // precedence over the other flags.
            if (teamUser.getIs_leader() == 1) {
                holder.levelLabel.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_gradient_yellow_ffb400_yellow_ddb378_angle180_corners50));
                holder.levelLabel.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.black_333333));
                holder.levelLabel.setText(StringUtils.toSafeString(foundDesc.getLeader_desc()));//拼团团长
            } else {
                // Every non-leader member gets the orange gradient with white text. Only service
                // leaders receive text, and others get an empty string.
                holder.levelLabel.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_gradient_yellow_fccc4a_yellow_fe6e28_angle180_corners50));
                holder.levelLabel.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.white));

                if (teamUser.getIs_serves_leader() == 1) {//拼团服务商团长
                    holder.levelLabel.setText(StringUtils.toSafeString(foundDesc.getServes_leader_desc()));
                } else {
                    holder.levelLabel.setText("");
                }
            }
        } else {
            //如果不存在,那么就直接隐藏掉
            holder.levelLabel.setVisibility(View.GONE);
        }
        //如果是中奖的用户,那么，设置中奖的描述
        if (teamUser.getIs_lottery() == 1) {
            // Runs after the styling above, so lottery text replaces any earlier text. For
            // example, a leader with is_lottery 1 keeps the leader background but shows
            // lottery_desc. For uid 0 the text is set while the label stays hidden.
            holder.levelLabel.setText(StringUtils.toSafeString(foundDesc.getLottery_desc()));
        }
        if (teamUser.getUid() != 0) {
            // Real members get their avatar URL drawn as a circle. Empty slots get the bundled
            // placeholder drawable.
            GlideImageLoader.getInstance().loadCircle(Glide.with(activityRef.get()), holder.avatar, StringUtils.toApiUrl(teamUser.getAvatar()));
        } else {
            Glide.with(activityRef.get()).load(R.drawable.icon_group_empty_header).into((holder.avatar));
        }
    }

    @Override
    public int getItemCount() {
        // One row per entry in teamUsers, empty slots included.
        return teamUsers.size();
    }


    /**
     * Looks up the two views once at creation so binds can reuse them without repeated
     * findViewById calls.
     */
    static class LeagueJointViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView levelLabel;

        public LeagueJointViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_item_group_open_a_league_joint_user_header);
            levelLabel = itemView.findViewById(R.id.tv_item_group_open_a_league_joint_leavel);
        }
    }
}
