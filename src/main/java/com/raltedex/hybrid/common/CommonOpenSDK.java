/*
 * Static entry points that pass a payment request to one of several payment SDKs. The Alipay flow
 * runs on a worker thread and reports a PayResultModel through EventBus. Baofoo app payments start
 * an activity for result with the caller's request code. The WeChat flow posts only when it can't
 * reach WeChat. Baofoo wap opens the pay page in AppWebViewActivity.
 */
package com.raltedex.hybrid.common;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.baofoo.sdk.vip.BaofooPayActivity;
import com.raltedex.hybrid.AppWebViewActivity;
import com.raltedex.hybrid.model.PayResultModel;
import com.raltedex.hybrid.model.PaySdkModel;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import de.greenrobot.event.EventBus;

/**
 * 调起各支付 SDK；结果以 PayResultModel（1 成功，0 取消，-1 失败）发到 EventBus，
 * 或由支付界面以 pay_result 返回 onActivityResult
 */
public class CommonOpenSDK {

    /** 宝付 wap 支付：在应用内网页打开支付地址 */
    public static void payBfupwap(PaySdkModel model, Activity activity) {
        Intent intent = new Intent(activity, AppWebViewActivity.class);
        // No open_type extra is set, so AppWebViewActivity follows links inside its own page. The
        // activity is started without asking for a result.
        intent.putExtra("extra_url", model.getPay_info());
        activity.startActivity(intent);
    }

    /** 宝付 SDK 支付，pay_info 为支付 token */
    public static void payBfapp(PaySdkModel model, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, BaofooPayActivity.class);
        intent.putExtra(BaofooPayActivity.PAY_TOKEN, model.getPay_info());
        intent.putExtra(BaofooPayActivity.PAY_BUSINESS, true);
        // The outcome returns to the caller's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /** 宝付认证支付 */
    public static void payBfrzapp(PaySdkModel model, Activity activity, int requestCode) {
        // Reuses payBfapp unchanged.
        payBfapp(model, activity, requestCode);
    }

    public static void payMalipay(PaySdkModel model, Activity activity) {
        payAlipay(model.getPay_info(), activity);
    }

    /** 支付宝：在后台线程调起，resultStatus 9000 成功，6001 取消，其余失败 */
    public static void payAlipay(final String payRequest, final Activity activity) {
        // PayTask.pay blocks until the user finishes paying, so it runs on its own thread and the
        // result is posted from there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(payRequest, true);
                int code = -1;
                // A result holding resultStatus={6001} gives 0. Any status other than 9000 or
                // 6001, for example 4000, keeps -1.
                if (result.contains("resultStatus={9000}")) {
                    code = 1;
                } else if (result.contains("resultStatus={6001}")) {
                    code = 0;
                }
                // Posted from the worker thread; subscribers that use onEventMainThread receive it
                // on the main thread.
                EventBus.getDefault().post(new PayResultModel(code));
            }
        }).start();
    }

    public static void payWxapp(PaySdkModel model, Activity activity) {
        payWxapp(model.getPay_info(), activity);
    }

    /** 微信支付，payRequest 为微信支付参数的 json；没能调起微信时按失败处理 */
    public static void payWxapp(String payRequest, Activity activity) {
        JSONObject json = JSON.parseObject(payRequest);
        PayReq req = new PayReq();
        // Each field reads the lowercase key of the pay JSON; a missing key leaves that field
        // null.
        req.appId = json.getString("appid");
        req.partnerId = json.getString("partnerid");
        req.prepayId = json.getString("prepayid");
        req.packageValue = json.getString("package");
        req.nonceStr = json.getString("noncestr");
        req.timeStamp = json.getString("timestamp");
        req.sign = json.getString("sign");
        IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId, false);
        // sendReq returns false when the request couldn't be handed to WeChat, and that is
        // reported as -1. On success this method posts nothing.
        if (!api.sendReq(req)) {
            EventBus.getDefault().post(new PayResultModel(-1));
        }
    }

    /** 银联支付，payRequest 为交易流水号 tn */
    public static void unionPay(String payRequest, Activity activity) {
        // The tn is passed on unchanged; the outcome comes back to the activity's
        // onActivityResult.
        UPPayAssistEx.startPay(activity, null, null, payRequest, "00");
    }
}
