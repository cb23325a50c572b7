/*
 * Immutable status of a server response, created only through parse.
 */
package com.dalretec.miaodou.sdk.common.util;

import org.json.JSONObject;

/**
 * A response's status: error_code (-1 when missing) and error_msg.
 */
public class ResponseStatus {
    private final int code;
    private final String message;

    private ResponseStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static ResponseStatus parse(JSONObject status) {
        // A null status, a missing error_code or one that isn't a number gives code -1; a missing
        // error_msg gives "".
        return new ResponseStatus(AppUtil.getInt(status, "error_code", -1), AppUtil.getString(status, "error_msg"));
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
