// Stand-in for the Baofoo SDK's pay screen (billing, not rebuilt): answers unpaid through
// pay_result. payResult is the answer given ("fail" or "cancel"); only a test sets another one.
package com.baofoo.sdk.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BaofooPayActivity extends Activity {
    public static final String PAY_TOKEN = "PAY_TOKEN";
    public static final String PAY_BUSINESS = "PAY_BUSINESS";
    public static String payResult = "fail";

    /**
     * Finishes at once with no pay screen, unlike the real Baofoo activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", payResult));
        finish();
    }
}
