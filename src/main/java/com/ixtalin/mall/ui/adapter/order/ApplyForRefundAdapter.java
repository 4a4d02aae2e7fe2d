/*
 * Shows the picture slots of a refund request. An item with no file shows the upload placeholder
 * and hides its close button, while an item with a file loads its picture path through toApiUrl
 * and shows the close button. Taps on the close button and on the picture reach the host as child
 * clicks.
 */
package com.ixtalin.mall.ui.adapter.order;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.order.ApplyForRefundUpImage;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ApplyForRefundAdapter extends BaseQuickAdapter<ApplyForRefundUpImage, BaseViewHolder> {

    private Activity activity;

    public ApplyForRefundAdapter(Activity activity, int layoutResId, @Nullable List<ApplyForRefundUpImage> data) {
        super(layoutResId, data);
        this.activity = activity;
        // Registering these two ids makes the library pass taps on them, with the row position, to
        // the child-click listener.
        addChildClickViewIds(R.id.fl_item_view_apply_for_refund_up_load_pic_closed, R.id.iv_view_apply_for_refund_up_load_pic);
    }

    @Override
    protected void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, ApplyForRefundUpImage item) {
        bindItem(helper, item);
    }

    protected void bindItem(@org.jetbrains.annotations.NotNull BaseViewHolder helper, ApplyForRefundUpImage item) {
        ImageView iv_view_apply_for_refund_up_load_pic = helper.getView(R.id.iv_view_apply_for_refund_up_load_pic);
        // Whether a picture exists is judged by getFile, but the image shown comes from
        // getPicPath, so an item with a file must also carry a picture path.
        if (item.getFile() == null) {
            helper.getView(R.id.fl_item_view_apply_for_refund_up_load_pic_closed).setVisibility(View.GONE);
            Glide.with(activity).load(R.drawable.icon_upload_picture).into(iv_view_apply_for_refund_up_load_pic);
        } else {
            Glide.with(activity).load(StringUtils.toApiUrl(item.getPicPath())).into(iv_view_apply_for_refund_up_load_pic);
            helper.getView(R.id.fl_item_view_apply_for_refund_up_load_pic_closed).setVisibility(View.VISIBLE);
        }
    }


}
