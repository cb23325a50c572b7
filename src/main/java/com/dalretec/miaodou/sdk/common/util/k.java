package com.dalretec.miaodou.sdk.common.util;

import android.content.Context;

/**
 * SDK preferences: a reads a string, b writes one.
 */
public class k {
    private static final String NAME = "miaodou_sdk";

    public static String a(Context context, String key, String def) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void b(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
