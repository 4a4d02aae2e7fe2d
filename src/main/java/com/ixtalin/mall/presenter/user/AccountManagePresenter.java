/*
 * Drives the account screen's network work: switching to another login, editing nickname or
 * avatar, logging out, and uploading a new avatar image. Each public method builds an endpoint URL
 * with ApiUrl.buildUrl and sends it through the RequestClient singleton. Anonymous listeners
 * handle each reply and call back into the AccountManageActivity held in the activity field. That
 * field is set through persenterStart or setActivity, so one of them must run before any request
 * method. Successful replies also update the cached user in UserPreference, and the avatar upload
 * chains copying, compression and a multipart upload before handing the returned URL back to the
 * activity.
 */
package com.ixtalin.mall.presenter.user;

import android.net.Uri;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jay.daguerre.model.DaguerreMediaModel;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.ui.activity.main.MainActivity;
import com.ixtalin.mall.ui.activity.user.AccountManageActivity;
import com.ixtalin.modellibrary.model.user.LoginUserBean;
import com.ixtalin.modellibrary.model.user.SwitchAccountBean;
import com.ixtalin.networklibrary.networkpackge.builder.FileRequestBuilder;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.AppLaunchHelper;
import com.ixtalin.utilslibrary.image.ImageCompressor;
import com.ixtalin.utilslibrary.listener.OnCompressListener;
import com.ixtalin.utilslibrary.listener.OnConvertListener;
import com.ixtalin.utilslibrary.file.AppDirectoryManager;
import com.ixtalin.utilslibrary.model.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountManagePresenter extends BaseMallPresenter {

    /**
     * Screen that every callback reports to; it must be set before a request is sent.
     */
    private AccountManageActivity activity;

    @Override
    public void persenterStart(Object o) {
        // The cast throws ClassCastException if the presenter is started with anything other than
        // an AccountManageActivity.
        setActivity((AccountManageActivity) o);
    }

    @Override
    public void persenterDestory() {

    }

    public void setActivity(AccountManageActivity activity) {
        this.activity = activity;
    }


    /**
     * 切换账号
     */
    public void switchAccount(String loginUid) {
        // Posts login_uid as a form field; on success the reply body is parsed as a
        // SwitchAccountBean carrying the new user info and token.
        String url = ApiUrl.buildUrl("switch_login");
        Map<String, String> map = new HashMap<>();
        map.put("login_uid", loginUid);
        RequestClient.getInstance().postForm(url, map, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object object) {
                // A detached view or empty body ends here, so the stored user and token stay
                // unchanged and no screen switch happens.
                if (!isViewAttached() || object == null) {
                    return;
                }
                activity.hideLoading();
                SwitchAccountBean switchAccountBean = new Gson().fromJson(object.toString(), SwitchAccountBean.class);
                // User info and token are both stored before MainActivity is started, so the new
                // account is already persisted when the current screen finishes.
                UserPreference.getInstance().saveLoginUser(switchAccountBean.getUserInfo(), false);
                UserPreference.getInstance().saveToken(switchAccountBean.getToken());
                activity.startActivity(MainActivity.class);
                activity.finish();

            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errCode, String errMsg) {
                activity.hideLoading();
                ToastUtils.showToast(activity, errMsg);
            }
        }, this);
    }


    /**
     * 修改用户信息
     *
     * @param nickname nickname昵称/avatar头像(两个只需要传入一个就可以了)
     */
    public void editUserInfo(String nickname, String avatar) {
        String url = ApiUrl.buildUrl("user/edit");
        // Only non-empty arguments become form fields. Passing just a nickname, for example, sends
        // a single nickname field and leaves the avatar alone; with both empty the map is still
        // posted, empty.
        Map<String, String> params = new HashMap<>(2);
        if (!StringUtils.isEmpty(nickname)) {
            params.put("nickname", nickname);
        }
        if (!StringUtils.isEmpty(avatar)) {
            params.put("avatar", avatar);
        }

        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object object) {
                if (!isViewAttached() || object == null) {
                    return;
                }

                // The cached user is patched with the same non-empty fields that were sent and
                // then written back, so local data match the request without a second fetch.
                LoginUserBean loginUserBean = UserPreference.getInstance().getLoginUser();
                if (!StringUtils.isEmpty(nickname)) {
                    loginUserBean.setNickName(nickname);
                }
                if (!StringUtils.isEmpty(avatar)) {
                    loginUserBean.setAvatar(avatar);
                }
                UserPreference.getInstance().saveLoginUser(loginUserBean, false);

                ToastUtils.showSuccess(activity, msg);
                activity.hideLoading();
                activity.finish();
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errCode, String errMsg) {
                activity.hideLoading();
                ToastUtils.showToast(activity, errMsg);
            }
        }, this);
    }



    /**
     * 退出登陆
     */
    public void logout() {
        String url = ApiUrl.buildUrl("logout");
        // GET with no query parameters; the session is cleared locally only after the server
        // confirms, so a failed call leaves the stored login in place.
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object object) {
                if (!isViewAttached() || object == null) {
                    return;
                }
                UserPreference.getInstance().logout();

                // After clearing stored login data, AppLaunchHelper opens the main page.
                AppLaunchHelper.getInstance().openMainPage(0);
                activity.hideLoading();
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errCode, String errMsg) {
                activity.hideLoading();
                ToastUtils.showFail(activity, errMsg);
            }
        }, this);
    }

    /**
     * 上传头像
     *
     * @param mediaModel 媒体文件
     */
    public void uploadAvatar(DaguerreMediaModel mediaModel) {
        // 转换媒体文件
        List<MediaModel> medias = new ArrayList<>();
        // The picker's result is wrapped in the utility library's MediaModel, copying name, path
        // and a parsed Uri. It goes into a one-element list because the copy and compress helpers
        // take lists.
        MediaModel model = new MediaModel();
        model.setName(mediaModel.getName());
        model.setPath(mediaModel.getPath());
        model.setUri(Uri.parse(mediaModel.getUriString()));
        medias.add(model);
        // Loading is shown before the async chain starts; the compression callback hides it only
        // when there is nothing to upload.
        activity.showLoading();
        // Step one copies the image into the app's Pictures directory. Its converted list feeds
        // the compressor, whose output feeds the upload, so each step starts only inside the
        // previous step's callback.
        AppDirectoryManager.getInstance().copyToDirectory(activity, medias, Environment.DIRECTORY_PICTURES, new OnConvertListener() {
            @Override
            public void onConverted(Object result) {
                // Unchecked cast: the listener hands back a plain Object, which is treated as the
                // list of copied media.
                List<MediaModel> convertedMedias = (List<MediaModel>) result;
                ImageCompressor.getInstance().compress(activity,
                        convertedMedias, null, new OnCompressListener() {
                            @Override
                            public void onCompressed(Object result) {
                                List<File> compressedFiles = (List<File>) result;
                                // Only the first compressed file is uploaded; an empty result ends
                                // the chain by hiding the loading indicator, with no request and
                                // no message.
                                if (compressedFiles.size() > 0) {
                                    File compressedImage = compressedFiles.get(0);
                                    String url = ApiUrl.buildUrl("upload/image");
                                    Map<String, String> params = new HashMap<>();
                                    // The file is sent as a multipart part under the form name
                                    // file.
                                    okhttp3.MultipartBody.Part part = FileRequestBuilder.getInstance().createFilePart("file", compressedImage);
                                    params.put("filename", compressedImage.getName());
                                    // 请求加载接口,继续下一步
                                    RequestClient.getInstance().postPart(url,part, new SuccessListener() {
                                        @Override
                                        public void onRequestSuccess(String msg, int code, Object object) {
                                            // The reply is read as a JSON object whose url string
                                            // is handed to the activity; this success path leaves
                                            // the loading indicator as it is.
                                            String url=((JsonObject)object).get("url").getAsString();
                                            activity.onAvatarUploaded(url);
                                        }
                                    }, new FailureListener() {
                                        @Override
                                        public void onReqeustFail(int errCode, String errMsg) {
                                            activity.hideLoading();
                                            ToastUtils.showFail(activity, errMsg);
                                        }
                                    }, AccountManagePresenter.this);
                                } else {
                                    activity.hideLoading();
                                }
                            }
                        });
            }
        });
    }



}
