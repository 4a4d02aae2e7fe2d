/*
 * Binds promotion menu entries, each showing a project name and an image that Glide loads from the
 * item's image source directly into the row's ImageView.
 */
package com.ixtalin.mall.ui.adapter.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.order.OrderProject;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 说明：推广功能菜单
 */
public class PromotionFunctionMenuAdapter extends BaseQuickAdapter<OrderProject,BaseViewHolder> {
    /**
     * Weak reference to the activity that the Glide request is bound to.
     */
    private WeakReference<Activity> activityRef;

    public PromotionFunctionMenuAdapter(Activity activity, int layoutResId, @Nullable List<OrderProject> data) {
        super(layoutResId, data);
        activityRef = new WeakReference(activity);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, OrderProject item) {
        bindItem(holder, item);
    }

    protected void bindItem(@NonNull BaseViewHolder holder, OrderProject item) {
        // The project name is set as the model returns it.
        holder.setText(R.id.item_promotion_function_menu_title, item.getProjectName());

        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.item_promotion_function_menu_ll);
        ImageView image = (ImageView) holder.getView(R.id.item_promotion_function_menu_image);

        // The image source goes to Glide as is, with no toApiUrl conversion, and is decoded as a
        // drawable; because Glide is tied to the activity, the request follows its lifecycle.
        Glide.with(activityRef.get())
                .asDrawable()
                .load(item.getProjectImage())
                .into(image);
    }
}
