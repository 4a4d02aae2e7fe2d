/*
 * Service that exposes the binder pool, MqConnectionManager.ToolsBinder, to clients that bind to
 * it.
 */
package com.ixtalin.mall.components.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.ixtalin.mall.components.service.connection.MqConnectionManager;

public class RemoteToolsService extends Service {
    private Binder binder = null;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Created on the first bind and reused afterwards, so every client shares one ToolsBinder,
        // which holds this service weakly.
        if (binder == null) {
            binder = new MqConnectionManager.ToolsBinder(this);
        }
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }
}
