/*
 * Calls the one registered OnLoginChangeListener when a broadcast with action gxxloginChange
 * arrives; other actions are ignored, and nothing happens while no listener has been set through
 * setOnLoginChangeListener.
 */
package com.ixtalin.baflibrary.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LoginBroadcastReceiver extends BroadcastReceiver {
    private OnLoginChangeListener listener;

    public void setOnLoginChangeListener(OnLoginChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("gxxloginChange")) {
            if (listener != null) {
                listener.onLoginChanged();
            }
        }
    }

    public interface OnLoginChangeListener {
        void onLoginChanged();
    }
}
