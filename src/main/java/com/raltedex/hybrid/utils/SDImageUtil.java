/*
 * Image helpers that save a bitmap as JPEG, find the path of a gallery result, decode a file, and
 * encode a bitmap as base64.
 */
package com.raltedex.hybrid.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SDImageUtil {
    /** 把图片压缩成 jpeg 存到 path/fileName */
    public static void dealImageCompress(String path, String fileName, Bitmap bitmap, int quality) {
        File dir = new File(path);
        dir.mkdirs();
        // An existing file is overwritten. IO errors are printed and swallowed, so the caller
        // cannot tell that a save failed.
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 相册返回的图片路径 */
    public static String getImageFilePathFromIntent(Intent data, Activity activity) {
        // Null for a missing intent or Uri; FileUtils.getPath can also return null.
        return data == null || data.getData() == null ? null : FileUtils.getPath(activity, data.getData());
    }

    public static Bitmap pathToBitmap(String path) {
        // Returns null when the file is missing or is not a decodable image.
        return BitmapFactory.decodeFile(path);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compresses to full-quality JPEG in memory, then returns one base64 line with no data:
        // prefix.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
