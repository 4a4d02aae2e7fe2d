/*
 * Drives the main screen's background work. It binds to RabbitMqService through a Messenger and
 * opens the shared MQ connection. It checks the server for a newer version and takes the user
 * through the update dialog, the APK download and the install. It also refreshes cached splash-ad
 * images, records the first launch and stores location fixes. persenterStart must run first, since
 * every method reaches the screen through the activity field it sets, and network callbacks return
 * early once the view is detached. The update steps share downloadUrl, updateDialog and
 * downloadDialog: checkAppVersion fills the first two, onCommonButtonStatus builds the download
 * dialog, and the download's finish callback leads to onDownloadFinished and installApk.
 */
package com.ixtalin.mall.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.tencent.bugly.beta.tinker.TinkerManager;
import com.ixtalin.app.AppContext;
import com.ixtalin.baflibrary.base.bugly.TinkerApplicationLike;
import com.ixtalin.baflibrary.picture.PictureConfigManager;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.greendaolibrary.db.DaoManagerUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.components.service.RabbitMqService;
import com.ixtalin.mall.components.service.connection.MqConnectionManager;
import com.ixtalin.mall.model.advertisement.DaoAdvertisementModel;
import com.ixtalin.mall.model.advertisement.DownAdvertisementModel;
import com.ixtalin.mall.model.advertisement.SplashAdvertisementModel;
import com.ixtalin.mall.ui.activity.main.MainActivity;
import com.ixtalin.mall.ui.widget.dialog.DownAppDialog;
import com.ixtalin.mall.utils.LocationHelper;
import com.ixtalin.mall.utils.SplashImageDownloader;
import com.ixtalin.modellibrary.model.JumpABusinessBaseModel;
import com.ixtalin.modellibrary.model.deivce.AppVersionModel;
import com.ixtalin.networklibrary.networkpackge.request.DataMapper;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.DeviceUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.file.AppDirectoryManager;
import com.ixtalin.widgetlibrary.dialog.CommonTwoButtonFragmentDialog;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPresenter extends BaseMallPresenter implements DownAppDialog.OnDownAppFinishListener,
        LocationHelper.LocationListener, CommonTwoButtonFragmentDialog.OnCommonButtonClickListener {

    /**
     * Set by persenterStart. Every method that shows UI, starts an activity or binds the service
     * reads it, so it must be non-null before they run.
     */
    private MainActivity activity;

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Created in onCommonButtonStatus when the user accepts an update. checkAppVersion also reads
     * it so the update prompt does not open over a running download.
     */
    private DownAppDialog downloadDialog;
    /**
     * Created by initLocation; persenterDestory stops it only if initLocation was called.
     */
    private LocationHelper locationHelper = null;

    public MainPresenter() {}

    @Override
    public void persenterStart(Object view) {
        setActivity((MainActivity) view);
    }

    @Override
    public void persenterDestory() {
        if (downloadDialog != null) {
            if (downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }
            downloadDialog = null;
        }
        if (updateDialog != null) {
            updateDialog.clear();
        }
        if (locationHelper != null) {
            locationHelper.stop();
        }

        //关闭通讯服务
        if (serviceConnection != null) {
            if (serviceBound) {
                activity.unbindService(serviceConnection);
            }
            serviceConnection = null;
        }
        serviceMessenger = null;
    }

    //----------------------------------RabbitMq服务相关开始------------------------------------//
    private Messenger serviceMessenger = null;
    /**
     * Passed to the service as replyTo in onServiceConnected; its handler ignores whatever the
     * service sends back.
     */
    private Messenger replyMessenger = new Messenger(new MessageHandler());
    /**
     * Becomes true once onServiceConnected runs; persenterDestory checks it to decide whether to
     * call unbindService.
     */
    private boolean serviceBound = false;
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                serviceBound = true;
                Message msg = Message.obtain();
                if (serviceMessenger == null) {
                    serviceMessenger = new Messenger(service);
                }
                msg.replyTo = replyMessenger;
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the messenger here means the next onServiceConnected wraps the new binder
            // instead of reusing the lost one.
            serviceMessenger = null;
        }
    };

    /**
     * Static, so it holds no reference to the presenter; handleMessage is empty, so replies are
     * received and discarded.
     */
    private static class MessageHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
        }
    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not running; the binder arrives later in
     * serviceConnection.
     */
    public void bindRabbitMqService() {
        Intent serviceIntent = new Intent(activity, RabbitMqService.class);
        activity.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Only creates the helper and registers this presenter; results arrive in onReceiveLocation or
     * onLocationFailed.
     */
    public void initLocation() {
        locationHelper = new LocationHelper();
        locationHelper.setOnBaiDuLocationListener(this);
    }

    public MqConnectionManager mqManager;

    /**
     * Gets the shared manager once and calls connect only when isConnected is false, so repeated
     * calls do not start a second connection.
     */
    public void startMqConnection() {
        if (mqManager == null) {
            mqManager = MqConnectionManager.getInstance(activity);
        }

        if (!mqManager.isConnected()) {
            mqManager.connect();
        }
    }

    //----------------------------------RabbitMq服务相关结束------------------------------------//

    //----------------------------------版本更新相关开始----------------------------------------//
    private SoftReference<CommonTwoButtonFragmentDialog> updateDialog;
    private String downloadUrl;

    /**
     * Callable only on Android O and later, where installing an APK needs the per-app
     * unknown-sources grant; a null context counts as not allowed.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean canRequestInstall(Context context) {
        if (context == null) {
            return false;
        }
        return context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * Posts to app_version and compares the integer in versionInfo[1] with the server's version;
     * both must be plain integer strings for parseInt. Nothing happens when the view is detached,
     * the body is null, versionInfo does not have exactly three entries, or the server version is
     * empty. Example: installed 12 and server 13 with is_update 1 leads to the update dialog,
     * while installed 13 and server 13 goes to the patch check.
     */
    public void checkAppVersion() {
        String url = ApiUrl.buildUrl("app_version");
        RequestClient.getInstance().postForm(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String tag, int code, Object bean) {
                if (!isViewAttached()) {
                    return;
                }
                if (bean != null) {
                    AppVersionModel mm = new Gson().fromJson(bean.toString(), AppVersionModel.class);
                    String[] versionInfo = DeviceUtils.getInstance().getAppVersionInfo(activity);
                    if (versionInfo != null && versionInfo.length == 3) {
                        if (StringUtils.isEmpty(mm.getVersion())) {
                            return;
                        }
                        if (Integer.parseInt(versionInfo[1]) < Integer.parseInt(mm.getVersion())) {//需要更新的APk
                            if (mm.getIs_update() == 1) {//需要更新
                                downloadUrl = mm.getDown_url();
                                // An update dialog that is already on screen is left alone, so a
                                // repeated check does not stack a second one.
                                if (updateDialog != null && updateDialog.get() != null && updateDialog.get().isShowing()) {

                                } else {
                                    updateDialog = new SoftReference<>(new CommonTwoButtonFragmentDialog());
                                    updateDialog.get().setOnCommonButtonClickListener(MainPresenter.this);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("tvTitleText", ResourceUtils.getString(activity, R.string.update_new_version_update));
                                    // The server text holds literal backslash-n pairs; the replace
                                    // turns "Fixes\nFaster" into two lines.
                                    bundle.putString("tvContentText", mm.getVersion_mark().replace("\\n", "\n"));
                                    // is_force_update 1 gives a single button that cannot close
                                    // the dialog and starts the download. Otherwise the dialog
                                    // shows cancel on the left and update on the right, which
                                    // matches the button checks in onCommonButtonStatus.
                                    if (mm.getIs_force_update() == 1) {
                                        updateDialog.get().showButtonCount(1);
                                        updateDialog.get().setBtLeftTextColor(R.color.blue_0099FF);
                                        bundle.putString("btLeftText", ResourceUtils.getString(activity, R.string.update_now));
                                        updateDialog.get().setCanCloseDialog(false);
                                    } else {
                                        updateDialog.get().setBtLeftTextColor(R.color.gray_bcbcbc);
                                        bundle.putString("btLeftText", ResourceUtils.getString(activity, R.string.cancel));
                                        bundle.putString("btRightText", ResourceUtils.getString(activity, R.string.update_now));
                                    }
                                    updateDialog.get().setArguments(bundle);
                                    // The update dialog is built but not shown while a download
                                    // dialog is visible.
                                    if (downloadDialog == null || (downloadDialog != null && !downloadDialog.isShowing())) {
                                        updateDialog.get().show(activity.getSupportFragmentManager(), "dialog");
                                    }
                                }
                            } else {//无需更新
                                // When no install is required, a pending hot patch takes over. If
                                // the patch side already flags a notice for the main screen, the
                                // app restarts now; otherwise the activity is registered to be
                                // told when a patch finishes downloading.
                                if (((TinkerApplicationLike) TinkerManager.getTinkerApplicationLike()).isNeedNoticeMainHavePatch()) {
                                    activity.restartApp();
                                } else {
                                    ((TinkerApplicationLike) TinkerManager.getTinkerApplicationLike()).setOnPatchDownSuccessNeedRestartAppListener(activity);
                                }
                            }
                        } else {
                            // Same patch handling as above, for an installed version at or above
                            // the server's.
                            if (((TinkerApplicationLike) TinkerManager.getTinkerApplicationLike()).isNeedNoticeMainHavePatch()) {
                                activity.restartApp();
                            } else {
                                ((TinkerApplicationLike) TinkerManager.getTinkerApplicationLike()).setOnPatchDownSuccessNeedRestartAppListener(activity);
                            }
                        }
                    }
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String msg) {
            }
        }, this);
    }

    /**
     * Fetches the splash-ad config through the mapped GET and does all the work inside convert,
     * which returns null on every path. With banners present, the ad models and three empty lists
     * go to PictureConfigManager. With none, the cached splash images and their stored picture
     * config are deleted.
     */
    public void loadSplashAd() {
        String url = ApiUrl.buildUrl("index_screen");
        RequestClient.getInstance().getMapped(url, null, new DataMapper() {//封面广告
            @Override
            public String convert(Object result) {
                if (!isViewAttached()) {
                    return null;
                }
                if (result != null) {
                    SplashAdvertisementModel splashAdvertisementModel = new Gson().fromJson(result.toString(), SplashAdvertisementModel.class);
                    DownAdvertisementModel mModel = new DownAdvertisementModel();
                    // Folder of cached splash pictures; used here only for deletion when the
                    // server sends no banners.
                    String splashAd = AppDirectoryManager.getInstance().getDirPath(activity, "splashConfig/Pictures");
                    if (splashAdvertisementModel.getScreen_banner() != null && splashAdvertisementModel.getScreen_banner().size() > 0) {
                        ArrayList<String> fileNames = new ArrayList<>();
                        ArrayList<String> downPaths = new ArrayList<>();
                        ArrayList<String> urlPath = new ArrayList<>();
                        List<JumpABusinessBaseModel> jumpAbleModels = new ArrayList<>();
                        for (DaoAdvertisementModel ad : splashAdvertisementModel.getScreen_banner()) {
                            jumpAbleModels.add(ad);
                        }

                        new PictureConfigManager("splashAdvertisement", fileNames, downPaths, urlPath, jumpAbleModels);
                        mModel.setAd_play_seconds(splashAdvertisementModel.getAd_play_seconds());
                        mModel.setSkip_ad_seconds(splashAdvertisementModel.getSkip_ad_seconds());
                        mModel.setFileNameList(fileNames);
                        mModel.setDownPathList(downPaths);
                    } else {
                        //广告没有为空就删除广告
                        AppDirectoryManager.getInstance().deleteFile(new File(splashAd));//删除封面图片数据
                        DaoManagerUtils.getInstance().deleteAllDaoPicModelConfigData("splashAdvertisement");
                    }

                    // Play and skip seconds are saved, and the image download starts, only when
                    // the download path list is non-empty after the PictureConfigManager call. The
                    // no-banner branch never sets that list, so it skips this step.
                    if (mModel.getDownPathList() != null && mModel.getDownPathList().size() > 0) {
                        PrefsHelper mHelper = PrefsHelper.getInstance(AppContext.getContext());
                        mHelper.put("splashAdPlaySeconds", mModel.getAd_play_seconds());
                        mHelper.put("splashSkipAdSencods", mModel.getSkip_ad_seconds());
                        new SplashImageDownloader(mModel.getDownPathList(), mModel.getFileNameList());
                    }
                }
                return null;
            }
        }, null, null, this);
    }

    /**
     * Sends app_record only while isFirstLoadApp is 0, adding app_version from versionInfo[0] when
     * that is present. Success writes 1 under isFirstLoadApp; the request goes through
     * getIgnoringFailure with no failure listener.
     */
    public void recordAppLaunch() {
        if (SysConfigPreference.getInstance().getAppBean().getIsFirstLoadApp() == 0) {
            String url = ApiUrl.buildUrl("app_record");
            Map<String, String> params = new HashMap<String, String>(1);
            String[] versionInfo = DeviceUtils.getInstance().getAppVersionInfo(activity);
            if (versionInfo != null && versionInfo.length > 0) {
                params.put("app_version", versionInfo[0]);
            }
            RequestClient.getInstance().getIgnoringFailure(url, params, new SuccessListener() {
                @Override
                public void onRequestSuccess(String tag, int code, Object object) {
                    PrefsHelper.getInstance(AppContext.getContext()).put("isFirstLoadApp", 1);
                }
            }, this);
        }
    }

    /**
     * Explains that installs from this app must be allowed. On confirm it opens the system's
     * unknown-app-sources settings with request code 10, then dismisses itself.
     */
    public void showUnknownSourcesDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(ResourceUtils.getString(activity, R.string.notice));
        builder.setIcon(R.mipmap.icon_logo);
        builder.setMessage(ResourceUtils.getString(activity, R.string.update_finish_setting_permission));
        builder.setPositiveButton(ResourceUtils.getString(activity, R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                activity.startActivityForResult(intent, 10);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(ResourceUtils.getString(activity, R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * From Android N on, the APK is shared as a content URI from the package's .fileprovider
     * authority, with read permission granted, because file URIs handed to other apps are rejected
     * there. Older versions pass the file URI directly. NEW_TASK is set only on the N-and-later
     * branch.
     */
    public void installApk(File file) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri contentUri = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".fileprovider", file);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        activity.startActivity(installIntent);
    }

    /**
     * Last finished download, kept so the file can still be reached after onDownloadFinished
     * returns, for example while installation waits for the unknown-sources grant.
     */
    public File apkFile;

    @Override
    public void onDownloadFinished(File file) {
        apkFile = file;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!canRequestInstall(activity)) {
                showUnknownSourcesDialog();
            } else {
                installApk(file);
            }
        } else {
            installApk(file);
        }
    }

    public DownAppDialog getDownloadDialog() {
        return this.downloadDialog;
    }

    @Override
    public void onCommonButtonStatus(int buttonStatus, String content, CommonTwoButtonFragmentDialog dialog) {
        if (ClickUtils.isFastClick(activity)) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
            if (buttonStatus == 0 && dialog.getBtCount() == 1) {
                downloadDialog = new DownAppDialog(activity, downloadUrl);
                // Not cancelable, so a started download cannot be backed out of; completion comes
                // back through onDownloadFinished.
                downloadDialog.setCancelable(false);
                downloadDialog.setOnDownAppDialogFinishListener(this);
                downloadDialog.show();
            } else if (dialog.getBtCount() == 2 && buttonStatus == 1) {
                downloadDialog = new DownAppDialog(activity, downloadUrl);
                downloadDialog.setCancelable(false);
                downloadDialog.setOnDownAppDialogFinishListener(this);
                downloadDialog.show();
            }
        }
    }
    //----------------------------------版本更新相关结束----------------------------------------//

    @Override
    public void onLocationFailed() {

    }

    @Override
    public void onReceiveLocation(double latitude, double longitude, String provinceName, String cityName, String districtName, String streetName, String streetNumber, String currentAddress, String currentAddressDetail) {
        // Builds one string: latitude, an underscore, longitude, a comma, then every address part
        // glued with no separator. For 31.2, 121.5, "Shanghai", "Shanghai", "Pudong" and so on, it
        // gives "31.2_121.5,ShanghaiShanghaiPudong..."; a null part appears as the text null.
        String location = latitude + "_" + longitude + "," + provinceName + cityName + districtName + streetName + streetNumber + currentAddress + currentAddressDetail;
        PrefsHelper.getInstance(AppContext.getContext()).put("map_location", location);
    }
}
