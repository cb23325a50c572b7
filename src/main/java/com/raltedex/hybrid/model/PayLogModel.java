/*
 * Filled from the pay_sdk JSON. payRequest is the raw string that CommonOpenSDK.payAlipay,
 * payWxapp(String) and unionPay accept.
 */
package com.raltedex.hybrid.model;

/**
 * 支付：paymentType 为 alipay、weixin 或 unionapp，payRequest 为支付 SDK 的请求
 */
public class PayLogModel {
    public String paymentType;
    public String payRequest;

    public String getPaymentType() {
        return paymentType;
    }

    public String getPayRequest() {
        return payRequest;
    }
}
