/*
 * Parses a cookie header string into an ordered map of trimmed names to trimmed values.
 */
package com.raltedex.hybrid.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 把 "a=1; b=2" 形式的 cookie 字符串拆成键值对
 */
public class SDCookieFormater {
    private final String mCookie;

    public SDCookieFormater(String cookie) {
        mCookie = cookie;
    }

    public Map<String, String> format() {
        Map<String, String> map = new LinkedHashMap<>();
        for (String item : mCookie.split(";")) {
            int index = item.indexOf('=');
            // Items without '=' or starting with it are dropped, and a value keeps any later '='
            // signs. Example: "a=1; b=x=y; c" gives a=1 and b=x=y; a repeated name keeps its first
            // position but takes the later value.
            if (index > 0) {
                map.put(item.substring(0, index).trim(), item.substring(index + 1).trim());
            }
        }
        return map;
    }
}
