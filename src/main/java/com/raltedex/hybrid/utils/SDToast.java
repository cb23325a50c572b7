/*
 * Shows a short toast through the application context, so callers need no activity.
 */
package com.raltedex.hybrid.utils;

import android.widget.Toast;

import com.raltedex.hybrid.app.App;

public class SDToast {
    public static void showToast(String text) {
        Toast.makeText(App.getApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
