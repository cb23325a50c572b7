/*
 * Keeps the signed-in user's server reply both in memory and encrypted in shared preferences, and
 * rebuilds an MDUser from it on demand. cacheMDUserInfo encrypts the whole reply JSON with a key
 * that is generated once and kept in preferences, then sets the static mCurrentUser. getUserInfo
 * returns mCurrentUser when it is set; otherwise it decrypts the stored JSON and parses it again.
 * parseMDUser reads the user fields from the reply's "bizobj" object.
 */
package com.dalretec.miaodou.sdk.core.model;

import android.content.Context;
import android.text.TextUtils;

import com.dalretec.miaodou.sdk.common.util.AppUtil;
import com.dalretec.miaodou.sdk.common.util.DateUtil;
import com.dalretec.miaodou.sdk.common.util.NativeCryptUtil;
import com.dalretec.miaodou.sdk.common.util.PrefsUtil;
import com.dalretec.miaodou.sdk.core.protocol.MDNativeKeyUtil;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MDUser implements Serializable {

    private static final long serialVersionUID = -9074516287065236255L;
    private String userId;
    private String phoneNumber;
    private String deviceToken;
    private String addTime;
    private String updateTime;
    private String userToken;

    private static final String PREFS_USER_INFO = "md_user_info";
    private static final String PREFS_USER_INFO_KEY = "md_user_info_key";

    /**
     * Shared by every caller. It is volatile so that a value set by cacheMDUserInfo on one thread
     * is seen by getUserInfo on another.
     */
    private static volatile MDUser mCurrentUser;

    /**
     * A null response clears memory and stored data but keeps the key. A non-zero or missing
     * error_code changes nothing. Success writes to storage and replaces mCurrentUser.
     */
    public static void cacheMDUserInfo(Context context, JSONObject jsonObject) {
        if (jsonObject == null) {
            mCurrentUser = null;
            PrefsUtil.putString(context, PREFS_USER_INFO, "");
            return;
        }
        JSONObject status = AppUtil.getJSONObject(jsonObject, "status");
        int errorCode = AppUtil.getInt(status, "error_code", -1);

        if (errorCode != 0) {
            return;
        } else {
            String jsonString = jsonObject.toString();
            // The stored key is reused, so the value written here can be decrypted by getUserInfo
            // with the same key it reads back.
            String key = PrefsUtil.getString(context, PREFS_USER_INFO_KEY, "");
            if (TextUtils.isEmpty(key)) {
                // The key is the native part followed by the current date formatted with
                // DateUtil.DAY_PATTERN.
                key = MDNativeKeyUtil.getKeyPart()
                        + DateUtil.format(new Date(), DateUtil.DAY_PATTERN);
                PrefsUtil.putString(context, PREFS_USER_INFO_KEY, key);
            }

            // The full reply, including status, is stored so that parseMDUser can check error_code
            // again when the reply is reloaded.
            PrefsUtil.putString(context, PREFS_USER_INFO,
                    NativeCryptUtil.encrypt(key, jsonString));
            mCurrentUser = parseMDUser(jsonObject);
        }
    }

    public static MDUser getUserInfo(Context context) {
        MDUser user = null;
        if (mCurrentUser != null) {
            return mCurrentUser;
        }

        // Both the key and the encrypted data must be non-empty. After a null response the data is
        // "", so this path clears mCurrentUser and returns null.
        String key = PrefsUtil.getString(context, PREFS_USER_INFO_KEY, "");
        String userinfo = PrefsUtil.getString(context, PREFS_USER_INFO, "");

        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(userinfo)) {
            try {
                JSONObject jsonObject = new JSONObject(NativeCryptUtil.decrypt(key,
                        userinfo));
                mCurrentUser = parseMDUser(jsonObject);
                user = mCurrentUser;
            } catch (JSONException e) {
                // Decrypted text that is not valid JSON is only logged, and the method returns
                // whatever mCurrentUser currently holds.
                e.printStackTrace();
                user = mCurrentUser;
            }

        } else {
            mCurrentUser = null;
        }

        return user;
    }

    private static MDUser parseMDUser(JSONObject jsonObject) {
        MDUser user = null;
        JSONObject status = AppUtil.getJSONObject(jsonObject, "status");
        // A missing status or error_code gives -1, so the reply is rejected and null is returned.
        int errorCode = AppUtil.getInt(status, "error_code", -1);
        if (errorCode != 0) {
            return user;
        }

        JSONObject bizobj = AppUtil.getJSONObject(jsonObject, "bizobj");

        user = new MDUser();
        user.userId = AppUtil.getString(bizobj, "user_id");
        user.phoneNumber = AppUtil.getString(bizobj, "mobile");
        user.deviceToken = AppUtil.getString(bizobj, "mac");
        user.addTime = AppUtil.getString(bizobj, "add_time");
        // Reads the server field under the key "upadte_time", spelled exactly as the server sends
        // it.
        user.updateTime = AppUtil.getString(bizobj, "upadte_time");
        user.userToken = AppUtil.getString(bizobj, "token");

        return user;
    }

    /**
     * 取得User_id
     *
     * @return String
     */
    public String getUserId() {
        return userId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserToken() {
        return userToken;
    }

}
