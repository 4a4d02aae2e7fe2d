/*
 * Receives pay-status broadcasts and passes the integer status extra, plus the whole intent, to
 * one registered listener; broadcasts that arrive before a listener is set are ignored.
 */
package com.ixtalin.mall.components.broadcaster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PayBroadcastReceiver extends BroadcastReceiver {
    public static String payBroadcastAction = "payBroadcast";

    public static int PAY_STATUS_PAID = 1,
    PAY_STATUS_DEFAULT = 0;

    public static String statusKey = "status";

    public interface PayOrderListener{
        void onPayStatus(int status, Intent intent);
    }

    private PayOrderListener listener;

    public void setOnPayOrderListener(PayOrderListener listener){
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null)return;
        // A missing extra reads as PAY_STATUS_DEFAULT (0), so a sender must put PAY_STATUS_PAID
        // (1) under statusKey to report a payment.
        int status = intent.getIntExtra(statusKey, PAY_STATUS_DEFAULT);
        listener.onPayStatus(status, intent);
    }
}
