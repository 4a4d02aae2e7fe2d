/*
 * Shows a section title row with a name, a mark, an info text and a more button. bindData keeps
 * the bound model so that a tap on the button hands that same model to the listener. The fragment
 * passed to the constructor is not stored.
 */
package com.ixtalin.mall.ui.adapter.viewholder.homeviewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.home.multiple.MultipleMoreTitleModel;
import com.ixtalin.mall.ui.fragment.main.HomeFragment;

/**
 * function:  首页更多标题ViewHolder
 */
public class MoreTitleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView                titleFlag;//更多标题标识
    private TextView                titleMarkText;//更多标题标记
    private TextView                activityInfo;  //更多标题活动描述
    private LinearLayout            moreBtn;//更多按钮
    private OnMoreTitleClickListener listener;
    /**
     * Holds the most recently bound model. It stays null until the first bindData call.
     */
    private MultipleMoreTitleModel  data;

    public void setOnMoreTitleClickListener(OnMoreTitleClickListener listener) {
        this.listener = listener;
    }

    public MoreTitleViewHolder(@NonNull View itemView, HomeFragment fragment) {
        super(itemView);
        bindViews(itemView);
    }

    /**
     * function:  initView
     */
    private void bindViews(View itemView) {
        titleFlag = (TextView) itemView.findViewById(R.id.tv_item_home_multiple_title_more_flag);
        titleMarkText = (TextView) itemView.findViewById(R.id.tv_item_home_multiple_title_more_news);
        activityInfo = (TextView) itemView.findViewById(R.id.tv_item_home_multiple_title_more_info);
        moreBtn = (LinearLayout) itemView.findViewById(R.id.ll_item_home_multiple_title_more_more);
        // The more button is the only clickable view in this row.
        moreBtn.setOnClickListener(this);
    }

    /**
     * function:  多类型标题格式
     */
    public void bindData(MultipleMoreTitleModel model) {
        // The model is stored rather than put in a view tag, so a recycled holder always reports
        // its latest bind.
        this.data = model;
        titleFlag.setText(StringUtils.toSafeString(model.getTitleName()));
        activityInfo.setText(StringUtils.toSafeString(model.getInfo()));
        titleMarkText.setText(StringUtils.toSafeString(model.getMark()));
    }

    @Override
    public void onClick(View v) {
        // Both checks matter: the listener may never have been set, and a click arriving before
        // the first bind has no model to report.
        if (listener != null && data != null) {
            listener.onMoreTitleClick(data);
        }
    }

    /**
     * Receives the whole title model rather than a position, so callers need no adapter lookup.
     */
    public interface OnMoreTitleClickListener {
        void onMoreTitleClick(MultipleMoreTitleModel model);
    }

}
