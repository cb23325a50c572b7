package com.dalretec.miaodou.sdk.common.util;

/**
 * Error from the lock server: its code and message.
 */
public class c extends Exception {
    public final int code;

    public c(int code, String message) {
        super(message);
        this.code = code;
    }
}
