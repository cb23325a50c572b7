/*
 * Filled from the sdk_pay JSON and handed to MainActivity.openSDKPAY. pay_info is what
 * CommonOpenSDK's pay methods read. setPay_code is the only setter, so pay_code can be changed
 * after parsing.
 */
package com.raltedex.hybrid.model;

/**
 * SDK 支付：response_code 为 1 时按 pay_code 支付，pay_info 为支付 SDK 的请求
 */
public class PaySdkModel {
    public int response_code;
    public String pay_code;
    public String pay_info;

    public int getResponse_code() {
        return response_code;
    }

    public String getPay_code() {
        return pay_code;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    public String getPay_info() {
        return pay_info;
    }
}
