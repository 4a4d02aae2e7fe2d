/*
 * Lists the friends who helped with a bargain. Each BarginHelpModel row shows a circular avatar, a
 * nickname, a time and the amount followed by a currency-unit string. The library's convert casts
 * each item and hands it to bindItem. No child clicks are registered, and LoadMoreModule lets the
 * host append further pages of helpers.
 */
package com.ixtalin.mall.ui.adapter.shop.bargin;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.bargin.BarginHelpModel;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * desc   : 助力好友的Adapter
 */
public class BarginHelpMoreAdapter extends BaseQuickAdapter implements LoadMoreModule {

    /**
     * Weak so the list does not pin the activity. Each bind dereferences it for strings and for
     * Glide.
     */
    private WeakReference<Activity> activityRef;

    public BarginHelpMoreAdapter(int layoutResId, @Nullable List<BarginHelpModel> list, Activity activityRef) {
        super(layoutResId, list);
        this.activityRef = new WeakReference<>(activityRef);
    }


    @Override
    protected void convert(@NotNull BaseViewHolder holder, Object item) {
        // The unchecked cast requires every list item to be a BarginHelpModel.
        bindItem(holder, (BarginHelpModel) item);
    }

    protected void bindItem(@NotNull BaseViewHolder holder, BarginHelpModel bean) {
        ImageView iv_bargin_detail_user_header = holder.getView(R.id.iv_bargin_detail_user_header);
        TextView tv_bargin_detail_user_name = holder.getView(R.id.tv_bargin_detail_user_name);
        TextView tv_bargin_detail_user_time = holder.getView(R.id.tv_bargin_detail_user_time);
        TextView tv_bargin_detail_price = holder.getView(R.id.tv_bargin_detail_price);
        // Price and the R.string.yuan text are joined with no separator, e.g. price "3.5" becomes
        // "3.5" followed by that unit text.
        tv_bargin_detail_price.setText(String.format("%s%s", StringUtils.toSafeString(bean.getPrice()), ResourceUtils.getString(activityRef.get(), R.string.yuan)));

        tv_bargin_detail_user_time.setText(StringUtils.toSafeString(bean.getAdd_time()));
        tv_bargin_detail_user_name.setText(StringUtils.toSafeString(bean.getNickname()));
        // The avatar path is expanded to a full API URL and drawn as a circle through the shared
        // loader.
        GlideImageLoader.getInstance().loadCircle(Glide.with(activityRef.get()), iv_bargin_detail_user_header, StringUtils.toApiUrl(bean.getAvatar()));
    }
}
