/*
 * Receives broadcasts and hands each one, with its "broadcastName" string extra, to a single
 * registered listener, so one receiver can route several named events.
 */
package com.ixtalin.mall.components.broadcaster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocalBroadcastReceiver extends BroadcastReceiver {
    public static String broadcastNameKey = "broadcastName";

    public interface BroadcastNameListener {
        void onBroadcastName(String name, Intent intent);
    }

    private BroadcastNameListener listener;

    public void setOnClassNameListener(BroadcastNameListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before setOnClassNameListener is called are dropped. The name
        // passed on is null when the intent has no "broadcastName" extra.
        if (listener != null){
            String broadcastName = intent.getStringExtra(broadcastNameKey);
            if (broadcastName  == null) listener.onBroadcastName(null, intent);
            else listener.onBroadcastName(broadcastName, intent);
        }
    }
}
