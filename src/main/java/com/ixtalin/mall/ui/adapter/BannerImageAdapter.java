/*
 * Feeds a banner carousel with image URL strings. Each page is a full-size ImageView built in
 * code. Binding resolves the string through StringUtils.toApiUrl and hands it to the shared
 * GlideImageLoader, together with the activity the adapter holds weakly.
 */
package com.ixtalin.mall.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;
import com.youth.banner.adapter.BannerAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Banner的图片数据适配器
 */
public class BannerImageAdapter extends BannerAdapter<String, BannerImageAdapter.BannerImageViewHolder> {

    /**
     * Weak so the adapter does not keep the activity reachable; binding passes whatever get()
     * returns at that moment.
     */
    private WeakReference<Activity> weakActivity;

    public BannerImageAdapter(Activity activity, List<String> mDatas) {
        super(mDatas);
        weakActivity = new WeakReference<>(activity);
    }

    @Override
    public BannerImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        //图片加载自己实现
        ImageView imageView = new ImageView(parent.getContext());
        // No layout file is inflated, so the view is given MATCH_PARENT in both directions here to
        // fill the banner page.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerImageViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerImageViewHolder holder, String data, int position, int size) {
        GlideImageLoader.getInstance().loadBitmap(weakActivity.get(), holder.imageView, StringUtils.toApiUrl(data), 5);
    }

    static class BannerImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BannerImageViewHolder(@NonNull View view) {
            super(view);
            // The cast holds because onCreateHolder makes the ImageView itself the item view.
            this.imageView = (ImageView) view;
        }
    }
}
