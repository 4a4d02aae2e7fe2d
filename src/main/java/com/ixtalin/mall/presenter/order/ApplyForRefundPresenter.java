/*
 * Drives the refund application screen: it loads the order detail and the list of refund reasons,
 * uploads an evidence picture and submits the refund form. In the picture flow,
 * uploadSelectedImages turns picker entries into MediaModel objects and copies them into the app's
 * pictures directory. They are then compressed, and uploadImage posts only the first compressed
 * file and writes the returned URL into the last slot of the activity's image list. All results go
 * to the activity stored by persenterStart or setView, which must run before any request method.
 * Success callbacks touch the view only while isViewAttached reports true.
 */
package com.ixtalin.mall.presenter.order;

import android.net.Uri;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jay.daguerre.model.DaguerreMediaModel;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.order.ApplyForRefundUpImage;
import com.ixtalin.mall.model.order.OrderDetailModel;
import com.ixtalin.mall.ui.activity.order.ApplyForRefundActivity;
import com.ixtalin.mall.ui.activity.order.ReturnShopActivity;
import com.ixtalin.networklibrary.networkpackge.builder.FileRequestBuilder;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.utilslibrary.file.AppDirectoryManager;
import com.ixtalin.utilslibrary.gson.MGson;
import com.ixtalin.utilslibrary.listener.OnCompressListener;
import com.ixtalin.utilslibrary.listener.OnConvertListener;
import com.ixtalin.utilslibrary.image.ImageCompressor;
import com.ixtalin.utilslibrary.model.MediaModel;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Describe:申请退款
 */

public class ApplyForRefundPresenter extends BaseMallPresenter {

    /**
     * Every method dereferences this activity, both to show results and, in the upload callback,
     * to read and change its image list and adapter.
     */
    private ApplyForRefundActivity view;

    @Override
    public void persenterDestory() {

    }

    @Override
    public void persenterStart(Object objects) {
        // The argument is cast, so passing anything other than an ApplyForRefundActivity throws
        // ClassCastException.
        setView((ApplyForRefundActivity) objects);
    }

    public void setView(ApplyForRefundActivity view){
        this.view = view;
    }



    /**
     * 上传选择的图片
     * @param mediaList
     */
    public void uploadSelectedImages(List<DaguerreMediaModel> mediaList){
        // The loading indicator shown here is hidden in uploadImage's success or failure callback.
        view.showLoading();
        List<MediaModel> imageList = new ArrayList<>();
        for (int i = 0; i < mediaList.size(); i++) {
            DaguerreMediaModel daguerreMediaModel = mediaList.get(i);
            MediaModel model = new MediaModel();
            model.setName(daguerreMediaModel.getName());
            model.setPath(daguerreMediaModel.getPath());
            // The picker keeps its URI as a string, so it is parsed into a Uri that the copy step
            // can read from.
            model.setUri(Uri.parse(daguerreMediaModel.getUriString()));
            imageList.add(model);
        }
        // Copies the selected media into the app's Environment.DIRECTORY_PICTURES directory, using
        // the activity as context; the copied list arrives untyped in onConverted.
        AppDirectoryManager.getInstance().copyToDirectory(
                view, imageList,
                Environment.DIRECTORY_PICTURES,
                new OnConvertListener() {
                    @Override
                    public void onConverted(Object bytes) {
                        // This unchecked cast relies on the copy listener delivering a
                        // List<MediaModel>.
                        List<MediaModel> mediaModelList = (List<MediaModel>) bytes;
                        // The copied files are compressed with the activity as context; the result
                        // arrives as an Object and is cast to List<File>.
                        ImageCompressor.getInstance().compress(view, mediaModelList, null,  new OnCompressListener() {
                            @Override
                            public void onCompressed(Object files) {
                                List<File> fileList = (List<File>) files;
                                // Only the first compressed file is uploaded, even if several
                                // pictures were picked; an empty result skips the upload.
                                if (fileList.size() > 0){
                                    File file = fileList.get(0);
                                    uploadImage(file);
                                }
                            }
                        });
                    }
                }
        );

    }

    /**
     * 上传图片
     * @param file
     */
    private void uploadImage(File file) {
        String apiUrl = ApiUrl.buildUrl("upload/image");
        Map<String, String> imageParamMap = new HashMap<>(1);
        // The picture is sent as a multipart part named "file".
        MultipartBody.Part part = FileRequestBuilder.getInstance().createFilePart("file", file);

        imageParamMap.put("filename", file.getName());
        RequestClient.getInstance().postPart(apiUrl, part, new SuccessListener() {
            @Override
            public void onRequestSuccess(String requestTag, int whatCode, Object object) {
                if (isViewAttached()) {
                    if (object != null) {
                        // The response is expected to be a JsonObject whose "url" member holds the
                        // stored picture's address.
                        String path = ((JsonObject) object).get("url").getAsString();
                        view.hideLoading();
                        // The new picture fills the last entry of the list, which acts as the
                        // empty add slot. Example: with one empty slot, the size is 1 and
                        // selectPosition is 0.
                        int selectPosition = view.getImageList().size() - 1;
                        view.getImageList().get(selectPosition).setFile(file);
                        view.getImageList().get(selectPosition).setPicPath(path);

                        // A new empty slot is added only while the filled count is at most 2.
                        // Starting from one slot, the uploads bring the size to 2, then 3, and the
                        // third upload (selectPosition 2, 3 <= 2 false) adds nothing, so three
                        // pictures fill the list.
                        if ((selectPosition + 1) <= 2) {
                            ApplyForRefundUpImage bean3 = new ApplyForRefundUpImage();
                            view.getImageList().add(bean3);
                        }
                        // Refreshes the whole grid so both the filled slot and any new empty slot
                        // are drawn.
                        view.getAdapter().notifyDataSetChanged();

                    }
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestTag, String tip) {
                view.hideLoading();
                view.showFailedToast(tip);
            }
        }, this);
    }

    /**
     * 加载退款理由
     */
    public void loadRefundReasons() {
        String url = ApiUrl.buildUrl("order/refund/reason");
        // No query parameters are sent; the body is read as a JSON array of reason strings.
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String requestTag, int whatCode, Object object) {
                if (isViewAttached()) {
                    if (object != null) {
                        // The anonymous TypeToken subclass keeps the generic List<String> type,
                        // which Gson needs to build a typed list instead of raw objects.
                        Type type = new TypeToken<List<String>>() {
                        }.getType();
                        List<String> list = new Gson().fromJson(object.toString(), type);
                        view.showRefundReasons(list);
                    }
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestTag, String tip) {
                view.showFailedToast(tip);
            }
        }, this);
    }
    /**
     * 订单详情
     */
    public void loadOrderDetail(String uni) {
        // The order's unique id is appended to the path rather than sent as a parameter.
        String url = ApiUrl.buildUrl("order/detail/" + uni);

        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String requestTag, int whatCode, Object object) {
                if (isViewAttached()) {
                    if (object != null) {
                        // The detail is parsed with the Gson instance built by MGson, not with a
                        // plain new Gson().
                        OrderDetailModel model = new MGson().newGson().fromJson(object.toString(), OrderDetailModel.class);
                        view.showOrderDetail(model);
                    }
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestTag, String tip) {
                view.showFailedToast(tip);
            }
        }, this);
    }


    /**
     * 申请退款
     */
    public void submitRefund(String reson,String pic_url, String remark, String uni) {
        String url = ApiUrl.buildUrl("order/refund/verify");

        // Four form fields are sent, each passed through StringUtils.toSafeString before it is put
        // in the map.
        Map<String, String> params = new HashMap<>(4);
        params.put("refund_reason_wap_explain", StringUtils.toSafeString(reson));
        params.put("refund_reason_wap_img", StringUtils.toSafeString(pic_url));
        params.put("text", StringUtils.toSafeString(remark));
        params.put("uni", StringUtils.toSafeString(uni));

        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String requestTag, int whatCode, Object object) {
                if (isViewAttached()) {
                    if (object != null) {
                        view.hideLoading();
                        // The success toast shows the callback's requestTag string as its text.
                        view.showSuccessToast(requestTag);
                        // Finishing the form before opening ReturnShopActivity keeps the submitted
                        // form from being reached with Back.
                        view.finish();
                        view.startActivity(ReturnShopActivity.class);
                    }
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestTag, String tip) {
                // On failure the form stays open so the user can retry.
                view.showFailedToast(tip);
                view.hideLoading();
            }
        }, this);
    }
}
