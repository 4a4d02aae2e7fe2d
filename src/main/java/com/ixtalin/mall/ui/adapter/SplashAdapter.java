/*
 * Drives the splash advertisement banner, which mixes still images and animated GIFs in one list
 * of MultiTypeItem. getItemViewType asks each item for its MultipleType, and onCreateHolder
 * inflates the matching layout through the weakly held SplashActivity. onBindView loads the
 * picture with Glide or opens a GifDrawable from the item's file. Each bound page gets this
 * adapter as its click listener and its model as its tag, so onClick can debounce through
 * ClickUtils and pass the tagged model to the registered OnSplashItemClickListener.
 */
package com.ixtalin.mall.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixtalin.mall.R;
import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.advertisement.MultipleAdverImageGifModel;
import com.ixtalin.mall.model.advertisement.MultipleAdverImageModel;
import com.ixtalin.mall.ui.activity.main.SplashActivity;
import com.ixtalin.utilslibrary.ClickUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 引导页闪屏广告Adapter
 */
public class SplashAdapter extends BannerAdapter<MultiTypeItem, RecyclerView.ViewHolder> implements View.OnClickListener {

    //图片类型
    public static final int TYPE_IMAGE = 1;
    //gif图
    public static final int TYPE_GIF = 2;

    /**
     * Weak so the adapter does not pin the splash activity; the inflater, Glide and the click
     * debounce all go through get().
     */
    private WeakReference<SplashActivity> activityRef;

    //接口回调
    private OnSplashItemClickListener itemClickListener;

    /**
     * The same list reference handed to the banner base class, kept here so types and models can
     * be read by index.
     */
    private List<MultiTypeItem> items;

    /**
     * Receives the tagged model of the tapped page, which is either the image model or the GIF
     * model.
     */
    public interface OnSplashItemClickListener {
        void onItemClick(Object object);
    }

    public void setOnSplashItemClickListener(OnSplashItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The view type is whatever MultipleType() returned, so items must report TYPE_IMAGE or
        // TYPE_GIF to get one of the two holders.
        if (viewType == TYPE_IMAGE) {
            View view = activityRef.get().getLayoutInflater().inflate(R.layout.item_splash_imageview, parent, false);
            ImageViewHolder holder = new ImageViewHolder(view);
            return holder;
        } else if (viewType == TYPE_GIF) {
            View view = activityRef.get().getLayoutInflater().inflate(R.layout.item_splash_gifimageview, parent, false);
            GifViewHolder holder = new GifViewHolder(view);
            return holder;
        }
        return null;
    }

    //条目类型
    @Override
    public int getItemViewType(int position) {
        // getRealPosition converts the banner's adapter position into an index into items before
        // the item is asked for its type.
        return items.get(getRealPosition(position)).MultipleType();
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, MultiTypeItem multiTypeItem, int position, int size) {
        // The holder class, fixed at creation by view type, decides which model class the item is
        // cast to.
        if (holder instanceof ImageViewHolder) {
            MultipleAdverImageModel image = (MultipleAdverImageModel) items.get(position);
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            Glide.with(activityRef.get())
                    .load(image.getFile())
                    .centerCrop()
                    .into(viewHolder.image);
            // The adapter itself is the listener and the tag carries the model, so one onClick
            // serves every page.
            holder.itemView.setOnClickListener(this);
            holder.itemView.setTag(image);
        }
        if (holder instanceof GifViewHolder) {
            MultipleAdverImageGifModel gifModel = (MultipleAdverImageGifModel) items.get(position);
            GifViewHolder viewHolder = (GifViewHolder) holder;
            GifDrawable gifDrawable = null;
            // A GIF that cannot be opened is logged and the view's previous drawable is cleared.
            try {
                gifDrawable = new GifDrawable(gifModel.getFile());
                viewHolder.gifImage.setImageDrawable(gifDrawable);
            } catch (IOException e1) {
                e1.printStackTrace();
                viewHolder.gifImage.setImageDrawable(null);
            }
            holder.itemView.setOnClickListener(this);
            holder.itemView.setTag(gifModel);
        }
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ImageViewHolder(@NonNull View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.item_splash_imageview);
        }
    }

    static class GifViewHolder extends RecyclerView.ViewHolder {
        GifImageView gifImage;

        public GifViewHolder(@NonNull View view) {
            super(view);
            this.gifImage = (GifImageView) view.findViewById(R.id.item_splash_gif_imageview);
        }
    }


    /**
     * items goes to the base class and is also stored here, so both read the same list.
     */
    public SplashAdapter(List<MultiTypeItem> items, SplashActivity activity) {
        super(items);
        this.items = items;
        this.activityRef = new WeakReference<>(activity);
    }


    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before the listener or tag is looked at.
        if (ClickUtils.isFastClick(activityRef.get())) return;

        // With no listener registered, or on a view bound without a tag, the tap ends silently.
        if (itemClickListener == null || v.getTag() == null) {
            return;
        }
        itemClickListener.onItemClick(v.getTag());
    }


}
