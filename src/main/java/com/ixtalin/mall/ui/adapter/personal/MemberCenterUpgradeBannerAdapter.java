/*
 * Supplies pages for a banner carousel, one page per member level. The library's untyped
 * onCreateHolder and onBindView only cast and delegate to createHolder and bindItem. createHolder
 * inflates the page layout through the weakly held activity. bindItem loads the level image, sets
 * name and discount text, then picks a layout from is_clear: the mLinClock block alone, or up to
 * three task columns with dividers between them. Every path sets the visibility of each toggled
 * view, so a recycled page never shows the previous level's layout.
 */
package com.ixtalin.mall.ui.adapter.personal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.personal.MemberLevel;
import com.ixtalin.utilslibrary.image.transform.ImageRequestConfig;
import com.youth.banner.adapter.BannerAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 会员升级广告 适配器
 */
public class MemberCenterUpgradeBannerAdapter extends BannerAdapter {
    /**
     * Weak reference; createHolder and bindItem call get() and use the result directly, so the
     * activity must still exist while pages are created and bound.
     */
    private WeakReference<Activity> activityRef;

    public MemberCenterUpgradeBannerAdapter(List<MemberLevel.ListBean> mDatas, Activity activity) {
        // The list is handed to BannerAdapter as is; this class keeps no copy of its own.
        super(mDatas);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public Object onCreateHolder(ViewGroup parent, int viewType) {
        // The library works with untyped holders; this only forwards to the typed factory.
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindView(Object holder, Object data, int position, int size) {
        // Both casts assume the holder came from createHolder and the data list holds
        // MemberLevel.ListBean items.
        bindItem((UpgradeViewHolder) holder, (MemberLevel.ListBean) data, position, size);

    }

    public UpgradeViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the carousel attaches the page itself; passing parent
        // still lets the layout's params be resolved against it.
        View view = activityRef.get().getLayoutInflater().inflate(R.layout.item_memeber_center_upgrade, parent, false);
        UpgradeViewHolder holder = new UpgradeViewHolder(view);
        return holder;
    }


    public void bindItem(UpgradeViewHolder holder, MemberLevel.ListBean data, int position, int size) {
        // The image path goes through toApiUrl, and the ImageRequestConfig transform is built per
        // bind with the same activity and flags.
        Glide.with(activityRef.get()).load(StringUtils.toApiUrl(data.getImage())).transform(
                new ImageRequestConfig(activityRef.get(),true,true,true,true, 5)
        ).into(holder.mImageView);
        holder.mTvLevel.setText(StringUtils.toSafeString(data.getName()));
        holder.mTvDiscount.setText(StringUtils.toSafeString( data.getDiscount_text()));


        // When is_clear is true, the whole grade-parameters area and all its columns and dividers
        // are hidden explicitly, not just their parent, so the page is consistent if it is later
        // rebound with is_clear false.
        if (data.isIs_clear()){
            holder.mLinClock.setVisibility(View.VISIBLE);
            holder.mLinBottmoOne.setVisibility(View.GONE);
            holder.mLinBottmoTwo.setVisibility(View.GONE);
            holder.mLinBottmoThree.setVisibility(View.GONE);
            holder.mViewWhiteMiddleOne.setVisibility(View.GONE);
            holder.mViewWhiteMiddleTwo.setVisibility(View.GONE);
            holder.mLinGradeParames.setVisibility(View.GONE);

        }else {
            holder.mLinClock.setVisibility(View.GONE);
            holder.mLinGradeParames.setVisibility(View.VISIBLE);

            // Up to three task columns, with one divider between each pair of visible columns: 1
            // task shows 0 dividers, 2 show 1, 3 show 2. Any other list size hides all columns and
            // dividers. getTask_list must not be null
            // here.
            if (data.getTask_list().size()==1){
                // Columns hidden here keep their old text; only the visible ones are rewritten
                // below.
                holder.mLinBottmoOne.setVisibility(View.VISIBLE);
                holder.mLinBottmoTwo.setVisibility(View.GONE);
                holder.mLinBottmoThree.setVisibility(View.GONE);
                holder.mViewWhiteMiddleOne.setVisibility(View.GONE);
                holder.mViewWhiteMiddleTwo.setVisibility(View.GONE);

                // The Name view receives the task's number and the Value view its real_name; the
                // same pairing holds for every column.
                holder.mTvBottomOneName.setText(String.valueOf(data.getTask_list().get(0).getNumber()));
                holder.mTvBottomOneValue.setText(StringUtils.toSafeString(data.getTask_list().get(0).getReal_name()));

            }else if (data.getTask_list().size()==2){
                holder.mLinBottmoOne.setVisibility(View.VISIBLE);
                holder.mLinBottmoTwo.setVisibility(View.VISIBLE);
                holder.mLinBottmoThree.setVisibility(View.GONE);
                holder.mViewWhiteMiddleOne.setVisibility(View.VISIBLE);
                holder.mViewWhiteMiddleTwo.setVisibility(View.GONE);

                // Index 0 fills column one and index 1 column two, so list order is display order.
                holder.mTvBottomOneName.setText(String.valueOf(data.getTask_list().get(0).getNumber()));
                holder.mTvBottomOneValue.setText(StringUtils.toSafeString(data.getTask_list().get(0).getReal_name()));
                holder.mTvBottomTwoName.setText(String.valueOf(data.getTask_list().get(1).getNumber()));
                holder.mTvBottomTwoValue.setText(StringUtils.toSafeString(data.getTask_list().get(1).getReal_name()));


            }else if (data.getTask_list().size()==3){
                holder.mLinBottmoOne.setVisibility(View.VISIBLE);
                holder.mLinBottmoTwo.setVisibility(View.VISIBLE);
                holder.mLinBottmoThree.setVisibility(View.VISIBLE);
                holder.mViewWhiteMiddleOne.setVisibility(View.VISIBLE);
                holder.mViewWhiteMiddleTwo.setVisibility(View.VISIBLE);

                holder.mTvBottomOneName.setText(String.valueOf(data.getTask_list().get(0).getNumber()));
                holder.mTvBottomOneValue.setText(StringUtils.toSafeString(data.getTask_list().get(0).getReal_name()));
                holder.mTvBottomTwoName.setText(String.valueOf(data.getTask_list().get(1).getNumber()));
                holder.mTvBottomTwoValue.setText(StringUtils.toSafeString(data.getTask_list().get(1).getReal_name()));
                holder.mTvBottomThreeName.setText(String.valueOf(data.getTask_list().get(2).getNumber()));
                holder.mTvBottomThreeValue.setText(StringUtils.toSafeString(data.getTask_list().get(2).getReal_name()));
            }else {
                // Reached for an empty list or more than three tasks; the grade-parameters
                // container stays visible but shows no column.
                holder.mLinBottmoOne.setVisibility(View.GONE);
                holder.mLinBottmoTwo.setVisibility(View.GONE);
                holder.mLinBottmoThree.setVisibility(View.GONE);
                holder.mViewWhiteMiddleOne.setVisibility(View.GONE);
                holder.mViewWhiteMiddleTwo.setVisibility(View.GONE);
            }
        }

     }

    /**
     * Caches each page's view lookups once at creation, so bindItem does no findViewById calls.
     */
    static class UpgradeViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        TextView mTvLevel;
        TextView mTvDiscount;

        LinearLayout mLinClock;
        LinearLayout mLinGradeParames;

        LinearLayout mLinBottmoOne;//底部考核栏1-3
        LinearLayout mLinBottmoTwo;
        LinearLayout mLinBottmoThree;

        TextView mTvBottomOneName;
        TextView mTvBottomTwoName;
        TextView mTvBottomThreeName;

        TextView mTvBottomOneValue;
        TextView mTvBottomTwoValue;
        TextView mTvBottomThreeValue;

        /**
         * Divider views: the first is shown once at least two columns are visible, the second only
         * with three.
         */
        View mViewWhiteMiddleOne;
        View mViewWhiteMiddleTwo;

        public UpgradeViewHolder(@NonNull View itemView) {
            // Every lookup must match an id in item_memeber_center_upgrade; a missing id leaves
            // the field null, and bindItem would then throw on it.
            super(itemView);
            mLinGradeParames = itemView.findViewById(R.id.ll_item_member_center_upgrade_parames);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_item_member_center_upgrade);
            mTvLevel = (TextView) itemView.findViewById(R.id.tv_item_member_center_upgrade_level);
            mTvDiscount = (TextView) itemView.findViewById(R.id.tv_item_member_center_upgrade_discount);

            mLinClock = itemView.findViewById(R.id.ll_item_member_center_upgrade_isclock);
            mLinBottmoOne = itemView.findViewById(R.id.ll_item_member_center_upgrade_bottom_one);
            mLinBottmoTwo = itemView.findViewById(R.id.ll_item_member_center_upgrade_bottom_two);
            mLinBottmoThree =itemView.findViewById(R.id.ll_item_member_center_upgrade_bottom_three);

            mTvBottomOneName =itemView.findViewById(R.id.tv_item_member_center_upgrade_name_one);
            mTvBottomTwoName =itemView.findViewById(R.id.tv_item_member_center_upgrade_name_two);
            mTvBottomThreeName =itemView.findViewById(R.id.tv_item_member_center_upgrade_name_three);

            mTvBottomOneValue =itemView.findViewById(R.id.tv_item_member_center_upgrade_value_one);
            mTvBottomTwoValue =itemView.findViewById(R.id.tv_item_member_center_upgrade_value_two);
            mTvBottomThreeValue =itemView.findViewById(R.id.tv_item_member_center_upgrade_value_three);

            mViewWhiteMiddleOne = itemView.findViewById(R.id.item_member_center_upgrade_white_middle_one);
            mViewWhiteMiddleTwo = itemView.findViewById(R.id.item_member_center_upgrade_white_middle_two);

        }
    }

}
