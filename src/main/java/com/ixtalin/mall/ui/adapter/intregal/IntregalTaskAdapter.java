/*
 * Binds each points task into a row with its description, an icon loaded through Glide and an earn
 * label. The earn label joins a string resource with the points unit name from system
 * configuration, so it is the same on every row whatever the task. The activity is held weakly and
 * supplies both the resources and the Glide context.
 */
package com.ixtalin.mall.ui.adapter.intregal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.personal.IntegralTask;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

public class IntregalTaskAdapter extends BaseQuickAdapter<IntegralTask, BaseViewHolder> implements LoadMoreModule {
    /**
     * Weak reference to the host activity, used for the string lookup and as the Glide context;
     * get() returns null once the activity has been collected.
     */
    private WeakReference<Activity> activityRef;

    public IntregalTaskAdapter(Activity activity, int layoutResId, @Nullable List<IntegralTask> data) {
        super(layoutResId, data);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    protected void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, IntegralTask item) {
        bindTask(helper, item);
    }

    protected void bindTask(@org.jetbrains.annotations.NotNull BaseViewHolder helper, IntegralTask item) {
        // The unit name is read on each bind and not cached, so a change in the stored
        // configuration shows up the next time a row is bound.
        String jfUnit = SysConfigPreference.getInstance().getSysPubText().getText_integral();
        TextView tvTitle = helper.getView(R.id.item_intregal_task_title);
        ImageView ivImage = helper.getView(R.id.item_intregal_task_image);
        TextView tvEarn = helper.getView(R.id.item_intregal_task_earn);
        tvTitle.setText(StringUtils.toSafeString(item.getIntegral_task_desc()));
        tvEarn.setText(String.format("%s%s", ResourceUtils.getString(activityRef.get(), R.string.activity_integral_center_zhuang_jifen), jfUnit));
        // The task's icon value is passed to the loader as it is, with the activity's Glide
        // request manager.
        GlideImageLoader.getInstance().load(Glide.with(activityRef.get()), ivImage, item.getIntegral_task_icon());
    }
}
