package com.dalretec.miaodou.sdk.common.util;

import org.json.JSONObject;

/**
 * A response's status: error_code (-1 when missing) and error_msg.
 */
public class f {
    private final int code;
    private final String message;

    private f(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static f a(JSONObject status) {
        return new f(AppUtil.a(status, "error_code", -1), AppUtil.a(status, "error_msg"));
    }

    /** The message. */
    public String a() {
        return message;
    }

    /** The code. */
    public int b() {
        return code;
    }
}
