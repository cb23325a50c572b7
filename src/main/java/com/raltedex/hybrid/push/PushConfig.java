/*
 * Exposes the JPush registration id of this device for the given context.
 */
package com.raltedex.hybrid.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送设置
 */
public class PushConfig {
    /** 本设备在推送服务的注册 id */
    public static String getRegistrationId(Context context) {
        return JPushInterface.getRegistrationID(context);
    }
}
