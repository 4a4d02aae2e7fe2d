/*
 * Runs process start-up inside Tinker's application delegate: installs the patch runtime when the
 * base context attaches, then in onCreate sets the global context, activity tracking, router,
 * database, crash capture, a patch listener and a request-result listener, and finally starts
 * loading system config. A successful patch apply both sets a flag and notifies any registered
 * listener, so a page that registers later can still poll isNeedNoticeMainHavePatch.
 */
package com.ixtalin.baflibrary.base.bugly;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.ixtalin.app.AppContext;
import com.ixtalin.baflibrary.business.BusinessInitializer;
import com.ixtalin.collectionexceptionlibrary.CrashReporter;
import com.ixtalin.collectionexceptionlibrary.handler.CrashHandler;
import com.ixtalin.greendaolibrary.db.DaoManagerUtils;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.activity.ActivityStack;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.tinker.entry.DefaultApplicationLike;

/**
 * 应用入口（由BAFApplication通过Tinker按类名创建）
 */
public class TinkerApplicationLike extends DefaultApplicationLike {

    /**
     * 应用状态：-1 进程被回收后重建（未经过启动页），0 正常启动（启动页等入口置为0）
     */
    public static int mAppStatus = -1;

    /**
     * Kept for pages that register their listener only after the patch was already applied.
     */
    private boolean needNoticeMainHavePatch = false;//补丁已合成，需要重启应用
    private OnPatchDownSuccessNeedRestartAppListener onPatchDownSuccessNeedRestartAppListener;

    public TinkerApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime, long applicationStartMillisTime,
                                 Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // 安装Tinker，之后可通过TinkerManager.getTinkerApplicationLike()取得本对象
        Beta.installTinker(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Application application = getApplication();
        // Must come first: the DaoManagerUtils constructor and BusinessInitializer read
        // AppContext.getContext.
        AppContext.init(application);
        //Activity栈
        application.registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        //路由
        ARouter.init(application);
        //数据库
        DaoManagerUtils.getInstance();
        //崩溃收集，上传之前保存的崩溃日志
        CrashHandler.getInstance().install();
        // The handler is installed before cached logs are uploaded, so a crash during upload is
        // also captured.
        CrashReporter.getInstance().uploadCachedLogs();
        //补丁合成后通知主页重启应用
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String patchFile) {
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
            }

            @Override
            public void onDownloadSuccess(String msg) {
            }

            @Override
            public void onDownloadFailure(String msg) {
            }

            @Override
            public void onApplySuccess(String msg) {
                // Set before the callback so a listener that reads isNeedNoticeMainHavePatch sees
                // true.
                needNoticeMainHavePatch = true;
                if (onPatchDownSuccessNeedRestartAppListener != null) {
                    onPatchDownSuccessNeedRestartAppListener.onPatchDownSuccessNeedRestartApp();
                }
            }

            @Override
            public void onApplyFailure(String msg) {
            }

            @Override
            public void onPatchRollback() {
            }
        };
        //接口返回的配置版本与本地不同时重新加载系统配置，解析异常上报
        RequestClient.getInstance().setOnRequestResultCallBackConfigListener(new RequestClient.ResultListener() {
            @Override
            public void onJsonResult(String url, JsonObject data) {
                // Assumes each result passed here has a numeric config_version and that a config
                // is stored. Example: stored version 3, response 4, so loadSysConfig runs; its own
                // loading flag stops a second load while one is running.
                if (data.get("config_version").getAsInt() != SysConfigPreference.getInstance().getSysConfig().getConfig_version()) {
                    BusinessInitializer.getInstance().loadSysConfig();
                }
            }

            @Override
            public void onThrowable(String url, Throwable throwable) {
                // Failed requests go to the crash reporter together with their URL.
                CrashReporter.getInstance().reportInterfaceError(url, throwable);
            }

            @Override
            public void onStringFail(String url, String code, String message) {
            }
        });
        //系统配置
        BusinessInitializer.getInstance().loadSysConfig();
    }

    /**
     * 是否有已合成的补丁需要重启应用
     */
    public boolean isNeedNoticeMainHavePatch() {
        return needNoticeMainHavePatch;
    }

    /**
     * 补丁合成后由主页重启应用
     */
    public void setOnPatchDownSuccessNeedRestartAppListener(OnPatchDownSuccessNeedRestartAppListener listener) {
        this.onPatchDownSuccessNeedRestartAppListener = listener;
    }

    /**
     * Implemented by the page that restarts the app; called from onApplySuccess.
     */
    public interface OnPatchDownSuccessNeedRestartAppListener {
        void onPatchDownSuccessNeedRestartApp();
    }
}
