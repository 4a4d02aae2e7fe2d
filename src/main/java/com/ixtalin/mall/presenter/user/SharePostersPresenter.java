/*
 * Backs the share-posters screen: loadBanners fetches the poster list for the activity, and
 * shareTo acts on the chosen poster according to the share type. Picture shares and saving go
 * through saveOrShareImage, which downloads the poster image into the Pictures directory and, when
 * sharing, hands the resulting Uri to ImageSaver. Link shares pass the poster's name, text, link
 * and thumbnail straight to ImageSaver. Any other type copies the share link to the clipboard.
 * persenterStart must set the activity before these calls.
 */
package com.ixtalin.mall.presenter.user;

import android.net.Uri;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.personal.SharePoster;
import com.ixtalin.mall.ui.activity.user.SharePostersActivity;
import com.ixtalin.mall.ui.widget.popup.SharePosterPopuWindow;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.utilslibrary.DeviceUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.share.ImageSaver;
import com.ixtalin.utilslibrary.http.RxHttpUtils;
import com.ixtalin.utilslibrary.listener.FileDownloadListener;
import com.ixtalin.utilslibrary.model.UriFileDownModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharePostersPresenter extends BaseMallPresenter {
    /**
     * The view that every UI call uses, set by persenterStart.
     */
    private SharePostersActivity activity;

    @Override
    public void persenterStart(Object mvpView) {
        // Casts the view. A view of any other type throws ClassCastException.
        setActivity((SharePostersActivity) mvpView);
    }

    /**
     * Nothing is held that needs releasing.
     */
    @Override
    public void persenterDestory() {

    }

    public void setActivity(SharePostersActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载banner
     */
    public void loadBanners(){
        // Loading appears before the request. The success handler hides it only for a non-null
        // response with the view still attached; the failure handler hides it in every case.
        activity.showLoading();

        String url = ApiUrl.buildUrl("spread/banner");
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        // A GET with type set to 2 as its only query parameter.
        RequestClient.getInstance().getWithQuery(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int requestCode, Object response) {
                if (response != null && isViewAttached()){
                    activity.hideLoading();

                    Gson gson = new Gson();
                    // The TypeToken keeps the List element type, so Gson builds SharePoster
                    // objects instead of maps.
                    List<SharePoster> sharePosterList = gson.fromJson(response.toString(), new TypeToken<List<SharePoster>>(){}.getType());
                    activity.showPosters(sharePosterList);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int httpCode, String error) {
                activity.hideLoading();
                ToastUtils.showToast(activity, error);
            }
        }, this);
    }

    /**
     * 分享
     * @param shareType 分享类型
     * @param sharePoster   分享的模型
     */
    public void shareTo(int shareType, SharePoster sharePoster){
        // Both picture share types download the poster image first and share it once the download
        // completes.
        if (shareType == SharePosterPopuWindow.WEICHAT_PIC_SHARE || shareType == SharePosterPopuWindow.FRIENDCIRCLE_PIC_SHARE){
            saveOrShareImage(sharePoster.getWap_poster(), true, shareType);
        }else if (shareType == SharePosterPopuWindow.WEICHAT_LINK_SHARE){
            // The name and info go through toSafeString, and the link and thumbnail through
            // toApiUrl. The last argument is passed as null.
            ImageSaver.getInstance().shareLinkToWechat(activity, StringUtils.toSafeString(sharePoster.getShare_name()),
                    StringUtils.toSafeString(sharePoster.getShare_info()),
                    StringUtils.toApiUrl(sharePoster.getShare_url()), StringUtils.toApiUrl(sharePoster.getShare_thumb()),
                    null);
        }else if (shareType == SharePosterPopuWindow.FRIENDCIRCLE_LINK_SHARE){
            ImageSaver.getInstance().shareLinkToMoments(activity, StringUtils.toSafeString(sharePoster.getShare_name()),
                    StringUtils.toSafeString(sharePoster.getShare_info()),
                    StringUtils.toApiUrl(sharePoster.getShare_url()), StringUtils.toApiUrl(sharePoster.getShare_thumb()),
                    null);
        }else if (shareType == SharePosterPopuWindow.DOWN_PIC){
            //  保存图片
            saveOrShareImage(sharePoster.getWap_poster(), false, shareType);
        }else {
            // Handles every type not matched above: it copies share_url when it is non-empty and
            // otherwise does nothing.
            if (!StringUtils.isEmpty(sharePoster.getShare_url())){
                DeviceUtils.getInstance().copyToClipboard(activity, sharePoster.getShare_url());

                ToastUtils.showToast(activity, ResourceUtils.getString(activity, R.string.copy_success));
            }
        }
    }

    /**
     * 保存图片
     * @param imageUrl  (保存的)图片url
     * @param isShare   是否分享
     * @param shareType 分享的平台
     */
    public void saveOrShareImage(String imageUrl, final boolean isShare, final int shareType){
        activity.showLoading();
        // The file is downloaded into the public Pictures directory type, with this activity as
        // context.
        RxHttpUtils.getInstance().downloadFile(imageUrl, activity, Environment.DIRECTORY_PICTURES, new FileDownloadListener() {

            @Override
            public void onDownload(int status, Object data, int progress, long total, long current) {
                // Only status 1, treated as success, and status -1, treated as failure, finish the
                // flow. Other statuses are ignored, and the loading indicator stays visible
                // through them.
                if (status == 1 || status == -1){
                    activity.hideLoading();

                    if (status == 1){
                        if (!isShare){
                            ToastUtils.showSuccess(activity, ResourceUtils.getString(activity, R.string.activity_share_posters_keep_toast_success));
                        }else {
                            // On a successful share, data is cast to UriFileDownModel. A null Uri
                            // means nothing is shared.
                            UriFileDownModel fileDownModel = (UriFileDownModel) data;
                            if (fileDownModel.getUri() != null){
                                // WEICHAT_PIC_SHARE sends a one-element list through shareImages,
                                // and FRIENDCIRCLE_PIC_SHARE uses shareImageToMoments. Any other
                                // type downloads the image but shares nothing.
                                if (shareType == SharePosterPopuWindow.WEICHAT_PIC_SHARE){
                                    List<Uri> uris = new ArrayList<>();
                                    uris.add(fileDownModel.getUri());
                                    ImageSaver.getInstance().shareImages(activity, uris);
                                }else if (shareType == SharePosterPopuWindow.FRIENDCIRCLE_PIC_SHARE){
                                    ImageSaver.getInstance().shareImageToMoments(activity, fileDownModel.getUri());
                                }
                            }
                        }
                    }else {
                        //  保存失败
                        ToastUtils.showToast(activity, ResourceUtils.getString(activity, R.string.activity_share_posters_keep_toast_fail));
                    }
                }
            }
        });
    }
}
