/*
 * Reads and writes strings in the private SharedPreferences file "miaodou_sdk". putString uses
 * apply, so a getString right after it already sees the new value while the disk write finishes in
 * the background.
 */
package com.dalretec.miaodou.sdk.common.util;

import android.content.Context;

/**
 * SDK preferences: getString reads a string, putString writes one.
 */
public class PrefsUtil {
    private static final String NAME = "miaodou_sdk";

    public static String getString(Context context, String key, String def) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
