/*
 * Formats dates with a new SimpleDateFormat on every call, fixed to Locale.US so the digits don't
 * follow the device locale.
 */
package com.dalretec.miaodou.sdk.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class DateUtil {
    /** Day pattern. */
    public static final String DAY_PATTERN = "yyyyMMdd";

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
