/*
 * Checked exception that carries the server's numeric code in a public field next to the message.
 */
package com.dalretec.miaodou.sdk.common.util;

/**
 * Error from the lock server: its code and message.
 */
public class ServerException extends Exception {
    public final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }
}
