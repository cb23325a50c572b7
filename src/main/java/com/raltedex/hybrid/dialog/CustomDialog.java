/*
 * Builds a two-button confirmation dialog and shows it at once; the shown dialog is returned so
 * callers can dismiss it.
 */
package com.raltedex.hybrid.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class CustomDialog {
    /**
     * Called only for the positive button.
     */
    public interface OnConfirmListener {
        void onConfirmListener();
    }

    public static AlertDialog confirm(Activity activity, String message, String confirm, String cancel,
                                      final OnConfirmListener listener, DialogInterface.OnClickListener cancelListener) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirmListener();
                        }
                    }
                })
                .setNegativeButton(cancel, cancelListener)
                .show();
    }
}
