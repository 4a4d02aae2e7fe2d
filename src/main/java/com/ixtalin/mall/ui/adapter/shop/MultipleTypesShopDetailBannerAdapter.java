/*
 * Feeds a banner carousel whose pages are either a video player or a tappable image, choosing the
 * page layout from each BannerDataBean's type. The banner library calls onCreateHolder and
 * onBindView, which forward to createBannerHolder and bindBannerView. getItemViewType converts the
 * banner position with getRealPosition before reading the type. Every image page shares this
 * adapter as its click listener, and a tap opens ImagePreviewActivity with the image URLs of the
 * whole list.
 */
package com.ixtalin.mall.ui.adapter.shop;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.BannerDataBean;
import com.ixtalin.mall.ui.activity.common.imagepreview.ImagePreviewActivity;
import com.ixtalin.utilslibrary.image.GlideImageLoader;
import com.ixtalin.widgetlibrary.MyJzvdStd;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultipleTypesShopDetailBannerAdapter extends BannerAdapter implements View.OnClickListener {
    /**
     * These are the values expected from BannerDataBean.getType(). createBannerHolder returns null
     * for any other value, so the data must carry only these two.
     */
    public static final int VIEW_TYPE_VIDEO = 1;
    public static final int VIEW_TYPE_IMAGE = 2;
    /**
     * This is the same list handed to the base class. The type lookup, the binding and the click
     * handling all index into it directly.
     */
    private List<BannerDataBean> bannerList;
    /**
     * The fragment supplies the context for inflation and Glide and starts the preview activity.
     * It also receives the video status callbacks when it implements the player's listener
     * interface.
     */
    private Fragment fragment;

    public MultipleTypesShopDetailBannerAdapter(Fragment fragment, List<BannerDataBean> mDatas) {
        super(mDatas);
        this.bannerList = mDatas;
        this.fragment = fragment;
    }

    public RecyclerView.ViewHolder createBannerHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_VIDEO) {
            View inflate = LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_banner_video, parent, false);
            return new VideoViewHolder(inflate);
        } else if (viewType == VIEW_TYPE_IMAGE) {
            View inflate = LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_banner_imageview, parent, false);
            return new ImageViewHolder(inflate);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // getRealPosition turns the banner's own position into an index into bannerList before the
        // type is read.
        return bannerList.get(getRealPosition(position)).getType();
    }

    @Override
    public void onBindView(Object holder, Object data, int position, int size) {
        bindBannerView((RecyclerView.ViewHolder) holder, (BannerDataBean) data, position, size);
    }

    @Override
    public Object onCreateHolder(ViewGroup parent, int viewType) {
        return createBannerHolder(parent, viewType);
    }

    public void bindBannerView(RecyclerView.ViewHolder holder, BannerDataBean data, int position, int size) {
        BannerDataBean bean = bannerList.get(position);
        if (holder instanceof ImageViewHolder) {

            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            //显示图片
            GlideImageLoader.getInstance().loadBitmap(fragment, imageViewHolder.imageView, StringUtils.toApiUrl(bean.getImagePath()));
            // The tag carries the bean so the shared onClick knows which page was tapped. Setting
            // it on every bind keeps a recycled page pointing at its current bean.
            imageViewHolder.frameLayout.setOnClickListener(this);
            imageViewHolder.frameLayout.setTag(bean);

        } else if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            //设置视频源
            videoViewHolder.videoPlayer.setUp(StringUtils.toApiUrl(bean.getVideoLink()), "");
            // A fragment that does not implement the status listener gets null, which also
            // replaces any listener left on a recycled player.
            videoViewHolder.videoPlayer.setOnJzvdStdStatusListener(fragment instanceof MyJzvdStd.OnJzvdStdStatusListener ? (MyJzvdStd.OnJzvdStdStatusListener) fragment : null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.alignWithParent = true;
            // The poster view takes the exact pixel width and height of the bound item's video
            // bitmap and is centred in its parent.
            params.width = data.getVideoBitmap().getWidth();
            params.height = data.getVideoBitmap().getHeight();
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            videoViewHolder.videoPlayer.posterImageView.setLayoutParams(params);
            Glide.with(fragment).load(bean.getVideoBitmap()).into(videoViewHolder.videoPlayer.posterImageView);
        }
    }

    @Override
    public void onClick(View v) {
        BannerDataBean data = (BannerDataBean) v.getTag();
        if (data != null) {

            List<String> mImageList = new ArrayList<>();

            // When the first page is a video, index 0 is skipped so the preview list holds only
            // images. For example, [video, image, image] yields two URLs.
            boolean isVideo = (bannerList.get(0).getType() == VIEW_TYPE_VIDEO);
            if (isVideo) {
                for (int i = 1; i < bannerList.size(); i++) {
                    mImageList.add(StringUtils.toApiUrl(bannerList.get(i).getImagePath()));
                }
            } else {
                for (int i = 0; i < bannerList.size(); i++) {
                    mImageList.add(StringUtils.toApiUrl(bannerList.get(i).getImagePath()));
                }
            }
            Intent intent = new Intent(fragment.getContext(), ImagePreviewActivity.class);
            // The start index comes from the tapped bean's own position field, not from the
            // adapter position.
            intent.putExtra("currentIndex", data.getPosition());
            intent.putStringArrayListExtra("imageUrls", (ArrayList<String>) mImageList);
            fragment.startActivity(intent);
        }
    }

    /**
     * This holder looks up the player view once, when the holder is created, so binds reuse it.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {
        MyJzvdStd videoPlayer;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            videoPlayer = itemView.findViewById(R.id.item_banner_video);
        }
    }


    static class ImageViewHolder extends RecyclerView.ViewHolder {
        FrameLayout frameLayout;
        ImageView imageView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.fl_item_banner_imageview);
            imageView = itemView.findViewById(R.id.iv_item_banner_imageview);
        }
    }
}
