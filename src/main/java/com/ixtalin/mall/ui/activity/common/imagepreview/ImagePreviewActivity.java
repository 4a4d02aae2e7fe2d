/*
 * Shows a full-screen, swipeable gallery of images whose URLs and starting index arrive as intent
 * extras. onCreate reads the extras, runs the base setup, and styles the header black with white
 * title text. initView builds a ViewPager in which each page loads one URL through Glide into a
 * PhotoView, and PhotoBitmapTarget sizes that view to the screen width. The lazily created
 * ImagePreviewPresenter draws one indicator per image in initData and highlights the indicator of
 * each page the user selects.
 */
package com.ixtalin.mall.ui.activity.common.imagepreview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.imagepreview.presenter.ImagePreviewPresenter;
import com.ixtalin.utilslibrary.DensityUtils;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.util.List;

/**
 * 查看大图(点击看大图)
 */
public class ImagePreviewActivity extends BaseActivity {

    @BindView(R.id.image_preview_viewpager)
    public ViewPager viewPager;
    @BindView(R.id.pointer_layout)
    public LinearLayout pointLinLayout;

    private ImagePreviewPresenter presenter;
    /**
     * Null when the extras lack the imageUrls key; initData checks for that before building
     * indicators.
     */
    private List<String> imageUrls;//图片url集合
    /**
     * Page shown first; stays 0 when the extra is absent.
     */
    private int currentIndex = 0;//当前位置索引

    @Override
    protected BasePresenter createPresenter() {
        // Hands the base class the instance that getPresenter caches, so the page listener and
        // initData use one presenter.
        return getPresenter();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            Bundle paramsBundle = getIntent().getExtras();
            // Without extras onCreate stops here, and neither init() nor the header styling runs.
            if (paramsBundle == null) {
                return;
            }
            imageUrls = paramsBundle.getStringArrayList("imageUrls");
            currentIndex = paramsBundle.getInt("currentIndex", 0);
        } else {
            return;
        }
        // Runs after the extras are read, so the adapter and indicators see the final imageUrls
        // and currentIndex.
        init();
        setHeaderViewBackColor(ResourceUtils.getColor(this, R.color.black));
        setTitleHeader(ResourceUtils.getString(this, R.string.preview));
        setTitleHeaderTextViewColor(ResourceUtils.getColor(this, R.color.white));
    }

    protected ImagePreviewPresenter getPresenter() {
        if (presenter == null) {
            presenter = new ImagePreviewPresenter();
        }
        return presenter;
    }

    @Override
    protected void initView() {
        //获取屏幕的宽度
        WindowManager mWindowManager = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        // Screen width in pixels, read once and passed to each page's target as the width every
        // image is scaled to.
        final int screenWidth = dm.widthPixels;
        // Leaves a 15dp gap between adjacent pages while swiping.
        viewPager.setPageMargin(DensityUtils.getInstance().dp2px(15.0f));

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
                return arg0 == arg1;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Inflated with attachToRoot false and added by hand below, because
                // instantiateItem must add its own view to the container.
                View view = getLayoutInflater().inflate(R.layout.view_image_preview, container, false);
                PhotoView photoView = view.findViewById(R.id.view_image_preview_photoview);

                // Each page starts its own Glide request, and the URL first goes through
                // StringUtils.toApiUrl.
                Glide.with(ImagePreviewActivity.this)
                        .asBitmap()
                        .load(StringUtils.toApiUrl(imageUrls.get(position)))
                        .into(new PhotoBitmapTarget(photoView, screenWidth));

                container.addView(view);
                // The page view also serves as the key object, which is why isViewFromObject
                // compares by identity and destroyItem casts the key back to View.
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (presenter != null) {
                    // Moves the indicator highlight to page i and is skipped if no presenter
                    // exists.
                    presenter.highlightIndicator(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Called after the adapter is attached, since ViewPager needs the adapter's count to jump
        // to currentIndex.
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void initData() {
        // Indicators are built only when both the URL list and the presenter exist.
        if (imageUrls != null && presenter != null) {
            presenter.showIndicators(pointLinLayout, imageUrls.size());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }


    /**
     * Glide target that resizes the PhotoView before showing the bitmap. As a static class it
     * keeps no reference to the activity, only to its view and width.
     */
    static class PhotoBitmapTarget extends CustomTarget {
        PhotoView photoView;
        int viewWidth;
        public PhotoBitmapTarget(PhotoView photoView, int viewWidth) {
            this.photoView = photoView;
            this.viewWidth = viewWidth;
        }

        @Override
        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
            // The request was made with asBitmap(), so the resource is a Bitmap.
            showBitmap((Bitmap) resource, transition);
        }

        public void showBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            Bitmap bit = resource;
            if (bit != null) {
                int width = bit.getWidth();
                int height = bit.getHeight();
                // The cast requires the PhotoView's parent in view_image_preview to be a
                // FrameLayout; any other parent type throws ClassCastException.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) photoView.getLayoutParams();
                float scale = 1.0f;

                // Every branch sets scale = viewWidth / width, so the view ends up viewWidth wide
                // and keeps the aspect ratio. On a 1080-pixel screen a 2000x1000 bitmap gets scale
                // 0.54 and becomes 1080x540, and a 540x960 bitmap gets scale 2.0 and becomes
                // 1080x1920.
                if (width > 1000) {
                    scale = (float) viewWidth / width;

                    layoutParams.width = (int) (width * scale);
                    layoutParams.height = (int) (height * scale);

                } else {
                    if (width > viewWidth) {
                        scale = (float) viewWidth / width;
                        layoutParams.width = (int) (width * scale);
                        layoutParams.height = (int) (height * scale);

                    } else {
                        scale = (float) viewWidth / width;
                        layoutParams.width = (int) (width * scale);
                        layoutParams.height = (int) (height * scale);
                    }
                }
                // The layout params are applied before the bitmap, so the view already has its
                // final size when the image appears.
                photoView.setLayoutParams(layoutParams);
                photoView.setImageBitmap(bit);
            }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {

        }
    }
}
