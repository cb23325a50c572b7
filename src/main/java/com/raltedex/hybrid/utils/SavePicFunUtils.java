/*
 * Downloads a URL over a blocking HttpURLConnection, so it must run off the main thread. It writes
 * the bytes to fileName plus .jpg in a folder of external storage and returns whether that worked.
 */
package com.raltedex.hybrid.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载图片保存到 外部存储/folder/fileName.jpg
 */
public class SavePicFunUtils {
    public static boolean savePicFun(Context context, String url, String fileName, String folder) {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        File file = new File(dir, fileName + ".jpg");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 returns false before the folder or file is created.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            dir.mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[4096];
                // read returns -1 at the end of the stream, which ends the copy.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            // The scan broadcast makes the new file show up in gallery apps.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Removes a partly written file after a failed download.
            file.delete();
            return false;
        }
    }
}
