// Stand-in for the lock vendor's BLE door-lock agent (a device, not rebuilt). init loads the
// vendor's native library (its stand-in is stubs/jni/mdnative.c); openDoor plays a lock that
// accepts a valid key carrying its ID2 and answers an error code (0 opened).
package com.dalretec.miaodou.sdk.core;

import android.content.Context;

import com.dalretec.miaodou.sdk.core.model.MDVirtualKey;

public class MDLockAgent {
    public static final int ERROR_INVALID_KEY = 1001;
    public static final int ERROR_NO_ID2 = 1002;

    public static void init(Context context) {
        System.loadLibrary("mdnative");
    }

    /**
     * Answers from the key's fields alone; no lock is contacted.
     */
    public static int openDoor(MDVirtualKey key) {
        if (key.invalid) {
            return ERROR_INVALID_KEY;
        }
        return key.getID2().isEmpty() ? ERROR_NO_ID2 : 0;
    }
}
