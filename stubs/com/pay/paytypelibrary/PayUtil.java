// Stand-in for the pay library's PayUtil (billing, not served): no payment is made here; each order stays
// unpaid and the attempt is logged.
package com.pay.paytypelibrary;

import android.app.Activity;
import android.util.Log;

public class PayUtil {

    public static void Wxpay(Activity activity, OrderInfo orderInfo) {
        Log.i("PayUtil", "not paid: order " + orderInfo.getAgent_bill_id() + ", " + orderInfo.getGoods_name()
                + ", amount " + orderInfo.getPay_amt());
    }
}
