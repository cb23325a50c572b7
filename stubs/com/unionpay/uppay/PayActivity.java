// Stand-in for the UnionPay SDK's pay screen (billing, not rebuilt): answers unpaid through
// pay_result. payResult is the answer given ("fail" or "cancel"); only a test sets another one.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    public static String payResult = "fail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tn extra is never read.
        setResult(RESULT_OK, new Intent().putExtra("pay_result", payResult));
        finish();
    }
}
