/*
 * Drives the settings screen: it measures and prunes locally stored config and splash images,
 * fetches the system config for the agreement, and runs the app update flow. calculateCacheSize
 * runs scanCache on a new thread for three image types and passes the byte total, in KB, to the
 * activity on the main thread. The scan also fills cachedFiles and cachedPicModels and raises
 * needsRefresh, which the activity reads through the getters. checkAppVersion compares the server
 * version with the installed one and shows a one- or two-button dialog. The button callback opens
 * DownAppDialog, and its finish callback checks the install permission on Android 8 and above
 * before starting the package installer. persenterStart must run first, because the UI methods
 * reach the activity through settingActivity.
 */
package com.ixtalin.mall.presenter.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.ixtalin.app.AppContext;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.greendaolibrary.db.DaoManagerUtils;
import com.ixtalin.greendaolibrary.model.DaoPicModel;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.ui.activity.user.SettingActivity;
import com.ixtalin.mall.ui.widget.dialog.DownAppDialog;
import com.ixtalin.modellibrary.model.deivce.AppVersionModel;
import com.ixtalin.modellibrary.model.service.ModularBean;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.utilslibrary.DeviceUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.file.AppDirectoryManager;
import com.ixtalin.utilslibrary.image.ImageCompressor;
import com.ixtalin.widgetlibrary.dialog.CommonTwoButtonDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

/**
 * 设置中心presenter
 */

public class SettingPresenter extends BaseMallPresenter implements DownAppDialog.OnDownAppFinishListener, CommonTwoButtonDialog.OnCommonButtonClickListener{
    /**
     * The view this presenter reports to. It is set only through persenterStart or
     * setSettingActivity and must be set before any method that shows UI runs.
     */
    private SettingActivity settingActivity;
    /**
     * The download address from the last version response that asked for an update.
     * onCommonButtonStatus passes it to DownAppDialog.
     */
    private String downloadUrl;
    private DownAppDialog downAppDialog;
    /**
     * Holds the package from the most recent finished download. It is public so code outside this
     * class can read it.
     */
    public File apkFile;
    /**
     * Built on first need in checkAppVersion and reused by later checks, with this presenter as
     * its click listener.
     */
    private CommonTwoButtonDialog updateDialog;
    /**
     * Raised by scanCache when it deletes rejected images, finds files or records with no
     * counterpart, or finds no files at all. This class never lowers it; only setNeedsRefresh can.
     */
    private boolean needsRefresh =  false;
    /**
     * Local image files that scanCache found with no matching database record. Each scan appends
     * to this list, and getCachedFiles exposes the same list instance.
     */
    private List<File> cachedFiles = new ArrayList<>();
    /**
     * Database image records whose local file scanCache did not find, appended on each scan.
     */
    private List<DaoPicModel> cachedPicModels = new ArrayList<>();

    /**
     * Casts the view. A view of any other type throws ClassCastException here.
     */
    @Override
    public void persenterStart(Object mvpView) {
        setSettingActivity((SettingActivity) mvpView);
    }

    public void setSettingActivity(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    /**
     * Dismisses whichever dialogs are showing and drops the references, so the next
     * checkAppVersion builds a fresh update dialog.
     */
    @Override
    public void persenterDestory() {
        if (downAppDialog != null){
            if (downAppDialog.isShowing()){
                downAppDialog.dismiss();
            }

            downAppDialog = null;
        }

        if (updateDialog != null){
            if (updateDialog.isShowing()){
                updateDialog.dismiss();
            }

            updateDialog = null;
        }
    }

    /**
     * 计算缓存
     */
    public void calculateCacheSize(){
        // just emits one dummy item so the map step has something to run on. The first observeOn
        // moves the map, and with it the disk and database work in scanCache, onto a new thread;
        // the second brings the result back to the main thread for the UI call.
        Observable.just("")
                .observeOn(io.reactivex.schedulers.Schedulers.newThread())
                .map(new Function<String, Long>() {
                    @Override
                    public Long apply(String s) throws Exception {
                        // The running total is threaded through scanCache, and each call adds its
                        // type's bytes to the value the previous call returned.
                        long totalSize = 0L;

                        //  服务配置图片/广告图片扫描
                        totalSize = scanCache(totalSize, "configService");

                        //  悬浮配置图片扫描
                        totalSize = scanCache(totalSize, "configFloat");

                        // 开屏广告扫描
                        totalSize = scanCache(totalSize, "splashAdvertisement");

                        return totalSize;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long totalSize) {
                        // Converts bytes to KB by integer division, so 5000 bytes shows as 4.
                        settingActivity.showCacheSize(totalSize / 1024L);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 扫描缓存
     * @param totalSize 从初始时的图片大小
     * @param type  图片类型
     * @return  返回需要删除的图片大小
     */
    private long scanCache(long totalSize, String type){

        // Each known type maps to its own directory. An unknown type leaves the path null, and
        // listFiles receives it unchanged.
        String configAdFilePath = null;
        if (type.equals("configService")){
            //  服务配置
            configAdFilePath = AppDirectoryManager.getInstance().getDirPath(AppContext.getContext(), "appConfig/Pictures");
        }else if (type.equals("configFloat")){
            configAdFilePath = AppDirectoryManager.getInstance().getDirPath(AppContext.getContext(), "appConfig/FloatsPictures");
        }else if (type.equals("splashAdvertisement")){
            configAdFilePath = AppDirectoryManager.getInstance().getDirPath(AppContext.getContext(), "splashConfig/Pictures");
        }

        //  配置广告本地文件
        List<File> localFiles = AppDirectoryManager.getInstance().listFiles(configAdFilePath);
        // When the directory has files, files that isValidImage rejects are deleted first, and
        // then the file names are matched against this type's database records.
        if (localFiles != null && localFiles.size() > 0) {
            for (File file : localFiles) {
                // Rejected files are added to the returned size and removed from disk immediately.
                boolean checked = ImageCompressor.getInstance().isValidImage(file);
                if (!checked) {
                    totalSize += file.length();
                    file.delete();

                    //  需要刷新
                    needsRefresh = true;
                }
            }

            //  验证数据库存储图片与本地的差别
            List<DaoPicModel> daoPicModels =  DaoManagerUtils.getInstance().loadAllDaoPicModelConfigDataByType(type);
            // A file and a record pair up when the file name equals the record's local picture
            // name. Both are added to the matched lists once per match.
            if (daoPicModels != null && daoPicModels.size() > 0){
                //  存储的本地图片名
                List<File> insetFiles = new ArrayList<>();
                //存储的数据库模型
                List<DaoPicModel> insertDaoModels = new ArrayList<>();

                //  赛选文件
                for (DaoPicModel model : daoPicModels){
                    for (File file : localFiles){
                        String fileName = file.getName();
                        String dbPicName = model.getLocalPicName();
                        if (fileName.equals(dbPicName)){
                            insetFiles.add(file);
                            insertDaoModels.add(model);
                        }
                    }
                }

                //  剩下的
                localFiles.removeAll(insetFiles);
                daoPicModels.removeAll(insertDaoModels);

                // Orphan files are counted and queued in cachedFiles but are not deleted here.
                if (localFiles.size() > 0){
                    for (File file : localFiles){
                        totalSize += file.length();
                        cachedFiles.add(file);

                    }

                    //  需要刷新
                    needsRefresh = true;
                }

                // Orphan records add no bytes, since they have no file; they are only queued in
                // cachedPicModels.
                if (daoPicModels.size() > 0){
                    for (DaoPicModel model : daoPicModels){
                        cachedPicModels.add(model);
                    }

                    //  需要刷新
                    needsRefresh = true;
                }

            }else {
                // There are no records for this type, so every listed file is an orphan, and each
                // one is counted and queued.
                if (localFiles.size() > 0){
                    for (File file : localFiles){
                        totalSize += file.length();
                        cachedFiles.add(file);
                    }

                    //  需要刷新
                    needsRefresh = true;
                }
            }
        } else {
            //  需要刷新
            needsRefresh = true;
            //  说明本地文件已全部删除，数据库也应该相应的删除其type的数据
            DaoManagerUtils.getInstance().deleteAllDaoPicModelConfigData(type);
        }

        // Returns the input total plus the bytes of files of this type that were deleted or found
        // orphaned.
        return totalSize;
    }

    /**
     * 加载系统配置
     */
    public void loadSystemConfig(){
        // Sends a GET with no query parameters. The response is parsed into ModularBean for
        // showAgreement, and the failure callback does nothing.
        String url = ApiUrl.buildUrl("system/config");
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int requestCode, Object response) {
                // Drops the response if the view detached while the request was pending.
                if (!isViewAttached()){
                    return;
                }

                if (response != null){
                    Gson gson = new Gson();
                    ModularBean modularBean = gson.fromJson(response.toString(), ModularBean.class);
                    settingActivity.showAgreement(modularBean);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int httpCode, String error) {

            }
        }, this);
    }

    /**
     * 检测app版本
     */
    public void checkAppVersion(){
        // Posts to app_version with no form fields.
        String url = ApiUrl.buildUrl("app_version");
        RequestClient.getInstance().postForm(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int requestCode, Object response) {
                if (!isViewAttached()){
                    return ;
                }

                if (response != null){
                    Gson gson = new Gson();
                    AppVersionModel versionModel = gson.fromJson(response.toString(), AppVersionModel.class);
                    // array[1] is taken as the installed version number and compared as an integer
                    // with the server's version string.
                    String array[] = DeviceUtils.getInstance().getAppVersionInfo(settingActivity);
                    if (array.length > 0 && !StringUtils.isEmpty(versionModel.getVersion())){

                        // Both values must be integer strings, because parseInt throws
                        // NumberFormatException otherwise. Example: installed 12 and server 13
                        // gives 12 < 13, so an update may be offered; installed 13 and server 13
                        // shows the latest-version toast.
                        if (Integer.parseInt(array[1]) < Integer.parseInt(versionModel.getVersion())){

                            // Only is_update equal to 1 opens the dialog. Any other value shows
                            // the latest-version toast even when the server version is higher.
                            if (versionModel.getIs_update() == 1){
                                downloadUrl = versionModel.getDown_url();

                                if (updateDialog == null){
                                    updateDialog = new CommonTwoButtonDialog(settingActivity);
                                    updateDialog.setOnCommonButtonClickListener(SettingPresenter.this);
                                }

                                updateDialog.setTvTitleText(ResourceUtils.getString(settingActivity, R.string.update_new_version_update));

                                // Turns literal backslash-n pairs in the release notes into real
                                // line breaks.
                                updateDialog.setTvContentText(versionModel.getVersion_mark().replace("\\n", "\n"));

                                // A forced update gets one button, update now, and the dialog
                                // cannot be closed by tapping outside it. An optional update gets
                                // a grey cancel button on the left and update now on the right.
                                // onCommonButtonStatus relies on this layout.
                                if (versionModel.getIs_force_update() == 1){
                                    updateDialog.showButtonCount(1);
                                    updateDialog.setBtLeftText(ResourceUtils.getString(settingActivity, R.string.update_now));
                                    //  不可以点击背景关闭对话框
                                    updateDialog.setCanCloseDialog(false);
                                }else {
                                    updateDialog.setBtLeftTextColor(ResourceUtils.getColor(settingActivity, R.color.gray_bcbcbc));
                                    updateDialog.setBtLeftText(ResourceUtils.getString(settingActivity, R.string.cancel));
                                    updateDialog.setBtRightText(ResourceUtils.getString(settingActivity, R.string.update_now));
                                }

                                // Prevents a second show call when the reused dialog is already on
                                // screen.
                                if (!updateDialog.isShowing()){
                                    updateDialog.show();
                                }
                            }else {
                                ToastUtils.showToast(settingActivity, ResourceUtils.getString(settingActivity, R.string.this_is_the_latest_version));
                            }
                        }else {
                            ToastUtils.showToast(settingActivity, ResourceUtils.getString(settingActivity, R.string.this_is_the_latest_version));
                        }

                    }

                    // Runs for any non-null response, whichever branch above was taken.
                    settingActivity.hideLoading();
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int httpCode, String error) {
                // Ignores the failure if the view has detached. Otherwise it hides loading and
                // toasts the error text when there is one.
                if (!isViewAttached()){
                    return ;
                }

                settingActivity.hideLoading();
                if (!StringUtils.isEmpty(error)){
                    ToastUtils.showToast(settingActivity, error);
                }
            }
        }, this);
    }

    @Override
    public void onCommonButtonStatus(int btPosition, String btContent) {

        if (updateDialog != null){
            updateDialog.dismiss();
        }

        if (btPosition == 0 && updateDialog.getBtCount() == 1){
            // The download dialog cannot be cancelled, so it stays open until its finish callback,
            // onDownloadFinished, runs.
            downAppDialog = new DownAppDialog(settingActivity, downloadUrl);
            downAppDialog.setCancelable(false);
            downAppDialog.setOnDownAppDialogFinishListener(this);
            downAppDialog.show();
            return;
        }

        if (updateDialog.getBtCount() == 2){
            if (btPosition == 1){
                downAppDialog = new DownAppDialog(settingActivity, downloadUrl);
                downAppDialog.setCancelable(false);
                downAppDialog.setOnDownAppDialogFinishListener(this);
                downAppDialog.show();
            }
        }
    }

    /**
     * 判断是否有安装未知来源应用的权限
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean canInstallUnknownApps(Context context){
        // A null context is reported as having no permission.
        if (context == null){
            return false;
        }

        // canRequestPackageInstalls exists only from API 26, which is why RequiresApi is declared.
        // Callers must check SDK_INT first, as onDownloadFinished does.
        return context.getPackageManager().canRequestPackageInstalls();
    }

    @Override
    public void onDownloadFinished(File apk) {
        // Keeps the package so it stays reachable after the permission screen is shown.
        this.apkFile = apk;

        // From Android 8, installing needs the per-app unknown-sources permission. Without it, the
        // user gets an explanatory dialog and the package is not installed in this call.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if (!canInstallUnknownApps(settingActivity)){
                showInstallPermissionDialog();
            }else{
                installApk(apk);
            }
        }else{
            installApk(apk);
        }
    }

    public void showInstallPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(settingActivity);
        builder.setTitle(ResourceUtils.getString(settingActivity, R.string.notice));
        builder.setIcon(R.mipmap.icon_logo);
        builder.setMessage(ResourceUtils.getString(settingActivity, R.string.update_finish_setting_permission));
        builder.setPositiveButton(ResourceUtils.getString(settingActivity, R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system screen for allowing installs from unknown sources. The activity
                // receives the result under request code 10.
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                settingActivity.startActivityForResult(intent, 10);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(ResourceUtils.getString(settingActivity, R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * 安装apk
     */
    public void installApk(File apkFile){
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }else {
            // Starts the installer in a new task.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // getUriForFile needs a FileProvider registered under this authority, which is the
            // package name plus .fileprovider.
            Uri apkUri = FileProvider.getUriForFile(settingActivity, settingActivity.getPackageName() + ".fileprovider", apkFile);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        }
        settingActivity.startActivity(installIntent);
    }

    /**
     * The only way to clear the flag that scanCache raises.
     */
    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    public boolean isNeedsRefresh() {
        return needsRefresh;
    }

    /**
     * Returns the live list, so changes made by the caller affect the list that later scans append
     * to.
     */
    public List<File> getCachedFiles() {
        return cachedFiles;
    }

    /**
     * Returns the live list of orphan records, shared with later scans in the same way.
     */
    public List<DaoPicModel> getCachedPicModels() {
        return cachedPicModels;
    }
}
