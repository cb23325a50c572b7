/*
 * Exercises payment, sharing and WeChat login through the bridge, checking the script each one
 * sends back to the page. The payment classes' static fields, PayTask.resultStatus and
 * PayActivity.payResult, choose the answer a call gets, so each test sets them just before the
 * call and puts them back to "4000" and "fail" afterwards. Payments run partly off the main
 * thread, so the test waits on the looper for the expected PayComplete script. Screens launched by
 * the bridge are rebuilt from their captured intents, and their results are handed back through
 * receiveResult.
 */
package com.raltedex.hybrid;

import static com.raltedex.hybrid.MainActivityTest.bridge;
import static com.raltedex.hybrid.MainActivityTest.idleUntil;
import static com.raltedex.hybrid.MainActivityTest.js;
import static com.raltedex.hybrid.MainActivityTest.launch;
import static com.raltedex.hybrid.MainActivityTest.webView;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.baofoo.sdk.vip.BaofooPayActivity;
import com.raltedex.community.buyer.zmw.wxapi.WXEntryActivity;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayShareLoginTest {
    /**
     * The script expected for every failed or cancelled payment.
     */
    private static final String FAIL = "PayComplete(\"Fail\")";

    private static String clipboard(MainActivity main) {
        return ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    @Test
    public void shareBoardPlatformAndCopy() {
        MainActivity main = launch("http://wap.app.example/a").get();
        // Board with two custom entries; the test expects 7 items, with the custom ones last in
        // their given order: index 5 copies the link and index 6 asks the page for a QR code.
        String board = "{\"share_type\":0,\"share_url\":\"http://wap.app.example/s\",\"custom_type\":[\"copy\",\"qrcode\"]}";
        bridge(main).sdk_share(board);
        assertEquals(7, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        assertEquals("share_qrcode(1)", js(main));
        bridge(main).sdk_share(board);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        assertEquals("http://wap.app.example/s", clipboard(main));
        bridge(main).sdk_share(board);
        // Item 0 is a platform entry, and sharing through it ends in the failure toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        // share_type 6 copies the link at once, with no board, and shows the copied toast.
        bridge(main).sdk_share("{\"share_type\":6,\"share_url\":\"http://wap.app.example/c\"}");
        assertEquals("http://wap.app.example/c", clipboard(main));
        assertEquals("已成功复制到粘贴板", ShadowToast.getTextOfLatestToast());
        // The toast record is cleared so that the next read can come only from the type-3 share.
        ShadowToast.reset();
        bridge(main).sdk_share("{\"share_type\":3,\"share_url\":\"http://wap.app.example/c\"}");
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachPaymentTypeAnswersThePage() throws Exception {
        MainActivity main = launch("http://wap.app.example/a").get();
        bridge(main).pay_sdk("{\"paymentType\":\"alipay\",\"payRequest\":\"order=1\"}");
        // With resultStatus still at its default "4000", alipay through pay_sdk should end as
        // Fail; the answer arrives from another thread, hence the wait.
        idleUntil(() -> FAIL.equals(js(main)));

        // Evaluating an empty script overwrites the last-script record, so the following wait
        // cannot match an answer left over from an earlier call.
        webView(main).evaluateJavascript("", null);
        // "9000" makes PayTask report success; sdk_pay is a second entry point with its own field
        // names (pay_code, pay_info).
        PayTask.resultStatus = "9000";
        bridge(main).sdk_pay("{\"response_code\":1,\"pay_code\":\"alipay\",\"pay_info\":\"order=2\"}");
        idleUntil(() -> "PayComplete(\"Success\")".equals(js(main)));
        PayTask.resultStatus = "4000";

        bridge(main).sdk_pay("{\"response_code\":1,\"pay_code\":\"bfapp\",\"pay_info\":\"token3\"}");
        // The Baofoo screen is started off the main thread, so the test waits until the shadow has
        // a started activity.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent baofoo = shadowOf(main).getNextStartedActivity();
        assertEquals(BaofooPayActivity.class.getName(), baofoo.getComponent().getClassName());
        shadowOf(main).receiveResult(baofoo, Activity.RESULT_CANCELED, null);
        // A cancelled Baofoo result with no data must not send a failure: the last script is still
        // the earlier Success.
        assertEquals("PayComplete(\"Success\")", js(main));

        // payRequest is itself a JSON string nested inside the JSON argument; the weixin path is
        // expected to answer Fail at once, with no waiting.
        bridge(main).pay_sdk("{\"paymentType\":\"weixin\",\"payRequest\":\"{\\\"appid\\\":\\\"wx1\\\"}\"}");
        assertEquals(FAIL, js(main));

        webView(main).evaluateJavascript("", null);
        PayActivity.payResult = "cancel";
        bridge(main).pay_sdk("{\"paymentType\":\"unionapp\",\"payRequest\":\"tn42\"}");
        Intent pay = shadowOf(main).getNextStartedActivity();
        // The union-pay screen is built from the captured intent, and it finishes with the result
        // chosen by payResult ("cancel"), which is then handed back to main.
        PayActivity screen = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        shadowOf(main).receiveResult(pay, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(FAIL, js(main));
        PayActivity.payResult = "fail";
    }

    @Test
    public void wxLoginAnswerReachesPage() {
        MainActivity main = launch("http://wap.app.example/a").get();
        bridge(main).wx_login("{\"scope\":\"snsapi_userinfo\",\"state\":\"s1\"}");
        // The login intent is started from the application context, so it is taken from the
        // application's shadow, not the activity's.
        Intent intent = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        // Building WXEntryActivity from that intent makes it answer straight away: code -2, and
        // the state "s1" echoed back, with the other fields null.
        assertEquals("js_wxlogin(-2,null,\"s1\",null,null)", js(main));
    }
}
