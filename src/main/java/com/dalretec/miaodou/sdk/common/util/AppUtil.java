/*
 * Null-tolerant readers over org.json objects and arrays, plus a text-emptiness check and a
 * one-line device description built from android.os.Build.
 */
package com.dalretec.miaodou.sdk.common.util;

import android.os.Build;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe JSON getters: a null object or a missing key gives the default.
 */
public class AppUtil {

    /** String value, "" when missing. */
    public static String getString(JSONObject json, String key) {
        // isNull is true for a missing key and for an explicit JSON null, so both give "" and a
        // JSON null never comes back as text.
        return json == null || json.isNull(key) ? "" : json.optString(key, "");
    }

    /** int value, def when missing or not a number. */
    public static int getInt(JSONObject json, String key, int def) {
        // optInt also converts numeric strings, so "12" gives 12; text that isn't a number gives
        // def.
        return json == null ? def : json.optInt(key, def);
    }

    /** int value, 0 when missing or not a number. */
    public static int getInt(JSONObject json, String key) {
        return getInt(json, key, 0);
    }

    /** Object value, null when missing. */
    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    /** Array value, empty when missing. */
    public static JSONArray getJSONArray(JSONObject json, String key) {
        JSONArray array = json == null ? null : json.optJSONArray(key);
        // A new empty array is returned when the key is absent, so callers can loop without a null
        // check; it is not attached to json.
        return array == null ? new JSONArray() : array;
    }

    /** Entry of an array, null when missing. */
    public static JSONObject getJSONObject(JSONArray array, int index) {
        return array == null ? null : array.optJSONObject(index);
    }

    /** Whether the text is not empty. */
    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /** Phone details: maker, model and Android version. */
    public static String getPhoneDetail() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
