/*
 * Runs the splash screen flow, starting with a runtime permission check. Each denial shows a
 * two-button dialog; a grant leads to decideNextStep. On first launch that step fetches agreement
 * text into a popup; otherwise it plays cached ad images. The ad path reads play and skip
 * durations from preferences, loops the ad files in a banner, and runs a countdown. That
 * countdown's Disposable is shared state, so jumpToMain, an ad click and persenterDestory can each
 * stop it. The dialog and popup are held only through weak references, and persenterStart (or
 * attachActivity) must run first because almost every method dereferences activity or
 * permissionHelper.
 */
package com.ixtalin.mall.splash;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tbruyelle.rxpermissions2.Permission;
import com.ixtalin.app.AppContext;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.greendaolibrary.db.DaoManagerUtils;
import com.ixtalin.greendaolibrary.model.DaoPicModel;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.advertisement.DaoAdvertisementModel;
import com.ixtalin.mall.model.advertisement.MultipleAdverImageGifModel;
import com.ixtalin.mall.model.advertisement.MultipleAdverImageModel;
import com.ixtalin.mall.model.undefinition.FunctionDisPatchModel;
import com.ixtalin.mall.ui.activity.main.MainActivity;
import com.ixtalin.mall.ui.activity.main.SplashActivity;
import com.ixtalin.mall.ui.adapter.SplashAdapter;
import com.ixtalin.mall.ui.widget.popup.ServiceAgreementPopuWindow;
import com.ixtalin.mall.utils.FunctionDispatcher;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.utilslibrary.PermissionHelper;
import com.ixtalin.utilslibrary.DeviceUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.activity.ActivityStack;
import com.ixtalin.utilslibrary.file.AppDirectoryManager;
import com.ixtalin.utilslibrary.image.GlideImageLoader;
import com.ixtalin.mall.callback.DisposableCallback;
import com.ixtalin.utilslibrary.listener.TickListener;
import com.ixtalin.widgetlibrary.dialog.CommonTwoButtonFragmentDialog;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 欢迎页面Presenter
 */
public class SplashPresenter extends BaseMallPresenter implements SplashAdapter.OnSplashItemClickListener, ServiceAgreementPopuWindow.AgreementListener, CommonTwoButtonFragmentDialog.OnCommonButtonClickListener {

    /**
     * Set only by attachActivity; almost every method dereferences it, so calls made before
     * attaching throw NullPointerException.
     */
    private SplashActivity activity;
    private PermissionHelper permissionHelper;
    //倒计时Disposable
    private Disposable countdownDisposable;
    /**
     * A single dialog instance is reused across repeated denials; null means none has been created
     * yet, or it was released by persenterDestory.
     */
    private WeakReference<CommonTwoButtonFragmentDialog> permissionDialogRef = null;
    //服务协议弹窗
    private WeakReference<ServiceAgreementPopuWindow> agreementPopupRef = null;

    /**
     * The argument is cast to SplashActivity, so passing any other view type throws
     * ClassCastException.
     */
    @Override
    public void persenterStart(Object pressentable) {
        attachActivity((SplashActivity) pressentable);
    }

    public void attachActivity(SplashActivity activity) {
        this.activity = activity;
        permissionHelper = new PermissionHelper(activity);

    }

    /**
     * The countdown is cancelled first so a late tick cannot call jumpToMain on a torn-down
     * activity; both references are nulled even when nothing was showing, so a later
     * requestAgreement would build a fresh popup.
     */
    @Override
    public void persenterDestory() {
        cancelCountdown();
        if (permissionDialogRef != null && permissionDialogRef.get() != null && permissionDialogRef.get().isShowing()) {
            //关闭Dialog对话框
            permissionDialogRef.get().dismiss();
            permissionDialogRef.clear();
        }
        permissionDialogRef = null;

        if (agreementPopupRef != null && agreementPopupRef.get() != null && agreementPopupRef.get().getPopupWindow().isShowing()) {
            //关闭Popup
            agreementPopupRef.get().getPopupWindow().dismiss();
            agreementPopupRef.clear();
        }
        agreementPopupRef = null;

    }

    /**
     * @Description 设置图片加载的默认图片和失败图片
     * @return_type void
     */
    public void cacheAdImages() {
        // Both config entries must exist; if either lookup returns null, Glide's default and
        // failure images are left unchanged.
        DaoPicModel daoPicModel = DaoManagerUtils.getInstance().loadDaoPicModelConfigDataByIdentification("configService", "app_default_img");
        DaoPicModel defaultDrawable = DaoManagerUtils.getInstance().loadDaoPicModelConfigDataByIdentification("configService", "app_fail_img");
        if (daoPicModel != null && defaultDrawable != null) {
            GlideImageLoader.getInstance().initDefaultImages(AppContext.getContext(), daoPicModel.getLocalPicName(), defaultDrawable.getLocalPicName());
        }

    }

    /**
     * @Description 请求协议
     * @return_type void
     */
    public void requestAgreement() {
        //请求网络
        String url_ = ApiUrl.buildUrl("index_agreement");
        // The success callback ignores results once the view is detached, and the
        // agreementPopupRef null check means the popup is built at most once per presenter; the
        // empty failure callback means nothing in this presenter moves on to ads or the main
        // screen after a failed request.
        RequestClient.getInstance().getWithQuery(url_, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int reqCode, Object reslust) {
                if (!isViewAttached() || reslust == null) {
                    return;
                }
                if (agreementPopupRef == null) {
                    // Assumes the parsed result is a JsonObject carrying an "agreement" string; a
                    // missing key makes get return null and getAsString throw.
                    JsonObject jbResponse = (JsonObject) reslust;
                    //有请求内容的时候生成window
                    ServiceAgreementPopuWindow popup = new ServiceAgreementPopuWindow(activity, jbResponse.get("agreement").getAsString());
                    agreementPopupRef = new WeakReference<>(popup);
                    //弹窗回调
                    popup.setOnServiceAgreementListener(SplashPresenter.this);
                    //显示win
                    popup.showPowuWindow();
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int reqCode, String message) {
                //不显示弹窗
            }

        }, SplashPresenter.this);

    }

    /**
     * @Description 请求权限
     * @return_type void
     */
    public void checkPermissions() {
        // Skips a new permission request while the denial dialog is still on screen, so the system
        // prompt and the dialog never stack.
        if (permissionDialogRef != null && permissionDialogRef.get() != null && permissionDialogRef.get().isShowing() == true) {
            return;
        }
        //先检查需要获取的权限
        permissionHelper.requestPermissions(activity, permissionHelper.getPermissions(), new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                /**取消弹窗**/
                if (permissionDialogRef != null && permissionDialogRef.get() != null && permissionDialogRef.get().isShowing() == true) {
                    permissionDialogRef.get().dismiss();
                }
                /***决定下一步流程****/
                decideNextStep();

            }

            //1. 第一拒绝   2.第二拒绝
            @Override
            public void onDenied(int count, Permission permission) {
                //初始化
                CommonTwoButtonFragmentDialog dialog = permissionDialogRef == null ? null : permissionDialogRef.get();
                // The weak reference may have been cleared by garbage collection; in that case a
                // new dialog is built and the presenter is re-registered as its button listener.
                if (dialog == null) {
                    dialog = new CommonTwoButtonFragmentDialog();
                    permissionDialogRef = new WeakReference<>(dialog);
                    dialog.setBtLeftTextColor(R.color.gray_999999);
                    dialog.setOnCommonButtonClickListener(SplashPresenter.this);
                }
                //第一次拒绝
                if (count == 1) {
                    //弹窗消息，未接收拦截
                    if (permissionDialogRef == null || permissionDialogRef.get() == null || permissionDialogRef.get().isShowing() == true) {
                        return;
                    }
                    //传递参数 ，重新接收。
                    Bundle bundle = new Bundle();
                    bundle.putString("btLeftText", ResourceUtils.getString(activity, R.string.safe_exit));
                    // The right button's status is non-zero, and onCommonButtonStatus sends any
                    // non-zero status to the permission settings page, whether the label reads
                    // agreed or setting.
                    bundle.putString("btRightText", ResourceUtils.getString(activity, R.string.agreed));
                    bundle.putString("tvTitleText", ResourceUtils.getString(activity, R.string.notice));
                    bundle.putString("tvContentText", ResourceUtils.getString(activity, R.string.in_order_app_can_normal_use_please_give_us_permissions));
                    dialog.setArguments(bundle);
                    //显示
                    dialog.show(activity.getSupportFragmentManager(), "commonTwoButtonDialog");
                } else if (count == 2) {
                    //弹窗消息，未接收拦截
                    if (permissionDialogRef == null || permissionDialogRef.get() == null || permissionDialogRef.get().isShowing() == true) {
                        return;
                    }
                    //需要传递参数
                    Bundle bundle = new Bundle();
                    bundle.putString("btLeftText", ResourceUtils.getString(activity, R.string.safe_exit));
                    bundle.putString("btRightText", ResourceUtils.getString(activity, R.string.setting));
                    bundle.putString("tvTitleText", ResourceUtils.getString(activity, R.string.notice));
                    // Only location and storage permissions get content text on the second denial;
                    // any other permission shows the dialog with title and buttons but no message.
                    if (permission.name.equals(Manifest.permission.ACCESS_FINE_LOCATION) ||
                            permission.name.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        bundle.putString("tvContentText", String.format("%s%s%s", ResourceUtils.getString(activity, R.string.to_ensure_the_normal_use_of_app_please_allow_us_to_it),
                                ResourceUtils.getString(activity, R.string.location_permission),
                                ResourceUtils.getString(activity, R.string.we_will_strictly_protect_users_privacy)));
                    } else if (permission.name.equals(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                            permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        bundle.putString("tvContentText", String.format("%s%s%s", ResourceUtils.getString(activity, R.string.to_ensure_the_normal_use_of_app_please_allow_us_to_it),
                                ResourceUtils.getString(activity, R.string.storage_permissions),
                                ResourceUtils.getString(activity, R.string.we_will_strictly_protect_users_privacy)));
                    }
                    dialog.setArguments(bundle);
                    //显示
                    dialog.show(activity.getSupportFragmentManager(), "commonTwoButtonDialog");
                }


            }
        });

    }

    /**
     * @Description 判断之后流程
     * @return_type void
     */
    public void decideNextStep() {
        //判断是否是第一次登录
        int isFirstInApp = SysConfigPreference.getInstance().getAppBean().getIsFirstLoadApp();
        // A value of 0 routes through the agreement popup, and onAgreementResult later continues
        // to the ads; any other value goes straight to the ads.
        if (isFirstInApp == 0) {
            requestAgreement();
        } else {
            //显示广告
            showSplashAds();
        }

    }

    /**
     * @Description 显示广告
     */
    private void showSplashAds() {
        PrefsHelper prefsHelper = PrefsHelper.getInstance(AppContext.getContext());
        // Missing preferences default to "0", which sends the user straight to the main screen; a
        // stored non-numeric value would make parseInt throw NumberFormatException.
        int splashAdPlaySeconds = Integer.parseInt(prefsHelper.get("splashAdPlaySeconds", "0"));
        int skipSeconds = Integer.parseInt(prefsHelper.get("splashSkipAdSencods", "0"));

        //从生成的文件夹中获取图片的列表，若列表存在，则图片获取到，显示图片动画一张张过去，若为空，则关闭并转到主界面
        String savePath = AppDirectoryManager.getInstance().getDirPath(activity, "splashConfig/Pictures");
        List<File> fileList = AppDirectoryManager.getInstance().listFiles(savePath);
        // A skip time of zero or less bypasses the ads even when image files exist.
        if (fileList == null || fileList.size() <= 0 || skipSeconds <= 0) {
            jumpToMain();
            return;
        }
        //图片的具体类型，gif/png/jpg
        List<MultiTypeItem> multiTypeItemList = new ArrayList<>();
        for (File file : fileList) {
            // Matching uses contains, not the file extension, so a name like a.gif.png counts as a
            // GIF; files with neither marker are ignored.
            if (file.getName().contains(".gif")) {
                MultipleAdverImageGifModel multipleAdverImageModel = new MultipleAdverImageGifModel();
                multipleAdverImageModel.setFile(file);
                multiTypeItemList.add(multipleAdverImageModel);
            } else if (file.getName().contains(".png") || file.getName().contains(".jpg")) {
                MultipleAdverImageModel multipleAdverImageModel = new MultipleAdverImageModel();
                multipleAdverImageModel.setFile(file);
                multiTypeItemList.add(multipleAdverImageModel);
            }
        }
        // Reached when the folder held only unsupported files or the play time is not positive.
        if (multiTypeItemList.size() <= 0 || splashAdPlaySeconds <= 0) {
            jumpToMain();
            return;
        }
        //每张图片的轮播间隔（毫秒）
        long durtion_time = (long) splashAdPlaySeconds * 1000 / multiTypeItemList.size();
        /********轮播View********/
        //适配器
        SplashAdapter splashAdapter = new SplashAdapter(multiTypeItemList, activity);
        splashAdapter.setOnSplashItemClickListener(this);
        //轮播View+轮播时间
        activity.getBanner().setAdapter(splashAdapter).setLoopTime(durtion_time).isAutoLoop(true).start();

        // The skip label starts disabled and is enabled by onTick only once the skip time has
        // elapsed.
        activity.getTvTimeCountTime().setEnabled(false);
        activity.getTvTimeCountTime().setVisibility(View.VISIBLE);
        // Example with skipSeconds 3 and a 5-second countdown: upTime 1 shows "2s", 2 shows "1s",
        // 3 enables the label with the jump text, and the tick with leftTime 0 calls jumpToMain.
        // If skipSeconds is not less than the play time, the leftTime > 0 test still routes the
        // final tick to the jump.
        DeviceUtils.getInstance().startCountdown(new TickListener() {
            @Override
            public void onTick(long upTime, long leftTime) {
                if (upTime <= skipSeconds && leftTime > 0) {
                    if (upTime < skipSeconds) {
                        activity.getTvTimeCountTime().setText(String.format("%ss", String.valueOf(skipSeconds - upTime)));
                    } else {
                        activity.getTvTimeCountTime().setEnabled(true);
                        activity.getTvTimeCountTime().setText(ResourceUtils.getString(activity, R.string.activity_splash_jump));
                    }
                } else {
                    //跳转主界面
                    if (leftTime == 0) {
                        jumpToMain();
                    }
                }

            }
        }, splashAdPlaySeconds, new DisposableCallback() {
            // Keeping the disposable lets cancelCountdown stop the timer when the user clicks an
            // ad, leaves early, or the presenter is destroyed.
            @Override
            public void onDisposable(Disposable disposable) {
                //存储倒计时事件
                countdownDisposable = disposable;
            }
        });
        //渐变动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        activity.getIvSplashBackGround().startAnimation(alphaAnimation);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(200);

    }

    /**
     * @Description 跳转主界面
     * @return_type void
     */
    public void jumpToMain() {

        //1.取消倒计时
        cancelCountdown();
        //2.跳转主界面
        Intent intent = new Intent(activity, MainActivity.class);
        // Forwards the splash launch extras unchanged so MainActivity receives whatever the app
        // was opened with.
        if (activity.getIntent().getExtras() != null) {
            Bundle bundle = activity.getIntent().getExtras();
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);

        //3.跳转动画
        activity.animalStatus = "00";
        activity.finish();

    }

    //广告图片点击
    @Override
    public void onItemClick(Object object) {
        //点击广告图片，进行跳转
        cancelCountdown();
        // Each saved ad config is parsed from JSON and matched to the clicked file by name; the
        // first match with a non-empty pic_type is marked "multiple" and dispatched under
        // "splash". With no configs, or no usable match, the user goes to the main screen instead.
        List<DaoPicModel> daoPicModelList = DaoManagerUtils.getInstance().loadAllDaoPicModelConfigDataByType("splashAdvertisement");
        if (daoPicModelList == null || daoPicModelList.size() <= 0) {
            jumpToMain();
            return;
        }
        Gson gson = new Gson();
        List<DaoAdvertisementModel> advertisementModelList = new ArrayList<>();
        for (DaoPicModel daoPicModel : daoPicModelList) {
            advertisementModelList.add(gson.fromJson(daoPicModel.getJsonString(), DaoAdvertisementModel.class));
        }
        FunctionDisPatchModel functionDisPatchModel = new FunctionDisPatchModel();
        File file;
        // Any object that is not a MultipleAdverImageModel is cast to the GIF model, so an item of
        // another type would throw ClassCastException.
        if (object instanceof MultipleAdverImageModel) {
            file = ((MultipleAdverImageModel) object).getFile();
        } else {
            file = ((MultipleAdverImageGifModel) object).getFile();
        }
        // When the file is null or missing, neither dispatch nor jumpToMain runs; the activity is
        // still finished below.
        if (file != null && file.exists()) {
            for (DaoAdvertisementModel model : advertisementModelList) {
                if (model.getPic_name().equals(file.getName())) {
                    if (!StringUtils.isEmpty(model.getPic_type())) {
                        functionDisPatchModel.setType(model.getPic_type());
                        model.setMultiple("multiple");
                        functionDisPatchModel.setJsonObjectString(new Gson().toJson(model));
                        break;
                    }
                }
            }
            if (!StringUtils.isEmpty(functionDisPatchModel.getType())) {
                FunctionDispatcher.getInstance().dispatch(activity, "splash", functionDisPatchModel);
            } else {
                jumpToMain();
            }
        }
        // Runs after dispatch or jumpToMain alike, so the splash activity never stays behind the
        // screen that an ad click opened.
        activity.finish();

    }

    /**
     * @Description 取消倒计时
     * @return_type void
     */
    private void cancelCountdown() {
        // Nulling after dispose makes repeated calls, from jumpToMain, onItemClick and
        // persenterDestory, harmless no-ops.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    //在弹窗中协议回调
    @Override
    public void onAgreementResult(int Confirm) {
        // 0 ends the whole process immediately; any other value continues to the ad screen exactly
        // as a returning launch would.
        if (Confirm == 0) {
            System.exit(0);
        } else {
            //解析是否有欢迎页面图片
            showSplashAds();
        }

    }

    /**
     * Returns null when the popup was never created, was released by persenterDestory, or has been
     * garbage collected.
     */
    public ServiceAgreementPopuWindow getAgreementPopup() {

        if (agreementPopupRef == null || agreementPopupRef.get() == null) {
            return null;
        } else {
            return agreementPopupRef.get();
        }
    }

    //拒绝权限不相关弹窗按钮回调
    @Override
    public void onCommonButtonStatus(int statusInt, String statusText, CommonTwoButtonFragmentDialog commonMessageFragmentDialog) {
        // Shared by both denial dialogs: status 0 (the left button) exits the app, and any other
        // status dismisses the dialog and opens the system permission settings.
        if (statusInt == 0) {
            //退出App
            ActivityStack.getInstance().exitApp((Context) activity);
        } else {
            //去系统设置页面
            commonMessageFragmentDialog.dismiss();
            permissionHelper.jumpToPermissionSettings();
        }
    }

    /**
     * Exposes the helper created in attachActivity, so it is null until the presenter is attached.
     */
    public PermissionHelper getPermissionHelper() {
        return permissionHelper;
    }
}
