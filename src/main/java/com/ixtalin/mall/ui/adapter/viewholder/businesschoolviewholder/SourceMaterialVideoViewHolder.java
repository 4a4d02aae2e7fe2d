/*
 * Shows a video material post: a round avatar, the author, an optional link row, an expandable
 * synopsis, a collect label and a JzvdStd player with a cover image. The video area appears only
 * when video_url is not empty. Five action views are tagged with the bound model, and onClick maps
 * each view id to a TYPE_ code for the listener. The code values are the same as in the picture
 * holder, with 2 meaning save video.
 */
package com.ixtalin.mall.ui.adapter.viewholder.businesschoolviewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.businesschool.SourceMaterialModel;
import com.ixtalin.mall.ui.fragment.businesschool.SourceMaterialFragment;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixtalin.widgetlibrary.ExpandTextView;
import com.ixtalin.widgetlibrary.model.FindBean;

/**
 * Function:  视频素材ViewHolder
 */
public class SourceMaterialVideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView avatarView;
    public TextView usernameText;
    public TextView priceText;
    private LinearLayout priceLayout;
    private ExpandTextView contentText;
    public TextView collectText;
    public TextView copyText;
    public TextView saveText;
    private LinearLayout sendLayout;
    /**
     * The player receives a URL and a cover image each time a post with a video is bound.
     */
    private JzvdStd player;
    /**
     * The container that is shown or hidden depending on whether the post has a video.
     */
    private LinearLayout videoLayout;

    /**
     * Action codes passed to onActionClick, numbered the same as the picture holder's.
     */
    public static final int TYPE_COLLECT = 0x00;
    public static final int TYPE_COPY_TEXT = 0x01;
    public static final int TYPE_SAVE_VIDEO = 0x02;
    public static final int TYPE_SEND = 0x03;
    public static final int TYPE_PRICE = 0x04;
    private SourceMaterialVideoListener listener;
    /**
     * Supplies the Glide lifecycle owner and the context for the collect label strings.
     */
    private SourceMaterialFragment fragment;

    /**
     * Until this is set, onClick ignores every tap.
     */
    public void setOnSourceMaterialVideoListener(SourceMaterialVideoListener listener) {
        this.listener = listener;
    }

    /**
     * The action listeners are attached once here, and bindModel only updates data and tags; the
     * player gets no listener from this class.
     */
    public SourceMaterialVideoViewHolder(@NonNull View itemView, SourceMaterialFragment fragmentParams) {
        super(itemView);
        this.fragment = fragmentParams;
        avatarView = (ImageView) itemView.findViewById(R.id.iv_item_sorucematerail_userheader);
        usernameText = (TextView) itemView.findViewById(R.id.tv_item_sourcematerial_username);
        priceText = (TextView) itemView.findViewById(R.id.tv_item_sourcematerial_price);
        priceLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_sourcematerail_price);
        contentText = (ExpandTextView) itemView.findViewById(R.id.tv_item_sourcematerail_video_content);
        collectText = (TextView) itemView.findViewById(R.id.tv_item_sourcematerail_video_collection);
        copyText = (TextView) itemView.findViewById(R.id.tv_item_sourcematerail_video_copytext);
        saveText = (TextView) itemView.findViewById(R.id.tv_item_sourcematerail_video_savevideo);
        sendLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_sourcematerail_video_one_tosend);
        player = (JzvdStd) itemView.findViewById(R.id.find_fragment_find_videoview);
        videoLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_sourcematerail_video);
        sendLayout.setOnClickListener(this);
        collectText.setOnClickListener(this);
        copyText.setOnClickListener(this);
        saveText.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
    }

    /**
     * Receives the bound model and one of the TYPE_ action codes.
     */
    public interface SourceMaterialVideoListener {

        /**
         * 操作
         *
         * @param dataBeanModel
         * @param type
         */
        void onActionClick(SourceMaterialModel dataBeanModel, int type);
    }

    /**
     * The avatar is circle-cropped and loaded into avatarView, tied to the fragment's lifecycle.
     */
    public void bindModel(SourceMaterialModel sourceMaterialModel) {
        ((RequestBuilder) Glide.with(fragment).asBitmap().load(StringUtils.toApiUrl(sourceMaterialModel.getAuthor_img())).transform(new CircleCrop())).into(avatarView);
        usernameText.setText(StringUtils.toSafeString(sourceMaterialModel.getAuthor()));
        // Only is_link == 1 shows the link row with link_desc; any other value hides it.
        if (sourceMaterialModel.getIs_link() == 1) {
            priceLayout.setVisibility(View.VISIBLE);
            priceText.setText(StringUtils.toSafeString(sourceMaterialModel.getLink_desc()));
        } else {
            priceLayout.setVisibility(View.GONE);
        }

        contentText.setText(StringUtils.toSafeString(sourceMaterialModel.getSynopsis()));

        FindBean findBean = new FindBean();
        findBean.setImgs(sourceMaterialModel.getMaterial_img());
        // A value of 0 shows the "favorite" label, and any other value shows the "collected"
        // label.
        if (sourceMaterialModel.getIs_collect() == 0) {
            collectText.setText(ResourceUtils.getString(fragment.getContext(), R.string.source_material_favorite_material));
        } else {
            collectText.setText(ResourceUtils.getString(fragment.getContext(), R.string.source_material_have_collected));
        }
        // A post with an empty video_url hides the whole video area, and the player is not set up.
        if (!StringUtils.isEmpty(sourceMaterialModel.getVideo_url())) {
            videoLayout.setVisibility(View.VISIBLE);
            // The raw path is turned into a full URL; the title argument is left empty.
            player.setUp(StringUtils.toApiUrl(sourceMaterialModel.getVideo_url()), "");
            // The cover is loaded into the player's poster image, so it shows before playback
            // starts.
            Glide.with(fragment).load(StringUtils.toApiUrl(sourceMaterialModel.getVideo_cover())).into(player.posterImageView);
        } else {
            videoLayout.setVisibility(View.GONE);
        }
        // Every action view is re-tagged on each bind so that a recycled holder reports its
        // current model.
        sendLayout.setTag(sourceMaterialModel);
        collectText.setTag(sourceMaterialModel);
        copyText.setTag(sourceMaterialModel);
        saveText.setTag(sourceMaterialModel);
        priceLayout.setTag(sourceMaterialModel);
    }

    @Override
    public void onClick(View view) {
        // A null tag (before any bind) or a missing listener drops the tap.
        SourceMaterialModel dataBean = (SourceMaterialModel) view.getTag();
        if (dataBean == null || listener == null) {
            return;
        }
        // Each view id selects its code; an id that is not listed does nothing.
        switch (view.getId()) {
            case R.id.ll_item_sourcematerail_video_one_tosend:
                listener.onActionClick(dataBean, TYPE_SEND);
                break;
            case R.id.tv_item_sourcematerail_video_copytext:
                listener.onActionClick(dataBean, TYPE_COPY_TEXT);
                break;
            case R.id.tv_item_sourcematerail_video_savevideo:
                listener.onActionClick(dataBean, TYPE_SAVE_VIDEO);
                break;
            case R.id.tv_item_sourcematerail_video_collection:
                listener.onActionClick(dataBean, TYPE_COLLECT);
                break;
            case R.id.ll_item_sourcematerail_price:
                listener.onActionClick(dataBean, TYPE_PRICE);
                break;
        }
    }
}
