/*
 * Posted on EventBus by CommonOpenSDK after the Alipay flow ends or when WeChat can't be reached.
 */
package com.raltedex.hybrid.model;

/**
 * 支付结果：1 成功，0 取消，-1 失败
 */
public class PayResultModel {
    public int code;

    public PayResultModel(int code) {
        this.code = code;
    }
}
