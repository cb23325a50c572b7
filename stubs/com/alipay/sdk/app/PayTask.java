// Stand-in for the Alipay SDK (billing, not rebuilt): answers unpaid. resultStatus is the answer
// given ("4000" failed, "6001" cancelled); only a test sets another one.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static String resultStatus = "4000";

    public PayTask(Activity activity) {
    }

    /**
     * Ignores orderInfo, and no Alipay screen opens, unlike the real PayTask.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={" + resultStatus + "};memo={};result={}";
    }
}
