/*
 * Shows a sharing sheet for a course article, with a card built from the article's texts, images
 * and a QR code of its web URL. The first share action captures the bottom share layout as a
 * bitmap through ImageCompressor, saves it, and caches the resulting Uri. Later actions reuse that
 * Uri without capturing again. Each action reports a type code and the Uri to ShareActionListener.
 * Cancel dismisses the popup, and the link action reports the cached Uri, which is null if no
 * image has been saved yet.
 */
package com.ixtalin.mall.ui.widget.popup;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ixtalin.app.AppContext;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.businesschool.CourseArticleDetailModel;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.utilslibrary.QrCodeGenerator;
import com.ixtalin.utilslibrary.listener.OnFileSavedListener;
import com.ixtalin.utilslibrary.image.ImageCompressor;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixtalin.utilslibrary.model.UriFileDownModel;
import com.ixtalin.widgetlibrary.popuwindow.base.AbsHMatchPopuWindow;

import java.lang.ref.WeakReference;

public class SharePopupWindow extends AbsHMatchPopuWindow implements View.OnClickListener, View.OnLongClickListener {
    private WeakReference<Activity> activityRef;
    private CourseArticleDetailModel article;
    /**
     * Optional; every share path checks it, so with no listener the capture still happens but
     * nothing is reported.
     */
    private ShareActionListener listener;
    /**
     * This is the layout that gets captured for sharing, not the whole card that receives the long
     * press.
     */
    private ConstraintLayout bottomShareLayout;
    private TextView longPressHint;
    private String TAG = SharePopupWindow.class.getSimpleName();
    /**
     * Null until the first capture finishes saving, and afterwards reused by every later action.
     */
    private Uri imageUri = null;
    /**
     * These codes are the first argument to onShareAction and tell the caller which action
     * produced the Uri.
     */
    public static final int TYPE_LONG_PRESS = 0;
    public static final int SHARE_WEIXIN = 1;
    public static final int SHARE_CIRCLE = 2;
    public static final int SHARE_SAVE = 3;
    public static final int SHARE_LINK = 4;


    /**
     * init runs in the constructor, so the article must be set first and every getter it reads is
     * used at build time.
     */
    public SharePopupWindow(Activity activity, CourseArticleDetailModel articleDetail) {
        this.activityRef = new WeakReference<>(activity);
        this.article = articleDetail;
        init();
    }

    public void setShareActionListener(ShareActionListener listener) {
        this.listener = listener;

    }

    @Override
    public boolean isOpenSadTheme() {
        String mode = PrefsHelper.getInstance(AppContext.getContext()).get("special_pattern", "normal");
        return mode.equals("dark") ? true : false;
    }

    @Override
    public boolean isClickEmptyPlaceClose() {
        return false;
    }

    @Override
    public WeakReference<Activity> getActivityWeakReference() {
        return activityRef;
    }

    @Override
    public void init() {
        View contentView = activityRef.get().getLayoutInflater().inflate(R.layout.popuwindow_course_sharing, null);
        ConstraintLayout shareCardLayout = (ConstraintLayout) contentView.findViewById(R.id.cns_popuwindow_course_sharing_parent);
        bottomShareLayout = (ConstraintLayout) contentView.findViewById(R.id.csl_popuwindow_course_sharing_bottom_tosendweixin);

        longPressHint = (TextView) contentView.findViewById(R.id.tv_popuwindow_course_sharing_share_longpress);
        TextView toSaveInverCard = (TextView) contentView.findViewById(R.id.tv_popuwindow_course_sharing_tosave_invercard);
        ImageView shareLogo = (ImageView) contentView.findViewById(R.id.iv_popuwin_course_sharing_sharelogo);
        ImageView userHeader = (ImageView) contentView.findViewById(R.id.iv_popuwin_course_sharing_userheader);
        TextView userNickName = (TextView) contentView.findViewById(R.id.iv_popuwin_course_sharing_username);
        TextView shareDataDesc = (TextView) contentView.findViewById(R.id.tv_popuwindow_course_sharing_share_desc);
        ImageView shareImageThumb = (ImageView) contentView.findViewById(R.id.iv_popuwindow_course_sharing_shanreimage_thumb);
        TextView title = (TextView) contentView.findViewById(R.id.iv_popuwin_course_sharing_haotoinveruser_title);
        ImageView qrcode = (ImageView) contentView.findViewById(R.id.iv_popuwindow_course_sharing_qrcode);
        LinearLayout shareToWxTv = (LinearLayout) contentView.findViewById(R.id.ll_popuwin_course_sharing_weixin);
        LinearLayout shareToWxFriendTv = (LinearLayout) contentView.findViewById(R.id.ll_popuwin_course_sharing_circleoffriends);
        LinearLayout shareToSaveImageTv = (LinearLayout) contentView.findViewById(R.id.ll_popuwin_course_sharing_saveimage);
        LinearLayout link = (LinearLayout) contentView.findViewById(R.id.ll_popuwin_course_sharing_link);
        TextView cancle = (TextView) contentView.findViewById(R.id.tv_popuwindow_course_sharing_textview_cancle);

        // The hint is filled in now but made INVISIBLE, which keeps its space in the layout, and
        // it is shown once a capture starts.
        longPressHint.setText(StringUtils.toSafeString(article.getArticle_share_watch()));
        longPressHint.setVisibility(View.INVISIBLE);
        title.setText(StringUtils.toSafeString(article.getTitle()));
        toSaveInverCard.setText(StringUtils.toSafeString(article.getArticle_share_invite()));
        shareDataDesc.setText(StringUtils.toSafeString(article.getArticle_share_desc()));
        userNickName.setText(StringUtils.toSafeString(article.getArticle_share_name()));
        // Both images are loaded from article paths resolved through StringUtils.toApiUrl; the
        // user header below is loaded as a bitmap and cropped to a circle.
        Glide.with(activityRef.get()).load(StringUtils.toApiUrl(article.getImage_input())).into(shareImageThumb);
        Glide.with(activityRef.get()).load(StringUtils.toApiUrl(article.getArticle_share_logo())).into(shareLogo);
        ((RequestBuilder) Glide.with(activityRef.get()).asBitmap().load(StringUtils.toApiUrl(article.getArticle_share_header()))
                .transform(new CircleCrop())).into(userHeader);

        // Posting to the view delays generation until after layout, so getWidth returns the real
        // size; for a view 300 pixels wide a 300 by 300 code of the web URL is made.
        QrCodeGenerator qrcodeGenerator = new QrCodeGenerator();
        // the QR code is sized once the view has been laid out
        qrcode.post(new Runnable() {
            @Override
            public void run() {
                // The width is used for both dimensions, so the code is always square whatever the
                // view's height.
                qrcode.setImageBitmap(qrcodeGenerator.createQrCode(StringUtils.toSafeString(article.getWeb_url()), qrcode.getWidth(), qrcode.getWidth()));
            }
        });

        shareToWxTv.setOnClickListener(this);
        shareToWxFriendTv.setOnClickListener(this);
        shareToSaveImageTv.setOnClickListener(this);
        link.setOnClickListener(this);
        cancle.setOnClickListener(this);
        // The long-press listener is on the whole card layout, while the image that is saved comes
        // from bottomShareLayout.
        shareCardLayout.setOnLongClickListener(this);
        initAbsPopuWindow(contentView);

    }

    @Override
    public void OnPopuWindowDissListener() {

    }

    @Override
    public boolean onLongClick(View v) {
        // The first long press captures and saves the bottom layout and reports the Uri only once
        // saveBitmap calls back; later presses report the cached Uri at once.
        if (imageUri == null) {
            longPressHint.setVisibility(View.VISIBLE);
            ImageCompressor.getInstance().saveBitmap(activityRef.get(), ImageCompressor.getInstance().captureView(bottomShareLayout), new OnFileSavedListener() {
                @Override
                public void onFileSaved(UriFileDownModel downImageEntity) {
                    // The Uri is cached here, so a second action after this reuses the file
                    // instead of capturing again.
                    imageUri = downImageEntity.getUri();
                    if (listener != null) {
                        listener.onShareAction(TYPE_LONG_PRESS, imageUri);
                    }
                }
            });
        } else if (listener != null && imageUri != null) {
            listener.onShareAction(TYPE_LONG_PRESS, imageUri);
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Cancel only dismisses; the three share targets share one capture path, and the link path
        // skips capture.
        if (v.getId() == R.id.tv_popuwindow_course_sharing_textview_cancle) {
            getPopupWindow().dismiss();
        } else if (v.getId() == R.id.ll_popuwin_course_sharing_weixin || v.getId() == R.id.ll_popuwin_course_sharing_circleoffriends || v.getId() == R.id.ll_popuwin_course_sharing_saveimage) {
            ((BaseActivity) activityRef.get()).showLoading();
            // The activity must be a BaseActivity for the showLoading cast above; a capture
            // happens only when no Uri is cached yet.
            if (imageUri == null) {
                longPressHint.setVisibility(View.VISIBLE);
                ImageCompressor.getInstance().saveBitmap(activityRef.get(), ImageCompressor.getInstance().captureView(bottomShareLayout), new OnFileSavedListener() {
                    @Override
                    public void onFileSaved(UriFileDownModel downImageEntity) {
                        imageUri = downImageEntity.getUri();
                        if (listener != null) {
                            // The clicked view from onClick is kept by the callback, so its id
                            // picks the type code after the save completes.
                            if (v.getId() == R.id.ll_popuwin_course_sharing_weixin)
                                listener.onShareAction(SHARE_WEIXIN, imageUri);
                            else if (v.getId() == R.id.ll_popuwin_course_sharing_circleoffriends)
                                listener.onShareAction(SHARE_CIRCLE, imageUri);
                            else if (v.getId() == R.id.ll_popuwin_course_sharing_saveimage)
                                listener.onShareAction(SHARE_SAVE, imageUri);
                        }
                    }
                });
            } else if (listener != null && imageUri != null) {
                // With a Uri already cached the same id-to-type mapping runs at once, without
                // capturing again.
                if (v.getId() == R.id.ll_popuwin_course_sharing_weixin)
                    listener.onShareAction(SHARE_WEIXIN, imageUri);
                else if (v.getId() == R.id.ll_popuwin_course_sharing_circleoffriends)
                    listener.onShareAction(SHARE_CIRCLE, imageUri);
                else if (v.getId() == R.id.ll_popuwin_course_sharing_saveimage)
                    listener.onShareAction(SHARE_SAVE, imageUri);
            }
        } else if (v.getId() == R.id.ll_popuwin_course_sharing_link) {
            // The link action sends the cached Uri as it stands, which is null if no capture has
            // been saved yet.
            if (listener != null) {
                listener.onShareAction(SHARE_LINK, imageUri);
            }
        }
    }

    public interface ShareActionListener {
        /**
         * type is one of the constants defined in this class, and imageUri may be null only for
         * SHARE_LINK.
         */
        void onShareAction(int type, Uri imageUri);
    }

}
