/*
 * A Glide bitmap transformation that rounds any chosen set of the four corners with one radius,
 * converted from dp to pixels at construction. equals, hashCode and updateDiskCacheKey all derive
 * from the same key string, so Glide's memory and disk caches treat each corner and radius
 * combination as a separate result.
 */
package com.ixtalin.utilslibrary.image.transform;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 圆角变换：四个布尔值依次为左上、右上、左下、右下角是否圆角，最后一个参数为圆角半径（dp）。
 * 四个都为 false 时图片不变。
 */
public class ImageRequestConfig extends BitmapTransformation {
    /**
     * Prefixed to the key so this transformation's cache keys differ from other transformations'.
     */
    private static final String ID = "com.ixtalin.utilslibrary.image.transform.ImageRequestConfig";

    private final boolean topLeft;
    private final boolean topRight;
    private final boolean bottomLeft;
    private final boolean bottomRight;
    private final float radius;

    public ImageRequestConfig(Activity activity, boolean topLeft, boolean topRight, boolean bottomLeft,
                              boolean bottomRight, int radiusDp) {
        this(activity.getResources(), topLeft, topRight, bottomLeft, bottomRight, radiusDp);
    }

    public ImageRequestConfig(Fragment fragment, boolean topLeft, boolean topRight, boolean bottomLeft,
                              boolean bottomRight, int radiusDp) {
        // Converts with the density of Resources.getSystem() rather than with resources taken from
        // the fragment.
        this(Resources.getSystem(), topLeft, topRight, bottomLeft, bottomRight, radiusDp);
    }

    private ImageRequestConfig(Resources resources, boolean topLeft, boolean topRight, boolean bottomLeft,
                               boolean bottomRight, int radiusDp) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
        // Pixel radius is dp times density: 8 dp at density 3.0 gives 24.0 px.
        this.radius = radiusDp * resources.getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // With no rounded corner, or a radius of zero or less, the input bitmap is returned
        // unchanged.
        if (!(topLeft || topRight || bottomLeft || bottomRight) || radius <= 0) {
            return toTransform;
        }
        // Glide's roundedCorners takes the radii as top-left, top-right, bottom-right,
        // bottom-left, so the last two appear swapped compared with the fields.
        return TransformationUtils.roundedCorners(pool, toTransform,
                topLeft ? radius : 0, topRight ? radius : 0, bottomRight ? radius : 0, bottomLeft ? radius : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageRequestConfig)) {
            return false;
        }
        ImageRequestConfig other = (ImageRequestConfig) o;
        return topLeft == other.topLeft && topRight == other.topRight && bottomLeft == other.bottomLeft
                && bottomRight == other.bottomRight && radius == other.radius;
    }

    @Override
    public int hashCode() {
        return (ID + key()).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + key()).getBytes(Charset.forName("UTF-8")));
    }

    private String key() {
        // Gives, for example, "true,false,false,true,24.0". The radius is in pixels, so the same
        // dp at different densities gives different keys.
        return topLeft + "," + topRight + "," + bottomLeft + "," + bottomRight + "," + radius;
    }
}
