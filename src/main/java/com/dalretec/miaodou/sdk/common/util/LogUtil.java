/*
 * Thin wrappers that pass the SDK's debug and warning messages straight to android.util.Log.
 */
package com.dalretec.miaodou.sdk.common.util;

import android.util.Log;

/**
 * SDK log.
 */
public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
