/*
 * Holds only the callback type through which a cropped Bitmap is delivered.
 */
package com.raltedex.hybrid.dialog;

import android.graphics.Bitmap;

public class DialogCropPhoto {
    /** 得到裁切后图片的回调 */
    public interface OnCropBitmapListner {
        void callbackbitmap(Bitmap bit);
    }
}
