/*
 * Turns a file or content Uri into a filesystem path, reading the media DATA column for any scheme
 * other than file.
 */
package com.raltedex.hybrid.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 由 Uri 取得文件路径
 */
public class FileUtils {
    public static String getPath(Context context, Uri uri) {
        // A null scheme fails this test and falls through to the query.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            // Null is returned when the resolver gives no cursor or no row.
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
