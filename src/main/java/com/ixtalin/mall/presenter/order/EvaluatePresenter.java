/*
 * Backs the product review screen: it loads the ordered product, uploads review pictures and posts
 * the comment with a product score and a service score. Pictures go through the same convert,
 * copy, compress and upload chain as the refund screen: only the first compressed file is
 * uploaded, and its URL fills the last slot of the activity's image list. A new empty slot is
 * appended while the filled count is at most seven, so up to eight pictures fit. A posted comment
 * returns RESULT_OK to the caller and closes the screen. The activity must be stored through
 * persenterStart or setView before any method runs.
 */
package com.ixtalin.mall.presenter.order;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jay.daguerre.model.DaguerreMediaModel;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.order.ApplyForRefundUpImage;
import com.ixtalin.mall.model.order.EvaluateShopModel;
import com.ixtalin.mall.ui.activity.order.EvaluateActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.file.AppDirectoryManager;
import com.ixtalin.utilslibrary.listener.OnCompressListener;
import com.ixtalin.utilslibrary.listener.OnConvertListener;
import com.ixtalin.utilslibrary.image.ImageCompressor;
import com.ixtalin.utilslibrary.model.MediaModel;
import com.ixtalin.networklibrary.networkpackge.builder.FileRequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Describe:
 */

public class EvaluatePresenter extends BaseMallPresenter {

    /**
     * The review activity used for results, the image list, the adapter and, on success, setResult
     * and finish.
     */
    private EvaluateActivity view;

    @Override
    public void persenterDestory() {

    }

    @Override
    public void persenterStart(Object objects) {
        setView((EvaluateActivity) objects);
    }

    public void setView(EvaluateActivity view){
        this.view = view;
    }

    /**
     * 获取商品信息
     * "API": "order/product",
     *  "参数": [
     *      "unique: uni",
     *  ]
     * @param unique
     */
    public void loadProductInfo(String unique) {
        // This lookup is a form POST carrying the order line's "unique" value, not a GET.
        String url = ApiUrl.buildUrl("order/product");

        Map<String, String> params = new HashMap<>(1);
        params.put("unique", unique);

        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String requestTag, int whatCode, Object object) {
                if (isViewAttached()) {
                    if (object != null) {
                        // Each parsed EvaluateShopModel is passed to the view's addShopItem.
                        EvaluateShopModel shopModel = new Gson().fromJson(object.toString(), EvaluateShopModel.class);
                        view.addShopItem(shopModel);
                    }
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestTag, String tip) {
                // Only the failure path hides loading here; the success path passes the item to
                // the view and leaves loading alone.
                view.hideLoading();
                view.showFailedToast(tip);
            }
        }, this);
    }

    /**
     * 评价商品
     * "API": "order/comment",
     * "参数": [
     *      "comment: 评论",
     *      "pics: 图片地址<多图片1,2,3>",
     *      "product_score: 5",
     *      "service_score: 5",
     *      "unique: uni"
     *  ]
     * @param comment 评论
     * @param picStr 评论图片
     * @param productScore 商品分数 整数
     * @param serviceScore 服务分数 整数
     * @param uni 订单id
     */
    public void submitComment(String comment,String picStr,int productScore ,int serviceScore,String uni) {
        String url = ApiUrl.buildUrl("order/comment");

        // Five form fields: the text fields pass through StringUtils.toSafeString, and the integer
        // scores go through String.valueOf, so 5 becomes "5".
        Map<String, String> params = new HashMap<>(5);
        params.put("comment", StringUtils.toSafeString(comment));
        // picStr is sent as given; the method doc describes it as several picture addresses joined
        // by commas.
        params.put("pics", StringUtils.toSafeString(picStr));
        params.put("product_score", String.valueOf(productScore));
        params.put("service_score", String.valueOf(serviceScore));
        params.put("unique", StringUtils.toSafeString(uni));

        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String requestTag, int whatCode, Object object) {
                // Unlike the other callbacks, this one does not check the response object for
                // null, so any success counts as posted.
                if (!isViewAttached()) {
                    return;
                }
                view.hideLoading();
                view.showSuccessToast(ResourceUtils.getString(view, R.string.activity_evaluate_evaluation_success));
                // RESULT_OK tells the calling screen that the comment was posted.
                view.setResult(Activity.RESULT_OK);
                // setResult is called before finish so that the result code reaches the calling
                // screen.
                view.finish();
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
     * 上传选择的图片
     * @param mediaList
     */
    public void uploadSelectedImages(List<DaguerreMediaModel> mediaList){
        // The loading indicator stays up through copy, compress and upload, and is hidden in
        // uploadImage's callbacks or when compression yields no file.
        view.showLoading();
        // Converts each picker entry into a MediaModel, parsing its URI string into a Uri for the
        // copy step.
        List<MediaModel> imageList = new ArrayList<>();
        for (int i = 0; i < mediaList.size(); i++) {
            DaguerreMediaModel daguerreMediaModel = mediaList.get(i);
            MediaModel model = new MediaModel();
            model.setName(daguerreMediaModel.getName());
            model.setPath(daguerreMediaModel.getPath());
            model.setUri(Uri.parse(daguerreMediaModel.getUriString()));
            imageList.add(model);
        }
        // Copies the media into the pictures directory, then compresses the copies; both listeners
        // deliver untyped objects that are cast to lists.
        AppDirectoryManager.getInstance().copyToDirectory(
                view, imageList,
                Environment.DIRECTORY_PICTURES,
                new OnConvertListener() {
                    @Override
                    public void onConverted(Object bytes) {
                        List<MediaModel> mediaModelList = (List<MediaModel>) bytes;
                        ImageCompressor.getInstance().compress(view, mediaModelList, null,  new OnCompressListener() {
                            @Override
                            public void onCompressed(Object files) {
                                List<File> fileList = (List<File>) files;
                                // Only the first compressed file is uploaded, however many
                                // pictures were picked.
                                if (fileList.size() > 0){
                                    File file = fileList.get(0);
                                    uploadImage(file);
                                } else {
                                    view.hideLoading();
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
        // This map is filled with the file name but is not passed to postPart; only the "file"
        // part is sent.
        Map<String, String> imageParamMap = new HashMap<>(1);
        MultipartBody.Part part = FileRequestBuilder.getInstance().createFilePart("file", file);

        imageParamMap.put("filename", file.getName());
        RequestClient.getInstance().postPart(apiUrl, part, new SuccessListener() {
            @Override
            public void onRequestSuccess(String requestTag, int whatCode, Object object) {
                if (isViewAttached()) {
                    if (object != null) {
                        // The server's "url" member becomes the picture path stored in the slot.
                        String path = ((JsonObject) object).get("url").getAsString();
                        view.hideLoading();
                        // The newest picture takes the last slot. Example: after two uploads the
                        // size is 3, so the third upload fills index 2.
                        int selectPosition = view.getImageList().size() - 1;
                        view.getImageList().get(selectPosition).setFile(file);
                        view.getImageList().get(selectPosition).setPicPath(path);

                        // A new empty slot is added while the filled count is at most 7. Starting
                        // from one slot, the seventh upload brings the size to 8, and the eighth
                        // (7 + 1 <= 7 false) adds none, capping the list at eight.
                        if ((selectPosition + 1) <= 7) {
                            ApplyForRefundUpImage bean3 = new ApplyForRefundUpImage();
                            view.getImageList().add(bean3);
                        }
                        // Redraws the picture grid after the slot change.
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

}
