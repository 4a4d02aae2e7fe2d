/*
 * A Glide ImageViewTarget that shows each delivered bitmap and then resizes both the ImageView and
 * its enclosing FrameLayout, keeping the bitmap's aspect ratio. The width used is the screen width
 * minus 15dp of margin on each side.
 */
package com.ixtalin.mall.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.ixtalin.utilslibrary.DensityUtils;
import com.ixtalin.utilslibrary.ScreenUtils;

/**
 * 可以进行定比例缩放bitmap的ImageViewTarget.
 */
public class ScaledBitmapTarget extends ImageViewTarget {

    private FrameLayout container;
    /**
     * Screen width minus 15dp on each side: on a 1080-pixel screen at density 3 this is 1080 -
     * 2*45 = 990.
     */
    private int maxImageWidth = 0;
    private ImageView imageView;

    /**
     * 设置图片资源.
     *
     * @param resource 图片资源
     */
    @Override
    protected void setResource(Object resource) {
        // The resource must be a Bitmap; any other type fails this cast.
        Bitmap b = (Bitmap) resource;
        showBitmap(b);
    }

    /**
     * 可以进行定比例缩放bitmap的ImageViewTarget.
     *
     * @param frameLayout 容器
     * @param imageView 图片view
     */
    public ScaledBitmapTarget(FrameLayout frameLayout, ImageView imageView) {
        super(imageView);
        this.container = frameLayout;
        Context context = container.getContext();
        int maxWidth = ScreenUtils.getInstance().getScreenWidth(context);
        this.maxImageWidth = maxWidth - DensityUtils.getInstance().dp2px(15.0F) * 2;
        this.imageView = imageView;
    }

    /**
     * 显示图片.
     *
     * @param bitmap 图片位图
     */
    protected void showBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        //展示单个图片
        ((ImageView) view).setImageBitmap(bitmap);
        //根据需求调整图片大小
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        //手机宽度减去间距
        float scale = (float) maxImageWidth / (float) w;//计算缩放比例
        // Bitmaps wider than 1000 px are fitted to maxImageWidth even when that enlarges them.
        // With 990, a 1200x800 bitmap becomes 990x660 at scale 0.825. Wider than maxImageWidth is
        // scaled down the same way, and anything narrower keeps its pixel size, for example
        // 600x400.
        if (w > 1000) {
            //图片放大或者缩小
            params.width = (int) (w * scale);
            params.height = (int) (h * scale);
        } else if (w > maxImageWidth) {
            //图片放大或者缩小
            params.width = (int) (w * scale);
            params.height = (int) (h * scale);
        } else {
            //保持原始大小
            params.width = w;
            params.height = h;
        }
        // The container gets the same size through LinearLayout.LayoutParams, which fits a
        // container whose parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(params.width, params.height);
        container.setLayoutParams(layoutParams);
        imageView.setLayoutParams(params);//这里来设置改变大小
    }
}
