package com.dalretec.miaodou.sdk.common.util;

import android.util.Log;

/**
 * SDK log.
 */
public class i {
    /** Debug. */
    public static void c(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** Warning. */
    public static void f(String tag, String msg) {
        Log.w(tag, msg);
    }
}
