/*
 * Shows an image material post: a round avatar, the author, an optional link row, an expandable
 * synopsis, an image grid and a collect label that reflects is_collect. The five action views
 * (send, collect, copy, save and link) are tagged with the bound model. onClick maps the clicked
 * view's id to a TYPE_ code and passes the model and code to the listener. Tapping an image in the
 * grid opens ImagePreviewActivity at that index with the full URL list.
 */
package com.ixtalin.mall.ui.adapter.viewholder.businesschoolviewholder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.businesschool.SourceMaterialModel;
import com.ixtalin.mall.ui.activity.common.imagepreview.ImagePreviewActivity;
import com.ixtalin.mall.ui.fragment.businesschool.SourceMaterialFragment;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixtalin.widgetlibrary.ExpandTextView;
import com.ixtalin.widgetlibrary.model.FindBean;
import com.ixtalin.widgetlibrary.pengyouquan.PengYouQuanFlagLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 图片素材ViewHolder
 */
public class SourceMaterialPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, PengYouQuanFlagLayout.OnClickImageListener {

    /**
     * The avatar and link views are private; the name, price and action text views are public.
     */
    private ImageView avatarView;
    public TextView usernameText;
    public TextView priceText;
    private LinearLayout priceLayout;
    private ExpandTextView contentText;
    private PengYouQuanFlagLayout flagLayout;
    public TextView collectText;
    public TextView copyText;
    public TextView saveText;
    private LinearLayout sendLayout;
    /**
     * Action codes passed to onPicActionClick. The video holder uses the same values, with 2 meaning
     * save video there.
     */
    public static final int TYPE_COLLECT = 0x00;
    public static final int TYPE_COPY_TEXT = 0x01;
    public static final int TYPE_SAVE_PIC = 0x02;
    public static final int TYPE_SEND = 0x03;
    public static final int TYPE_PRICE = 0x04;
    /**
     * Set through setOnSourceMateralPicListener; while it is null, onClick returns before
     * reporting anything.
     */
    private SourceMaterialPicListener listener;
    /**
     * Supplies the context for strings and intents, the Glide lifecycle owner and the host that
     * starts the preview activity.
     */
    private SourceMaterialFragment fragment;
    /**
     * Receives the bound model and one of the TYPE_ action codes.
     */
    public interface SourceMaterialPicListener {

        /**
         * 操作
         *
         * @param sourceMaterialModel
         * @param type
         */
        void onPicActionClick(SourceMaterialModel sourceMaterialModel, int type);
    }

    public void setOnSourceMateralPicListener(SourceMaterialPicListener listener) {
        this.listener = listener;
    }

    /**
     * The grid's full list is passed along with the tapped index; the cast requires images to be
     * an ArrayList at runtime, otherwise it throws ClassCastException.
     */
    @Override
    public void onClickImage(int index, String imageUrl, ImageView imageView, List<String> images) {
        Intent intent = new Intent(fragment.getContext(), ImagePreviewActivity.class);
        intent.putExtra("currentIndex", index);
        intent.putStringArrayListExtra("imageUrls", (ArrayList<String>) images);
        fragment.startActivity(intent);
    }

    /**
     * Every listener is attached here, once per holder; bindModel changes only data and tags.
     */
    public SourceMaterialPicViewHolder(@NonNull View itemView, SourceMaterialFragment fragmentParams) {
        super(itemView);
        this.fragment = fragmentParams;
        avatarView = (ImageView) itemView.findViewById(R.id.iv_item_sorucematerail_userheader);
        usernameText = (TextView) itemView.findViewById(R.id.tv_item_sourcematerial_username);
        priceText = (TextView) itemView.findViewById(R.id.tv_item_sourcematerial_price);
        priceLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_sourcematerail_price);
        contentText = (ExpandTextView) itemView.findViewById(R.id.tv_item_sourcematerail_pic_content);
        flagLayout = (PengYouQuanFlagLayout) itemView.findViewById(R.id.find_fragment_pengyouquan);
        collectText = (TextView) itemView.findViewById(R.id.tv_item_sourcematerail_pic_collection);
        copyText = (TextView) itemView.findViewById(R.id.tv_item_sourcematerail_pic_copytext);
        saveText = (TextView) itemView.findViewById(R.id.tv_item_sourcematerail_pic_savepic);
        sendLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_sourcematerail_pic_one_tosend);
        flagLayout.setOnClickImageListener(this);
        sendLayout.setOnClickListener(this);
        collectText.setOnClickListener(this);
        copyText.setOnClickListener(this);
        saveText.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
    }

    /**
     * The avatar is loaded as a circle-cropped bitmap into avatarView, tied to the fragment's
     * lifecycle.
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
        // Each stored path goes through toApiUrl, so three paths give three URLs in the grid; a
        // null or empty list hides the grid.
        if (sourceMaterialModel.getMaterial_img() != null && sourceMaterialModel.getMaterial_img().size() > 0) {
            FindBean findBean = new FindBean();
            List<String> imgs = new ArrayList<>();
            for (int i = 0; i < sourceMaterialModel.getMaterial_img().size(); i++) {
                imgs.add(StringUtils.toApiUrl(sourceMaterialModel.getMaterial_img().get(i)));
            }
            findBean.setImgs(imgs);
            flagLayout.setImgList(findBean);
            flagLayout.setVisibility(View.VISIBLE);
        } else {
            flagLayout.setVisibility(View.GONE);
        }
        // A value of 0 shows the "favorite" label, and any other value shows the "collected"
        // label.
        if (sourceMaterialModel.getIs_collect() == 0) {
            collectText.setText(ResourceUtils.getString(fragment.getContext(), R.string.source_material_favorite_material));
        } else {
            collectText.setText(ResourceUtils.getString(fragment.getContext(), R.string.source_material_have_collected));
        }
        // Every action view is re-tagged on each bind so that a recycled holder reports the model
        // it currently shows.
        sendLayout.setTag(sourceMaterialModel);
        collectText.setTag(sourceMaterialModel);
        copyText.setTag(sourceMaterialModel);
        saveText.setTag(sourceMaterialModel);
        priceLayout.setTag(sourceMaterialModel);
    }

    @Override
    public void onClick(View view) {
        // A view tapped before any bind has a null tag; in that case, or when no listener is set,
        // the tap is dropped.
        SourceMaterialModel sourceMaterialModel = (SourceMaterialModel) view.getTag();
        if (sourceMaterialModel == null || listener == null) {
            return;
        }
        // Each action view's id selects its code; an id that is not listed does nothing.
        switch (view.getId()) {
            case R.id.ll_item_sourcematerail_pic_one_tosend:
                listener.onPicActionClick(sourceMaterialModel, TYPE_SEND);
                break;
            case R.id.tv_item_sourcematerail_pic_collection:
                listener.onPicActionClick(sourceMaterialModel, TYPE_COLLECT);
                break;
            case R.id.tv_item_sourcematerail_pic_copytext:
                listener.onPicActionClick(sourceMaterialModel, TYPE_COPY_TEXT);
                break;
            case R.id.tv_item_sourcematerail_pic_savepic:
                listener.onPicActionClick(sourceMaterialModel, TYPE_SAVE_PIC);
                break;
            case R.id.ll_item_sourcematerail_price:
                listener.onPicActionClick(sourceMaterialModel,TYPE_PRICE);
                break;
        }
    }
}
