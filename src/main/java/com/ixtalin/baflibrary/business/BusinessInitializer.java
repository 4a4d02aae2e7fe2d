/*
 * Fetches the system config, stores its function, display and system parts in preferences, and
 * syncs the config images to local files. saveSysConfig gathers every image that needs downloading
 * into three parallel lists and hands them to ImageDownloader, which reports back through
 * setPictureDownloadSuccess and onPictureDownloadComplete. The loading flag spans both fetch and
 * download, so calls made meanwhile return at once; it is cleared on request failure, empty data,
 * a missing system part, a reported download failure, or completion. The config version is stored
 * only after a round without download failure.
 */
package com.ixtalin.baflibrary.business;

import com.google.gson.Gson;
import com.ixtalin.api.host.ApiHost;
import com.ixtalin.app.AppContext;
import com.ixtalin.baflibrary.picture.ImageDownloader;
import com.ixtalin.baflibrary.picture.PictureConfigManager;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.greendaolibrary.db.DaoManagerUtils;
import com.ixtalin.greendaolibrary.model.DaoPicModel;
import com.ixtalin.modellibrary.model.JumpABusinessBaseModel;
import com.ixtalin.modellibrary.model.service.ModularBean;
import com.ixtalin.modellibrary.model.service.SysConfigBean;
import com.ixtalin.networklibrary.config.SystemConfig;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.utilslibrary.file.AppDirectoryManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 业务初始化：加载系统配置，保存配置并同步配置图片（服务配置图片、悬浮按钮图片）
 * <p>
 * 配置图片全部下载完成后才记录配置版本，下载失败时下次收到新的config_version会重新加载。
 */
public class BusinessInitializer {

    private static final String TYPE_CONFIG_SERVICE = "configService";//服务配置图片
    private static final String TYPE_CONFIG_FLOAT = "configFloat";//悬浮按钮图片

    public static BusinessInitializer instance;

    private boolean loading = false;//正在加载配置或下载图片
    /**
     * Reset to true each round; a false report from the downloader keeps onPictureDownloadComplete
     * from storing the version.
     */
    private boolean pictureDownloadSuccess = true;//本次图片是否下载成功
    /**
     * Held from saveSysConfig until onPictureDownloadComplete writes it.
     */
    private int configVersion;//本次加载的配置版本

    public static BusinessInitializer getInstance() {
        if (instance == null) {
            synchronized (BusinessInitializer.class) {
                if (instance == null) {
                    instance = new BusinessInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * 加载系统配置
     */
    public void loadSysConfig() {
        // Stops overlapping rounds, e.g. the start-up load and a reload triggered by a request
        // result.
        if (loading) {
            return;
        }
        loading = true;
        RequestClient.getInstance().getWithQuery(ApiHost.getUrl(SystemConfig.configPath), null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int status, Object data) {
                // Empty data ends the round and leaves stored config unchanged.
                if (data == null) {
                    loading = false;
                    return;
                }
                // data is turned into text and parsed as JSON into ModularBean.
                ModularBean modularBean = new Gson().fromJson(data.toString(), ModularBean.class);
                saveSysConfig(modularBean);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorType, String message) {
                loading = false;
            }
        }, null);
    }

    /**
     * 保存配置，下载有变化的配置图片
     */
    private void saveSysConfig(ModularBean modularBean) {
        SysConfigPreference preference = SysConfigPreference.getInstance();
        if (modularBean.getFunction() != null) {
            preference.saveSysFunction(modularBean.getFunction());
        }
        if (modularBean.getDisplay() != null) {
            preference.saveSysPubText(modularBean.getDisplay());
        }
        SysConfigBean system = modularBean.getSystem();
        // Without a system part nothing is downloaded and the version is not recorded.
        if (system == null) {
            loading = false;
            return;
        }
        preference.saveSysConfig(system);
        configVersion = system.getConfig_version();
        pictureDownloadSuccess = true;

        // Parallel lists: index i in each describes the same download.
        List<String> picNames = new ArrayList<>();//文件名
        List<String> picUrls = new ArrayList<>();//下载地址
        List<String> savePaths = new ArrayList<>();//存储目录
        //悬浮按钮图片
        List<JumpABusinessBaseModel> floatModels = new ArrayList<>();
        if (system.getFloat_arr() != null) {
            floatModels.addAll(system.getFloat_arr());
        }
        // The instance is not kept; its constructor receives the float models together with the
        // shared lists.
        new PictureConfigManager(TYPE_CONFIG_FLOAT, picNames, picUrls, savePaths, floatModels);
        //服务配置图片
        String servicePath = AppDirectoryManager.getInstance().getDirPath(AppContext.getContext(), "appConfig/Pictures");
        refreshServicePicture(servicePath, "app_default_img", system.getApp_default_img(), picNames, picUrls, savePaths);
        refreshServicePicture(servicePath, "app_fail_img", system.getApp_fail_img(), picNames, picUrls, savePaths);
        refreshServicePicture(servicePath, "app_login_bgi", system.getApp_login_bgi(), picNames, picUrls, savePaths);
        refreshServicePicture(servicePath, "app_register_bgi", system.getApp_register_bgi(), picNames, picUrls, savePaths);
        refreshServicePicture(servicePath, "forget_password_bgi", system.getForget_password_bgi(), picNames, picUrls, savePaths);
        refreshServicePicture(servicePath, "forget_password_logo", system.getForget_password_logo(), picNames, picUrls, savePaths);
        refreshServicePicture(servicePath, "login_logo", system.getApp_login_logo(), picNames, picUrls, savePaths);
        refreshServicePicture(servicePath, "register_logo", system.getApp_register_logo(), picNames, picUrls, savePaths);
        refreshServicePicture(servicePath, "login_register_logo", system.getApp_login_register_logo(), picNames, picUrls, savePaths);
        refreshServicePicture(servicePath, "login_register_big", system.getApp_login_register_bgi(), picNames, picUrls, savePaths);
        refreshServicePicture(servicePath, "pv_icon", system.getPv_icon(), picNames, picUrls, savePaths);

        // Example: only login_logo's URL changed, so one entry is queued; if nothing changed the
        // lists stay empty and the version is recorded at once.
        if (picUrls.size() > 0) {
            ImageDownloader.getInstance().startDownload(picUrls, picNames, savePaths);
        } else {
            onPictureDownloadComplete();
        }
    }

    /**
     * 一张服务配置图片：地址为空时删除，地址变化或本地文件不存在时重新下载（文件名即标识）
     */
    private void refreshServicePicture(String path, String identification, String url,
                                       List<String> picNames, List<String> picUrls, List<String> savePaths) {
        // The record is looked up by the service type plus the identification, which also names
        // the local file.
        DaoPicModel daoPicModel = DaoManagerUtils.getInstance().loadDaoPicModelConfigDataByIdentification(TYPE_CONFIG_SERVICE, identification);
        File file = new File(path, identification);
        // An empty URL means the image was removed: drop its record and file, queue nothing.
        if (StringUtils.isEmpty(url)) {
            if (daoPicModel != null) {
                DaoManagerUtils.getInstance().deleteDaoPicModelData(daoPicModel);
            }
            file.delete();
            return;
        }
        // Example: stored URL equal and file present, skipped; same URL but file gone from disk,
        // downloaded again.
        if (daoPicModel != null && url.equals(daoPicModel.getPicUrl()) && file.exists()) {
            return;
        }
        if (daoPicModel != null) {
            DaoManagerUtils.getInstance().deleteDaoPicModelData(daoPicModel);
        }
        // The old file is deleted before queuing, so a failed download leaves no outdated image
        // behind.
        file.delete();
        daoPicModel = new DaoPicModel(identification, identification, url, TYPE_CONFIG_SERVICE);
        daoPicModel.setLocalPicPath(file.getAbsolutePath());
        // The record is saved before the download with the raw URL while the download uses the
        // full address; if the download fails, the next round finds no file and queues it again.
        DaoManagerUtils.getInstance().insertDaoPicModelConfigData(daoPicModel);
        picNames.add(identification);
        picUrls.add(StringUtils.toApiUrl(url));
        savePaths.add(path);
    }

    /**
     * 图片下载结果
     */
    public void setPictureDownloadSuccess(boolean pictureDownloadSuccess) {
        this.pictureDownloadSuccess = pictureDownloadSuccess;
        // Only a failure ends the round here; on success onPictureDownloadComplete does.
        if (!pictureDownloadSuccess) {
            loading = false;
        }
    }

    /**
     * 图片下载完成，记录配置版本
     */
    public void onPictureDownloadComplete() {
        if (pictureDownloadSuccess) {
            // Skipped after a failed download, so the stored version stays old and the next
            // differing config_version reloads everything.
            PrefsHelper.getInstance(AppContext.getContext()).put(SysConfigPreference.CONFIG_VERSION, configVersion);
        }
        loading = false;
    }
}
