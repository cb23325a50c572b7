/*
 * Produces random key parts and computes how much zero padding a database key needs.
 */
package com.dalretec.miaodou.sdk.core.protocol;

import java.security.SecureRandom;

/**
 * Key parts for the SDK's stored data.
 */
public class MDNativeKeyUtil {
    private static final int DB_KEY_LENGTH = 49;

    /** A fresh random key part (16 hex digits); the caller stores the key it makes once. */
    public static String getKeyPart() {
        // %016x keeps leading zeros, so the result is always 16 lowercase hex characters; negative
        // longs print in two's complement.
        return String.format("%016x", new SecureRandom().nextLong());
    }

    /** How many zeros pad id to a database key of 49 characters: 0 to 49. */
    public static int getPaddingSize(String id) {
        // An id of 20 characters gives 29. An id of 49 or more characters gives 0, never a
        // negative count.
        return Math.max(0, DB_KEY_LENGTH - id.length());
    }
}
