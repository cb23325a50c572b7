/*
 * Covers the door-lock part of the bridge. door_list caches the keys from LockSdkTest.KEYS for a
 * user. door_open opens a door by its ID and reports a JSON record through js_open_door.
 * door_shake switches shake-to-open on or off through an accelerometer listener. The steps depend
 * on order: the keys must be cached before any open or shake, and the listener must come and go
 * with pause and resume.
 */
package com.raltedex.hybrid;

import static com.raltedex.hybrid.MainActivityTest.bridge;
import static com.raltedex.hybrid.MainActivityTest.js;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalretec.miaodou.sdk.core.model.LockSdkTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class DoorTest {

    /**
     * Cuts off the 13-character "js_open_door(" prefix and the closing parenthesis, then parses
     * what remains as a JSON object; the assert fails first if the last script was some other
     * call.
     */
    private static JSONObject record(MainActivity main) {
        String js = js(main);
        assertTrue(js, js.startsWith("js_open_door("));
        return JSON.parseObject(js.substring(13, js.length() - 1));
    }

    @Test
    public void keysCachedDoorsOpenedAndShakeOpensFirstValidKey() {
        ActivityController<MainActivity> controller = MainActivityTest.launch("http://wap.app.example/a");
        MainActivity main = controller.get();
        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is registered on the shadow SensorManager so that the activity has a
        // sensor it can listen to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);

        bridge(main).door_list("{\"user_id\":\"u1\",\"data\":" + LockSdkTest.KEYS + "}");
        // The expected result "1" and sn "S9" come from the matching entry in LockSdkTest.KEYS.
        bridge(main).door_open("{\"data\":\"00001234\"}");
        assertEquals("1", record(main).getString("result"));
        assertEquals("S9", record(main).getString("sn"));
        // This ID maps to a key the lock rejects: result "0" with errmsg "1001", which equals
        // MDLockAgent.ERROR_INVALID_KEY.
        bridge(main).door_open("{\"data\":\"0000007\"}");
        assertEquals("0", record(main).getString("result"));
        assertEquals("1001", record(main).getString("errmsg"));
        // An ID that matches no cached key sends js_open_door(null).
        bridge(main).door_open("{\"data\":\"00000008\"}");
        assertEquals("js_open_door(null)", js(main));

        bridge(main).door_shake("{\"data\":1}");
        bridge(main).door_shake("{\"data\":2}");
        // After data 1 turns shake on, data 2 asks for the current state, and the page hears 1.
        assertEquals("js_iscanshakeopendoor(1)", js(main));
        // A reading of 20 on x, with 9.8 of gravity on z, counts as a shake; the door opened is
        // the first valid key, whose mac is AA:BB.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{20f, 0f, 9.8f}).build());
        assertEquals("AA:BB", record(main).getString("mac"));
        // Pausing must unregister the sensor listener, otherwise the shadow would still hold it.
        controller.pause();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());

        controller.resume();
        // With data 0 shake stays off, so resume must not register a listener again, and the state
        // query answers 0.
        bridge(main).door_shake("{\"data\":0}");
        bridge(main).door_shake("{\"data\":2}");
        assertEquals("js_iscanshakeopendoor(0)", js(main));
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }
}
