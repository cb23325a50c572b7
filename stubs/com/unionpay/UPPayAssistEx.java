// Stand-in for the UnionPay SDK (billing, not rebuilt): starts its pay screen for result code 10.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {
    /**
     * spId, sysProvider and mode are ignored; always answers 0.
     */
    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        activity.startActivityForResult(new Intent(activity, PayActivity.class).putExtra("tn", tn), 10);
        return 0;
    }
}
