/*
 * Installs itself as the default uncaught-exception handler and keeps the previous handler for
 * chaining. On a crash it has CrashReporter write the trace to a log file. Then, based on the
 * current process name, it either finishes the tracked activities or clears the activity list and
 * opens the splash page, and finally it exits the process.
 */
package com.ixtalin.collectionexceptionlibrary.handler;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ixtalin.app.AppContext;
import com.ixtalin.collectionexceptionlibrary.CrashReporter;
import com.ixtalin.utilslibrary.AppLaunchHelper;
import com.ixtalin.utilslibrary.DeviceUtils;
import com.ixtalin.utilslibrary.LogUtils;
import com.ixtalin.utilslibrary.activity.ActivityStack;

import java.util.List;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * The previous default handler saved by install; it may be null if none was set.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashReporter crashReporter;

    private static CrashHandler instance;


    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                instance = new CrashHandler();
            }

        }
        return instance;
    }

    /**
     * 初始化
     */
    public void install() {
        // Saving the old handler before replacing it is what lets uncaughtException fall back to
        // it later.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.this);

        crashReporter = CrashReporter.getInstance();
    }


    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable ex) {
        if (crashReporter == null) {
            crashReporter = CrashReporter.getInstance();
        }
        boolean handled = this.crashReporter.report(ex);
        // report returns false only for a null throwable, so the previous handler is reached only
        // in that case.
        if (!handled && this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, ex);
            return;
        }

        LogUtils.v("BAFUncaughtExceptionHandler：发生崩溃啦");
        ex.printStackTrace();
        String processName = DeviceUtils.getInstance().getProcessName(AppContext.getContext());
        // A name ending in :tools finishes each tracked activity, and only the one exact name
        // below clears the list and opens the splash page. Any other process skips both.
        if (processName.endsWith(":tools")) {
            LogUtils.v("BAFUncaughtExceptionHandler：tools进程");
            //如果是其他进程，关闭页面
            List<Activity> list = ActivityStack.getInstance().getActivities();
            for (Activity activity : list) {
                activity.finish();
            }
        } else if (processName.equals("com.shenkeng.mall")) {
            LogUtils.v("BAFUncaughtExceptionHandler：主进程");

            ActivityStack.getInstance().getActivities().clear();
            // 主进程使用AppLaunchHelper
            AppLaunchHelper.getInstance().openSplashPage();
        }
        // Every path that is not forwarded to the previous handler ends the process here with
        // status 0.
        System.exit(0);
    }
}
