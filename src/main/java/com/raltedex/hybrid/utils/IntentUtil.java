/*
 * Builds intents for network settings, viewing a URL, picking any openable file, taking a photo
 * into a new file, and a chooser over several intents. The camera pair shares a static path:
 * getCamerFilePath picks it and createCameraIntent writes to it, so call them in that order, once
 * for each photo.
 */
package com.raltedex.hybrid.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import java.io.File;

public class IntentUtil {
    /**
     * Set only by getCamerFilePath and read by createCameraIntent; because it is static, a second
     * photo request overwrites it.
     */
    private static String mCameraFilePath;

    /** 打开系统网络设置 */
    public static void openNetwork(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    /** 用浏览器打开网址 */
    public static Intent showHTML(String url) {
        // Returns the intent without starting it; callers outside an activity must add
        // FLAG_ACTIVITY_NEW_TASK, as AppUpgradeService does.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /** 选择文件 */
    public static Intent openSysAppAction() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        return intent;
    }

    /** 拍照文件的路径，createCameraIntent 拍到这里 */
    public static String getCamerFilePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        // Each call creates a new name from the current time in milliseconds, so two calls in the
        // same millisecond return the same file.
        mCameraFilePath = new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
        return mCameraFilePath;
    }

    public static Intent createCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Requires getCamerFilePath to have run first, since it only reads the path chosen there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
        return intent;
    }

    public static Intent createChooserIntent(Intent... initialIntents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents);
        chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        return chooser;
    }
}
