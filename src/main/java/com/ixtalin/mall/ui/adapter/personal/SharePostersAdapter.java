/*
 * Binds share-poster rows, each an ImageView filled from the item's poster path or its wap poster
 * path, resolved with toApiUrl and loaded through the shared image loader. convert delegates to
 * bindItem.
 */
package com.ixtalin.mall.ui.adapter.personal;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.personal.SharePoster;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 分享海报
 */
public class SharePostersAdapter extends BaseQuickAdapter<SharePoster,BaseViewHolder> {

    /**
     * Weak reference to the activity that the loader's Glide requests are bound to.
     */
    private WeakReference<Activity> activityRef;
    public SharePostersAdapter(Activity activity, int layoutResId, @Nullable List<SharePoster> data) {
        super(layoutResId, data);
        activityRef = new WeakReference(activity);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SharePoster item) {
        bindItem(holder, item);
    }

    protected void bindItem(@NonNull BaseViewHolder holder, SharePoster item) {
        ImageView image = (ImageView) holder.getView(R.id.item_share_posters_image);
        // The poster is preferred and wap_poster is the fallback. If both are empty nothing is
        // loaded, and the recycled ImageView is cleared.
        if (!StringUtils.isEmpty(item.getPoster())) {
            // Both poster paths go through toApiUrl before loading.
            GlideImageLoader.getInstance().load(Glide.with(activityRef.get()), image, StringUtils.toApiUrl(item.getPoster()));
        } else if (!StringUtils.isEmpty(item.getWap_poster())) {
            GlideImageLoader.getInstance().load(Glide.with(activityRef.get()), image, StringUtils.toApiUrl(item.getWap_poster()));
        } else {
            // Clearing cancels any request still pending for this view, so a late load from the
            // row's previous item cannot land here.
            Glide.with(image).clear(image);
            // Setting null removes a drawable that is already shown.
            image.setImageDrawable(null);
        }
    }
}
