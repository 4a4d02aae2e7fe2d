/*
 * Posts a notification telling the user that a location fix is in progress. The constructor
 * prepares the builder. On Android 8.0 and above it first registers a silent, badge-free,
 * minimum-importance channel, since a builder bound to a channel id needs that channel to exist,
 * while older versions use the plain builder. showLocatingNotification fills in the builder and
 * posts it under NOTIFICATION_ID.
 */
package com.ixtalin.mall.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ixtalin.app.AppContext;
import com.ixtalin.mall.R;

public class LocationNotifier {
    private NotificationCompat.Builder builder;

    private NotificationManager notificationManager;

    public static final String CHANNEL_ID = "location";
    private static final String CHANNEL_NAME = "定位";
    /**
     * The same id is used on every post, so a second call replaces the shown notification instead
     * of adding one.
     */
    public static int NOTIFICATION_ID = 110;

    public LocationNotifier() {
        this.notificationManager = (NotificationManager) AppContext.getContext().getSystemService(
            Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                NotificationManager.IMPORTANCE_MIN);
            channel.setDescription("");
            channel.setLightColor(Color.RED);//小红点颜色
            channel.enableVibration(false); //是否震动
            channel.enableLights(false);//是否闪光
            channel.setShowBadge(false); //是否显示角标
            channel.setSound(null, null);
            // Registering a channel id that already exists does not fail, so building several
            // notifiers is allowed.
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(AppContext.getContext(), CHANNEL_ID);
            builder.setChannelId(CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(AppContext.getContext());
        }
    }

    public void showLocatingNotification() {
        // The timestamp is refreshed on each call, and auto-cancel lets a tap dismiss the
        // notification.
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.drawable.icon_location_sml);
        builder.setLargeIcon(BitmapFactory.decodeResource(AppContext.getContext().getResources(),
            R.drawable.icon_location_big));
        builder.setContentTitle("正在定位...");
        builder.setContentText("获取定位中");
        builder.setAutoCancel(true);
        builder.setPriority(Notification.PRIORITY_DEFAULT);
        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        builder.setSound(null);
        builder.setAutoCancel(true);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
