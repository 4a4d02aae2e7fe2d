/*
 * Shows a vertically rolling notice bar inside the home list. bindData stores a MultipleRollBean
 * and rebuilds a ViewFlipper with one inflated title view per RollBean. It then sets the in and
 * out animations and starts flipping every 2000 ms. Each title view carries its RollBean as a tag,
 * so onClick can forward the notice currently tapped. The fragment is held strongly, and its
 * activity supplies the inflater and the animation context.
 */
package com.ixtalin.mall.ui.adapter.viewholder.homeviewholder;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.home.RollBean;
import com.ixtalin.mall.model.home.multiple.MultipleRollBean;
import com.ixtalin.mall.ui.fragment.main.HomeFragment;

/**
 * function:  首页ViewFlipper滚动新闻ViewHolder
 */
public class ViewFlipperRollViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ViewFlipper viewFlipper; //滚动通知
    /**
     * Kept so refreshFlipper can rebuild the flipper from the last bound data.
     */
    private MultipleRollBean                       rollBeanData; //通知数据
    private OnViewFlipperRollItemClickListener     listener;
    private HomeFragment                           fragment;

    public void setOnViewFlipperRollItemClickListener(OnViewFlipperRollItemClickListener listener) {
        this.listener = listener;
    }

    public ViewFlipperRollViewHolder(@NonNull View itemView, HomeFragment fragment) {
        super(itemView);
        this.fragment = fragment;
        bindViews(itemView);
    }

    /**
     * function: initView
     */
    private void bindViews(View itemView) {
        viewFlipper = (ViewFlipper) itemView.findViewById(R.id.item_home_roll_view_flipper);
    }

    /**
     * function:  垂直循环滚动公告 滚动新闻
     */
    public void bindData(MultipleRollBean rollBeanData) {
        this.rollBeanData = rollBeanData;
        refreshFlipper();
    }

    /**
     * function: 刷新公告
     */
    private void refreshFlipper() {
        // A null bean, a null list or an empty list skips the rebuild entirely, leaving the
        // flipper exactly as it was.
        if (rollBeanData != null && rollBeanData.getRollBeanList() != null && rollBeanData.getRollBeanList().size() > 0) {
            /*清除ViewFlipper中旧的子View*/
            if (viewFlipper.getChildCount() > 0) {
                // Clearing first keeps a rebind from appending duplicate notices after the old
                // ones.
                viewFlipper.removeAllViews();
            }
            for (int i = 0; i < rollBeanData.getRollBeanList().size(); i++) {
                // The view is inflated against the flipper for layout params but attached
                // explicitly below.
                View view = fragment.getActivity().getLayoutInflater().inflate(R.layout.item_view_flipper_simple_news_report, viewFlipper, false);
                ((TextView) view.findViewById(R.id.tv_item_view_fillpper_simple_news_report_title)).setText(StringUtils.toSafeString(rollBeanData.getRollBeanList().get(i).getName()));
                view.setOnClickListener(this);
                // The tag is the RollBean at the same index, which onClick later casts back.
                view.setTag(rollBeanData.getRollBeanList().get(i));
                viewFlipper.addView(view);
            }
            viewFlipper.setInAnimation(fragment.getActivity(), R.anim.view_flipper_in_bottom_top);
            viewFlipper.setOutAnimation(fragment.getActivity(), R.anim.view_flipper_out_top_bottom);
            // Each notice stays for 2000 ms, so three notices complete one full cycle in six
            // seconds.
            viewFlipper.setFlipInterval(2000);
            // Called on every successful refresh, after all children have been added.
            viewFlipper.startFlipping();
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag set in refreshFlipper identifies which notice was tapped.
            listener.onRollItemClick((RollBean) v.getTag());
        }
    }

    public interface OnViewFlipperRollItemClickListener {
        void onRollItemClick(RollBean model);
    }
}
