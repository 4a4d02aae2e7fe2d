/*
 * Shows a join-group or bargain-group poster image, chosen by two required intent extras, and lets
 * a long press save it to the album. onCreate checks both extras before init, and initView picks
 * the title from the type. initData asks the presenter for the poster, and its image URL comes
 * back through loadPoster. Glide loads the image into the view, and only a successful load sets
 * posterLoaded, which enables saving on long press.
 */
package com.ixtalin.mall.ui.activity.shop;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.presenter.shop.GroupPosterPresenter;
import com.ixtalin.mall.ui.widget.popup.SharePosterPopuWindow;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.listener.OnFileSavedListener;
import com.ixtalin.utilslibrary.image.ImageCompressor;
import com.ixtalin.utilslibrary.model.UriFileDownModel;

public class GroupPosterActivity extends BaseActivity implements View.OnLongClickListener {
    /**
     * 海报类型key
     */
    public static final String POSTER_TYPE_EXTRA = "posterType";
    /**
     * 海报Id
     */

    public static final String POSTER_ID_EXTRA = "posterId";
    /**
     * 参与拼团海报
     */
    public static final int JOIN_GROUP_POSTER_TYPE = 1;
    /**
     * 砍价拼团海报
     */
    public static final int BARGAIN_GROUP_POSTER_TYPE = 2;
    private GroupPosterPresenter presenter;
    @BindView(R.id.iv_group_poster)
    ImageView imageView;

    private SharePosterPopuWindow dialog;

    /**
     * Both stay 0 only until onCreate reads the extras; a value at or below 0 ends the activity
     * with an exception before init runs.
     */
    private int posterId = 0;
    private int posterType = 0;
    /**
     * Set only by Glide's success callback, so a failed or pending load keeps long-press saving
     * disabled.
     */
    private boolean posterLoaded = false;

    @Override
    protected BasePresenter createPresenter() {
        return createPosterPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        posterType = getIntent().getIntExtra(POSTER_TYPE_EXTRA, 0);
        // A missing extra reads as the default 0, so this rejects absent as well as non-positive
        // types; for example, a caller that omits posterType gets an IllegalStateException.
        if (posterType <= 0) {
            throw new IllegalStateException("posterType 不可以为空");
        }
        posterId = getIntent().getIntExtra(POSTER_ID_EXTRA, 0);
        if (posterId <= 0) {
            throw new IllegalStateException("posterId 不可以为空");
        }

        init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_poster;
    }

    protected GroupPosterPresenter createPosterPresenter() {
        presenter = new GroupPosterPresenter();
        return presenter;
    }


    @Override
    protected void initView() {
        // Only type 1 gets the join-group title; every other type, including 2, gets the
        // bargaining title.
        if (posterType == JOIN_GROUP_POSTER_TYPE) {
           setTitleHeader(ResourceUtils.getString(this, R.string.activity_join_group_poster));
        } else {
            setTitleHeader(ResourceUtils.getString(this, R.string.activity_bargaining_group_poster));
        }
        imageView.setOnLongClickListener(this);
    }

    @Override
    public void initData() {
        showLoading();
        presenter.loadPoster(posterType, posterId);
    }

    @Override
    public boolean onLongClick(View v) {
        if (!posterLoaded) {
            // Returning true still consumes the long press, so nothing else handles it before the
            // poster is ready.
            return true;
        }
        // Captures what the image view currently draws rather than the downloaded file, then saves
        // that bitmap; the toast appears only once the save callback fires.
        Bitmap bitmap = ImageCompressor.getInstance().captureView(imageView);
        ImageCompressor.getInstance().saveBitmap(this, bitmap, new OnFileSavedListener() {
            @Override
            public void onFileSaved(UriFileDownModel downModel) {
                showSuccessToast(ResourceUtils.getString(GroupPosterActivity.this,R.string.business_schoool_saved_to_album));
            }
        });
        return true;
    }

    @Override
    public void onRightTitlClick(View v) {
        if (dialog != null) {
        }
    }

    public void loadPoster(String url) {
        Glide.with(this)
                .load(StringUtils.toApiUrl(url))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        posterLoaded = true;
                        // Returning false lets Glide go on to set the drawable into the view;
                        // returning true would leave the view empty.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
        // The loading indicator is hidden as soon as the request is queued, not when the image
        // arrives.
        hideLoading();
    }
}
