/*
 * Shows the member slots of a group buy as avatars. Each pinkAllBean whose id is above zero is a
 * joined member; it gets a red-bordered background and its avatar loaded through Glide. Any other
 * id is an empty slot, shown with a placeholder icon and no background. The list size sets the
 * number of slots, and the adapter has no click handling.
 */
package com.ixtalin.mall.ui.adapter.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.JoinModel;
import com.ixtalin.mall.ui.activity.shop.JoinActivity;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * <p>描述：拼团Adapter</p>
 */
public class InGroupAdapter extends RecyclerView.Adapter {


    /**
     * The weakly held JoinActivity supplies the layout inflater, the drawables and the Glide
     * context.
     */
    private WeakReference<JoinActivity> activityRef;
    private List<JoinModel.pinkAllBean> pinkList;

    public InGroupAdapter(JoinActivity activity, List<JoinModel.pinkAllBean> list) {
        this.activityRef = new WeakReference<>(activity);
        this.pinkList = list;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createInGroupViewHolder(parent, viewType);
    }

    @NonNull
    public InGroupViewHolder createInGroupViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every slot uses the same layout; viewType is ignored.
        View view = activityRef.get().getLayoutInflater().inflate(R.layout.item_in_group, parent, false);
        return new InGroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindInGroup((InGroupViewHolder)holder,position);
    }

    public void bindInGroup(@NonNull InGroupViewHolder holder, int position) {
        // An id of 0 or below marks a slot that nobody has joined yet.
        if(pinkList.get(position).getId() > 0){
            holder.parentLayout.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.layerlist_rectangle_solid_white_border_1dp_red_fc5445_corner50));
            GlideImageLoader.getInstance().load(Glide.with(activityRef.get()),holder.avatarImage
                        , StringUtils.toApiUrl(pinkList.get(position).getAvatar()));
        }else{// 空位置
            // Both branches set both views, so a recycled holder that showed a member is cleared
            // when it becomes an empty slot.
            holder.parentLayout.setBackground(null);
            holder.avatarImage.setImageDrawable(ResourceUtils.getDrawable(activityRef.get(),R.drawable.icon_disffrends_not_joint));
        }
    }

    @Override
    public int getItemCount() {
        return pinkList.size();
    }

    static class InGroupViewHolder extends RecyclerView.ViewHolder{

        FrameLayout parentLayout;// 头像背景
        ImageView avatarImage;   // 头像

        public InGroupViewHolder(@NonNull View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.fl_item_in_group_parent);
            avatarImage = itemView.findViewById(R.id.iv_item_in_group);
        }
    }

}
