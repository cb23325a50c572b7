/*
 * Renders a Calendar as 24-hour "yyyy-MM-dd HH:mm:ss" text in the default time zone, not the
 * calendar's own zone.
 */
package com.dalretec.miaodou.sdk.common.util;

import java.util.Calendar;

/**
 * Time text of a calendar.
 */
public class TimeUtil {
    public static String format(Calendar calendar) {
        return DateUtil.format(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
    }
}
