/*
 * Wraps the MiaoDou lock agent for one activity. init must run first, because it stores the
 * activity used for preferences and the sensor manager that every other call uses. Keys stored by
 * cacheDoorKeys are matched by id in openDoor, and each attempt reports an open record to the
 * page. Shake opening listens to the accelerometer only while the stored switch is on and the
 * activity is resumed, and it uses the first valid key.
 */
package com.raltedex.hybrid.service;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.dalretec.miaodou.sdk.core.MDLockAgent;
import com.dalretec.miaodou.sdk.core.model.MDVirtualKey;
import com.dalretec.miaodou.sdk.core.model.OpenDoorInfo;
import com.raltedex.hybrid.model.DoorKeyList;
import com.raltedex.hybrid.utils.SPUtils;
import com.raltedex.library.webview.CustomWebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒兜门禁：缓存钥匙，开门后以 js_open_door(开门记录) 告诉页面（没有这把钥匙时为 null），摇一摇开门
 */
public class MiaoDouHelper implements SensorEventListener {
    /**
     * Preference key in SPUtils' shared file that holds the shake switch as a boolean.
     */
    private static final String KEY_SHAKE = "md_shake_open_door";
    /** 摇一摇的加速度阈值 */
    private static final float SHAKE_THRESHOLD = 15f;
    private Activity mActivity;
    private SensorManager mSensorManager;
    private List<MDVirtualKey> mKeys = new ArrayList<>();
    /**
     * The last web view passed to openDoor or setShakeOpenDoor; shake results are reported there.
     */
    private CustomWebView mWebView;
    private long mLastShakeTime;

    /**
     * Calls onResume itself, so a saved shake switch takes effect right away.
     */
    public void init(Activity activity) {
        mActivity = activity;
        MDLockAgent.init(activity);
        mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        onResume();
    }

    /**
     * Replaces the whole key list. A malformed list.data throws JSONException before mKeys
     * changes, so the old keys stay.
     */
    public void cacheDoorKeys(DoorKeyList list) throws JSONException {
        mKeys = MDVirtualKey.parseKeyList(list.user_id, new JSONObject(list.data));
    }

    public void openDoor(String serialNum, CustomWebView webView) {
        mWebView = webView;
        for (MDVirtualKey key : mKeys) {
            // Only the first key with this id is tried.
            if (key.id.equals(serialNum)) {
                openDoor(key, webView);
                return;
            }
        }
        // The cast makes the varargs array hold one null, so the page gets js_open_door(null); an
        // uncast null would be passed as the array itself.
        webView.loadJsFunction("js_open_door", (Object) null);
    }

    private void openDoor(MDVirtualKey key, CustomWebView webView) {
        long start = System.currentTimeMillis();
        int errorCode = MDLockAgent.openDoor(key);
        // The record's result is 1 when the agent returns error code 0 and 0 otherwise; the
        // duration is the agent call time in milliseconds.
        OpenDoorInfo info = OpenDoorInfo.createOpenDetailRecord(key, errorCode == 0 ? 1 : 0,
                System.currentTimeMillis() - start, errorCode);
        webView.loadJsFunction("js_open_door", info);
    }

    /** 1 打开摇一摇开门，0 关闭，其余不变 */
    public void setShakeOpenDoor(int data, CustomWebView webView) {
        mWebView = webView;
        // Any other value leaves both the stored switch and the listener untouched.
        if (data == 1 || data == 0) {
            SPUtils.put(mActivity, KEY_SHAKE, data == 1);
            // Unregisters and then registers again, so the listener matches the new setting at
            // once instead of waiting for the next pause and resume.
            onPause();
            onResume();
        }
    }

    public boolean isShakeOpenDoor() {
        return (Boolean) SPUtils.get(mActivity, KEY_SHAKE, false);
    }

    public void onResume() {
        // With the switch off nothing is registered, so onSensorChanged never runs.
        if (isShakeOpenDoor()) {
            mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void onPause() {
        mSensorManager.unregisterListener(this);
    }

    /**
     * After this a shake does nothing until openDoor or setShakeOpenDoor supplies a web view again
     * and keys are cached again.
     */
    public void uninit() {
        onPause();
        mKeys.clear();
        mWebView = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] v = event.values;
        long now = System.currentTimeMillis();
        // A reading is ignored while no web view is known, within 2000 ms of the last accepted
        // shake, or when no axis reaches 15. Example: 3, -16 and 9.8 give a maximum of 16, so the
        // door opens, while 9.8 on every axis does not.
        if (mWebView == null || now - mLastShakeTime < 2000 || Math.max(Math.abs(v[0]), Math.max(Math.abs(v[1]), Math.abs(v[2]))) < SHAKE_THRESHOLD) {
            return;
        }
        // The time is set before the key search, so a shake with no valid key still starts the
        // 2000 ms pause.
        mLastShakeTime = now;
        // Opens with the first key not marked invalid; if there is none, nothing is reported to
        // the page.
        for (MDVirtualKey key : mKeys) {
            if (!key.invalid) {
                openDoor(key, mWebView);
                return;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
