package com.ixtalin.widgetlibrary;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.ixtalin.utilslibrary.ScreenUtils;

/**
 * Glide target that sizes its ImageView to a fraction of the screen width, e.g. 0.3 of a 1080 px
 * screen gives 324 px, with the height following the bitmap's aspect ratio.
 */
public class ImageViewWHByPhoneScreenBitmap extends ImageViewTarget<Bitmap> {
    private final float ratio;

    public ImageViewWHByPhoneScreenBitmap(ImageView view, float ratio) {
        super(view);
        this.ratio = ratio;
    }

    @Override
    protected void setResource(@Nullable Bitmap resource) {
        if (resource == null) {
            return;
        }
        int width = (int) (ScreenUtils.getInstance().getScreenWidth(view.getContext()) * ratio);
        int height = (int) ((float) width * resource.getHeight() / resource.getWidth());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
        view.setImageBitmap(resource);
    }
}
