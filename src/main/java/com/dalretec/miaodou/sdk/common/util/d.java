package com.dalretec.miaodou.sdk.common.util;

import java.util.Calendar;

/**
 * Time text of a calendar.
 */
public class d {
    public static String a(Calendar calendar) {
        return e.a(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
    }
}
