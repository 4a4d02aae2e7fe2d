/*
 * When Glide delivers a bitmap, sets the ImageView's layout width and height to the bitmap's pixel
 * size and then shows it; a null result changes nothing.
 */
package com.ixtalin.widgetlibrary;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * Glide target that sizes its ImageView to the bitmap's own pixel size.
 */
public class OriginalSizeImageViewBitmap extends ImageViewTarget<Bitmap> {

    public OriginalSizeImageViewBitmap(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(@Nullable Bitmap resource) {
        if (resource == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without layout params still gets the bitmap, only without resizing.
        if (params != null) {
            params.width = resource.getWidth();
            params.height = resource.getHeight();
            view.setLayoutParams(params);
        }
        view.setImageBitmap(resource);
    }
}
