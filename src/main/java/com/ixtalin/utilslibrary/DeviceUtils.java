/*
 * Device and app helpers reached through one lazily created shared instance: text styling, HTML
 * wrapping, window brightness, clipboard access, media scanning, size formatting, an RxJava
 * countdown, queries about running processes and services, version info and the current process
 * name. The methods are independent of one another. The one internal chain is getProcessName,
 * which tries three lookups in turn and returns the first non-empty name. startCountdown hands its
 * Disposable to the caller, who then owns stopping it.
 */
package com.ixtalin.utilslibrary;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.callback.DisposableCallback;
import com.ixtalin.utilslibrary.listener.TickListener;
import com.ixtalin.utilslibrary.span.StyledTextSpan;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DeviceUtils {
    public static DeviceUtils instance;

    /**
     * The null check is repeated inside the class lock, so threads that queued on the lock reuse
     * the first instance.
     */
    public static DeviceUtils getInstance() {
        if (instance == null) {
            synchronized (DeviceUtils.class) {
                if (instance == null) {
                    instance = new DeviceUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 创建样式字体
     */
    public SpannableStringBuilder createStyledText(String text, int foregroundColor,
                                                   int backgroundColor,
                                                   boolean bold) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // The span covers the whole text, from 0 to length. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // later inserted at either edge unstyled.
        spannableStringBuilder.setSpan(new StyledTextSpan(foregroundColor, backgroundColor, bold), 0,
                spannableStringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * 获取系统 SDK 版本号
     */
    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String wrapHtml(String url) {
        // The argument is inserted verbatim as body markup rather than loaded as an address. The
        // viewport tag and style block make images and divs fit the screen width with no margins
        // or padding, and disable zooming.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial"
                + "-scale=1.0, user-scalable=no\"> <style>img{max-width:100% !important; width"
                + ":auto; height:auto;margin:0 0 !important;} body{margin: 0 0 !important;border: "
                + "0!important;padding: 0 0 !important;} div{max-width: 100% !important;}</style>"
                + "</head><body>" + url + "</body></html>";
    }

    /**
     * 设置页面的亮度
     */
    public void setScreenBrightness(Activity activity, int screenBrightness) {
        Window localWindow = activity.getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        // Maps the 0–255 system scale to the window's 0.0–1.0 scale, e.g. 128 gives about 0.502.
        // Only this window changes, not the system setting. Inputs outside 0–255 are passed
        // through unclamped.
        localLayoutParams.screenBrightness = screenBrightness / 255.0f;
        localWindow.setAttributes(localLayoutParams);
    }

    /**
     * 获得当前的屏幕亮度，读取失败时返回 0
     */
    public int getScreenBrightness(Activity activity) {
        ContentResolver localContentResolver = activity.getContentResolver();
        // Stays 0 when the setting cannot be read, because the exception is only printed.
        int nowScreenBrightnessValue = 0;
        try {
            // 0-255
            nowScreenBrightnessValue = android.provider.Settings.System.getInt(
                    localContentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return nowScreenBrightnessValue;
    }

    /**
     * 获得当前的屏幕亮度，默认值为 125
     */
    public int getScreenBrightnessOrDefault(Activity activity) {
        // This overload returns 125 instead of throwing when the setting is absent.
        return Settings.System.getInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    public void logMemoryUsage() {
        Runtime rt = Runtime.getRuntime();
        long maxMemory = rt.maxMemory();
        // Each figure is divided by 1024·1024 with integer division, so it is truncated to whole
        // megabytes, e.g. 268,435,456 bytes becomes 256.
        LogUtils.wtf("最大可用内存:" + maxMemory / (1024 * 1024) + "");
        LogUtils.wtf("当前可用内存:" + rt.totalMemory() / (1024 * 1024) + "");
        LogUtils.wtf("当前空闲内存:" + rt.freeMemory() / (1024 * 1024) + "");
        LogUtils.wtf("当前已使用内存:" + (rt.totalMemory() - rt.freeMemory()) / (1024 * 1024) + "");
    }

    /**
     * 复制文本到粘贴板
     */
    public void copyToClipboard(Activity activity, String copyString) {
        ClipboardManager clipboardManager =
                (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is always labelled "Label". A toast follows every copy.
        ClipData mClip = ClipData.newPlainText("Label", StringUtils.toSafeString(copyString));
        clipboardManager.setPrimaryClip(mClip);
        ToastUtils.showToast(activity, "");
    }

    /**
     * 从粘贴板获取文本
     */
    public String getClipboardText(Activity activity) {
        ClipboardManager clipboardManager =
                (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        // Only the first item of the clip is read. A missing clip, item or text all yield an empty
        // string.
        if (clipData == null) {
            return "";
        } else {
            ClipData.Item item = clipData.getItemAt(0);
            if (item == null || item.getText() == null) {
                return "";
            } else {
                return clipData.getItemAt(0).getText().toString();
            }
        }
    }

    public void scanMediaFile(Context context, String fileName,
                              String mimeType, MediaScannerConnection.OnScanCompletedListener onScanCompletedListener) {
        MediaScannerConnection.scanFile(context, new String[]{fileName},
                new String[]{mimeType},
                onScanCompletedListener);
    }

    /**
     * 文件大小的灵活变化
     */
    public String formatFileSize(double value) {
        // Divides by 1024 until the value drops below 1024, up to four times, then rounds HALF_UP
        // to two decimals; no unit is appended. For example, 1536 becomes "1.50" and 3,145,728
        // becomes "3.00". Below 1024 the raw double text is returned unrounded, so 500 becomes
        // "500.0".
        if (value / 1024 < 1) {
            return value + "";
        }
        double i = value / 1024;
        if (i / 1024 < 1) {
            String valueString = Double.toString(i);
            // Going through Double.toString first makes the BigDecimal round the short decimal
            // text of the double rather than its full binary expansion.
            BigDecimal bigDecimalOne = new BigDecimal(valueString);
            BigDecimal bigDecimalTwo = bigDecimalOne.setScale(2, BigDecimal.ROUND_HALF_UP);
            return bigDecimalTwo.toPlainString() + "";
        }
        i /= 1024;
        if (i / 1024 < 1) {
            String valueString = Double.toString(i);
            BigDecimal bigDecimalOne = new BigDecimal(valueString);
            BigDecimal bigDecimalTwo = bigDecimalOne.setScale(2, BigDecimal.ROUND_HALF_UP);
            return bigDecimalTwo.toPlainString() + "";
        }
        i /= 1024;
        if (i / 1024 < 1) {
            String valueString = Double.toString(i);
            BigDecimal bigDecimalOne = new BigDecimal(valueString);
            BigDecimal bigDecimalTwo = bigDecimalOne.setScale(2, BigDecimal.ROUND_HALF_UP);
            return bigDecimalTwo.toPlainString() + "";
        }
        i /= 1024;
        // Reached after four divisions, so there is no upper bound, e.g. 2^50 gives "1024.00".
        BigDecimal bigDecimalOne = new BigDecimal(i);
        BigDecimal bigDecimalTwo = bigDecimalOne.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimalTwo.toPlainString() + "";
    }

    /**
     * 计时的开始
     */
    public void startCountdown(final TickListener listener, final long seconds,
                               final DisposableCallback callback) {
        // interval emits 0, 1, 2, … starting at once and one second apart, and take(seconds) stops
        // after that many. With seconds 3, onTick receives (1,2), (2,1) and (3,0) on the main
        // thread. With seconds 0 nothing is emitted.
        Disposable disposable =
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take(seconds)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                tick((Long) o);
                            }

                            public void tick(Long tick) throws Exception {
                                long incrementTick = tick + 1;
                                if (listener != null) {
                                    listener.onTick(incrementTick, seconds - incrementTick);
                                }
                            }
                        });
        // Disposing this stops further ticks. No completion or error callback is registered, so
        // the last onTick with 0 remaining is the only end signal.
        if (callback != null) {
            callback.onDisposable(disposable);
        }
    }

    /**
     * 判断某个程序是否正在运行
     */
    public boolean isProcessRunning(Context context, String packageName) {
        boolean isAppRunning = false;
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        // Process names are compared exactly, so a process named with a suffix after the package
        // name does not match.
        for (int i = 0; i < appProcesses.size(); i++) {
            ActivityManager.RunningAppProcessInfo appProcess = appProcesses.get(i);
            if (appProcess.processName.equals(packageName)) {
                isAppRunning = true;
                break;
            }
        }
        return isAppRunning;
    }

    /**
     * 判断某个服务是否正在运行
     */
    public boolean isServiceRunning(Context context, String className) {
        Context applicationContext = context.getApplicationContext();
        ActivityManager manager = (ActivityManager) applicationContext.getSystemService(
                Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. The match is on the exact fully
        // qualified class name.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer
                .MAX_VALUE);
        if (services == null || services.size() == 0) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void logAppTasks(Context context) {
        // Logs the affiliated task id of each of this app's tasks under tag "BafUtils"; on API
        // levels below 21 it does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> appTasks = manager.getAppTasks();
            for (ActivityManager.AppTask task : appTasks) {
                Log.e("BafUtils", context.getClass().getName() + "  " + task.getTaskInfo()
                        .affiliatedTaskId);
            }
        }
    }

    /**
     * 获得当前的版本号信息
     */
    public String[] getAppVersionInfo(Context ctx) {
        // Index 0 holds versionName, 1 holds versionCode as text and 2 holds the app label. An
        // exception leaves the entries after the failing step null, e.g. when labelRes is 0 the
        // getString call throws and only index 2 stays null.
        String[] appVersionInfo = new String[3];
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(),
                    0);
            appVersionInfo[0] = StringUtils.toSafeString(packageInfo.versionName);
            appVersionInfo[1] = StringUtils.toSafeString(String.valueOf(packageInfo.versionCode));
            int labelRes = packageInfo.applicationInfo.labelRes;
            appVersionInfo[2] =
                    StringUtils.toSafeString(ctx.getResources().getString(labelRes));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appVersionInfo;
    }

    /**
     * 获取当前进程名
     */
    public String getProcessName(Context context) {
        // Without a context, the name comes from /proc/<pid>/cmdline. trim also strips the
        // trailing NUL characters that separate arguments there, because it removes every
        // character at or below U+0020. Any failure returns null.
        if (context == null) {
            try {
                int pid = android.os.Process.myPid();
                BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid +
                        "/cmdline"));
                String processName = reader.readLine();
                String processNameTrim = processName.trim();
                reader.close();
                return processNameTrim;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        // Lookup order: Application.getProcessName on API 28 and above, then reflection, then a
        // scan of the running processes. The first non-empty result wins.
        String processName = getProcessNameFromApi();

        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        processName = getCurrentProcessName();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        processName = findProcessNameByPid(context);

        return processName;
    }

    private static String getProcessNameFromApi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            return processName;
        }
        return null;
    }

    private static String getCurrentProcessName() {
        String processName = null;
        try {
            // Reads the hidden static ActivityThread.currentProcessName by reflection. Catching
            // Throwable turns a missing class, a missing method or blocked access into a null
            // result.
            Class activityThread =
                    Class.forName("android.app.ActivityThread", false,
                            Application.class.getClassLoader());
            Method currentProcessName =
                    activityThread.getDeclaredMethod("currentProcessName", new Class<?>[] {});
            currentProcessName.setAccessible(true);
            Object object = currentProcessName.invoke(null);
            if (object instanceof String) {
                processName = (String) object;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    private static String findProcessNameByPid(@NonNull Context context) {
        if (context == null) {
            return null;
        }
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager manager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return processName;
        }
        // Returns null when the manager or the process list is missing, or when no entry carries
        // this process's pid.
        List<ActivityManager.RunningAppProcessInfo> processInfoList =
                manager.getRunningAppProcesses();
        if (processInfoList == null) {
            return processName;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == pid) {
                processName = processInfo.processName;
                break;
            }
        }
        return processName;
    }
}
