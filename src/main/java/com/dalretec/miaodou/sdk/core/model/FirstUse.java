/*
 * Builds a FirstUse record describing the current device and host app, to be paired with an app
 * key. createFirstRecord gets the phone's device id from TelephonyManager and the model and OS
 * release from Build. It reads the package name and version name from PackageManager, falling back
 * to built-in defaults when that lookup fails. The rest of the class is plain getters and setters
 * over package-private fields.
 */
package com.dalretec.miaodou.sdk.core.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.dalretec.miaodou.sdk.common.util.LogUtil;

public class FirstUse {

    String device_code;
    String device_model;
    String os_type;
    String os_version;
    String app_code;
    String app_version;
    String app_key;

    public String getDevice_code() {
        return device_code;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    public String getDevice_model() {
        return device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public String getOs_type() {
        return os_type;
    }

    public void setOs_type(String os_type) {
        this.os_type = os_type;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getApp_code() {
        return app_code;
    }

    public void setApp_code(String app_code) {
        this.app_code = app_code;
    }

    /**
     * getApp_veriosn and setApp_veriosn are the accessors that read and write the app_version
     * field.
     */
    public String getApp_veriosn() {
        return app_version;
    }

    public void setApp_veriosn(String app_veriosn) {
        this.app_version = app_veriosn;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    /**
     * Returns null when any step outside the package lookup throws, for example a
     * SecurityException from getDeviceId or a null TelephonyManager.
     */
    public static FirstUse createFirstRecord(Context context, String appKey) {
        FirstUse first = null;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // These defaults stay in place when getPackageInfo throws or returns null. The package
            // name and version are only ever replaced together.
            String app_pkg = "com.dalretec.miaodou.sdk";
            String app_version= "1.1.5.3.2017021715";
            try {
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    app_pkg = context.getPackageName();
                    LogUtil.d("FirstUse", packageInfo.toString());
                    app_version = packageInfo.versionName;
                }

            } catch (Exception e){
                // A failed package lookup is only logged, so the record is still built with the
                // default package name and version.
                LogUtil.w("FirstUse", "Read Permisson denied");
            }

            first = new FirstUse();
            first.setApp_code(app_pkg);
            first.setDevice_code(tm.getDeviceId());
            first.setDevice_model(Build.MODEL);
            first.setOs_type("1");
            first.setOs_version(Build.VERSION.RELEASE);
            first.setApp_veriosn(app_version);
            first.setApp_key(appKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return first;
    }

}
