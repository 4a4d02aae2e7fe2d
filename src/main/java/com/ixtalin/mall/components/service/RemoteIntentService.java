/*
 * IntentService whose worker thread is named RemoteIntentService. startService launches it from
 * any Context with an explicit intent, and each delivered intent reaches onHandleIntent on that
 * worker thread.
 */
package com.ixtalin.mall.components.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

public class RemoteIntentService extends IntentService {

    public RemoteIntentService() {
        super("RemoteIntentService");
    }

    public RemoteIntentService(String name) {
        super("RemoteIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

    }

    public static void startService(Context cxt) {
        cxt.startService(new Intent(cxt, RemoteIntentService.class));
    }
}
