/*
 * Maps a duration code onto the two Toast lengths and returns the toast without showing it, so the
 * caller must call show.
 */
package com.raltedex.hybrid.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 可指定显示时长的 Toast：duration 为 0 短，其余长
 */
public class ExToast {
    public static Toast makeText(Context context, String text, int duration) {
        // 0 means short; 1, 3500 or a negative value all become long.
        return Toast.makeText(context, text, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
    }
}
