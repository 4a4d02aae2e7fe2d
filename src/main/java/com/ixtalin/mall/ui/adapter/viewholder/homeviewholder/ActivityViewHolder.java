/*
 * Lays out one image per ActivityModel in a FlexboxLayout and rebuilds those child views on every
 * bind. bindData stores the model and calls renderActivities, which inflates a child for each
 * entry, tags it with its ActivityModel and loads its picture. onClick reads the tag of the tapped
 * child and forwards that ActivityModel to the ActivityItemListener.
 */
package com.ixtalin.mall.ui.adapter.viewholder.homeviewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.home.ActivityModel;
import com.ixtalin.mall.model.home.multiple.MultipleActivityModel;
import com.ixtalin.mall.ui.fragment.main.HomeFragment;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;

/**
 * description: 横向的活动列表
 */
public class ActivityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * 宿主Fragment
     */
    private WeakReference<HomeFragment> fragmentRef;
    /**
     * 数据源
     */
    private MultipleActivityModel activityModel;
    /**
     * 流式布局
     */
    private FlexboxLayout flexLayout;
    /**
     * 点击监听器
     */
    private ActivityItemListener itemClickListener;


    public ActivityViewHolder(@NonNull View inflate, HomeFragment fragment) {
        super(inflate);
        fragmentRef = new WeakReference<>(fragment);
        initViews(inflate);
    }

    public void setOnActivityViewItemClickListener(ActivityItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void initViews(View inflate) {
        flexLayout = inflate.findViewById(R.id.flex_item_home_activity);
    }

    public void bindData(MultipleActivityModel model) {
        // Kept so onClick can confirm there is data before it reads a child's tag.
        activityModel = model;
        renderActivities();
    }

    /**
     * 内的子项
     */
    private void renderActivities() {
        // Old children are removed first so a recycled holder does not keep images from an earlier
        // bind; with a null or empty list the layout ends up with no children.
        if (flexLayout.getChildCount() > 0) {
            flexLayout.removeAllViews();
        }
        if (activityModel != null && activityModel.getActivityModelList() != null && activityModel.getActivityModelList().size() > 0) {
            for (int i = 0; i < activityModel.getActivityModelList().size(); i++) {
                // Inflated against flexLayout with attachToRoot false, so the child gets the
                // parent's layout params but is added only by the addView call below.
                View childView = fragmentRef.get().getLayoutInflater().inflate(R.layout.item_home_activity_child_imageview, flexLayout, false);
                childView.setOnClickListener(this);
                // Each child is tagged with the model at its own index; for example, the third
                // child carries list element 2.
                childView.setTag(activityModel.getActivityModelList().get(i));
                ImageView imageView = childView.findViewById(R.id.iv_item_home_activity_child_imageview);
                GlideImageLoader.getInstance().load(Glide.with(fragmentRef.get()), imageView, StringUtils.toApiUrl(activityModel.getActivityModelList().get(i).getPic()));
                flexLayout.addView(childView);
            }
        }
    }

    /**
     * 子条目点击事件
     */
    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            if (activityModel != null && activityModel.getActivityModelList() != null && activityModel.getActivityModelList().size() > 0) {
                // view is the tapped child, whose tag was set in renderActivities.
                ActivityModel model = (ActivityModel) view.getTag();
                itemClickListener.onItemClick(model);
            }
        }
    }

    /**
     * 活动点击事件
     */
    public interface ActivityItemListener {
        void onItemClick(ActivityModel kObject);
    }
}
