/*
 * Downloads an APK in the background and shows its progress in a system notification. download()
 * first builds and posts the notification, then starts the file download. Each progress callback
 * updates the same notification by reusing notificationId. Success removes the notification and
 * passes the file to the registered finish listener. The notification manager, builder and
 * notification are shared fields, so a second download rebuilds them and both downloads then
 * update the one notification.
 */
package com.ixtalin.mall.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.ixtalin.app.AppContext;
import com.ixtalin.mall.R;
import com.ixtalin.networklibrary.networkpackge.observer.download.FileDownloadObserver;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.utilslibrary.file.AppDirectoryManager;
import com.ixtalin.utilslibrary.listener.AppDownFinishListener;

import java.io.File;
import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;

/**
 * 类描述：app下载
 */
public class AppDownloader {
    /**
     * Created lazily by getInstance with double-checked locking.
     */
    public static AppDownloader instance;
    private String tag = AppDownloader.class.getSimpleName();
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private Notification notification;
    /**
     * Fixed id, so every notify call replaces the same notification instead of adding another.
     */
    private int notificationId = 100;
    /**
     * Held weakly, so if the caller keeps no other reference the listener can be collected, and
     * success is then not reported.
     */
    WeakReference<AppDownFinishListener> listenerRef;

    public void setOnAppDownFinishListener(AppDownFinishListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    public static AppDownloader getInstance() {
        if (instance == null) {
            synchronized (AppDownloader.class) {
                if (instance == null) {
                    instance = new AppDownloader();
                }
            }
        }
        return instance;
    }

    public void download(String url) {
        // Must run before the download starts, since the progress and success callbacks use
        // builder and notificationManager.
        initNotification();//创建Notification

        //下载路径
        String path = AppDirectoryManager.getInstance().getDownloadDir(AppContext.getContext());
        //为下载文件指定文件名
        AppDirectoryManager.getInstance().prepareFile(path + "/apkfile.apk");

        RequestClient.getInstance().downloadFile(url, path, "apkfile.apk", new FileDownloadObserver<File>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            //下载进度回调
            @Override
            public void onProgress(int progress, long currentSize, long totalSize) {

                builder.setProgress(100, progress, false);//更新进度
                // %% gives a literal percent sign, so a progress of 42 shows as 42%.
                builder.setContentText(String.format("下载进度:%s%%", progress));
                notification = builder.build();

                notificationManager.notify(notificationId, notification);
            }

            //下载完成回调
            @Override
            public void onSuccess(File file) {//下载完成
                // 更改状态
                builder.setProgress(100, 100, false);
                builder.setContentTitle("下载完成...");
                builder.setContentText("已下载:100%");//xx%
                notification = builder.build();
                // The notification is removed outright on success, so the completed-state text set
                // just above is never posted.
                notificationManager.cancel(notificationId);

                if (listenerRef != null && listenerRef.get() != null) {
                    listenerRef.get().onAppDownFinish(file);
                }
            }

            //下载失败回调
            @Override
            public void onFailure(Throwable e) {
                // Failures are only logged; the notification stays at its last progress.
                if (e.getMessage() != null) {
                    Log.e(tag, e.getMessage());
                }
            }
        });
    }

    private void initNotification() {
        notificationManager = (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from Android 8.0 (API 26); registering the same "APPDown" id
        // again on later downloads does not create a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(AppContext.getContext(), "APPDown");
            builder.setChannelId("APPDown");
            NotificationChannel notificationChannel = new NotificationChannel("APPDown", "下载APK", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.enableVibration(false);
            notificationChannel.enableLights(false);
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        } else {
            builder = new NotificationCompat.Builder(AppContext.getContext());
        }

        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.drawable.icon_downfromservice_sml);
        builder.setLargeIcon(BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.drawable.icon_downfromservice_big));
        builder.setContentTitle("正在下载...");
        builder.setContentText("已下载:%0");//xx%
        builder.setAutoCancel(true);
        builder.setPriority(0);
        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        // Max 100 and current 0; passing false makes the bar determinate.
        builder.setProgress(100, 0, false);
        builder.setSound(null);
        // Later progress updates through notify do not sound or vibrate again.
        builder.setOnlyAlertOnce(true);

        notification = builder.build();
        notificationManager.notify(notificationId, notification);
    }

    public void cancel() {
    }

    public void release() {

    }
}
