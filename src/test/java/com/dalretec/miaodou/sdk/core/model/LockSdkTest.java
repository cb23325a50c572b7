/*
 * Robolectric tests for the lock SDK's models: ad list parsing and its error status, the first-use
 * record, the encrypted user cache, and key parsing with open records. The key test follows the
 * calls MiaoDouHelper makes: agent init before parseKeyList, and createOpenDetailRecord after an
 * open.
 */
package com.dalretec.miaodou.sdk.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.dalretec.miaodou.sdk.common.util.ServerException;
import com.dalretec.miaodou.sdk.core.MDLockAgent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockSdkTest {
    /** The lock server's keys: two of user u1 (the second invalid), one of u2. */
    public static final String KEYS = "{\"bizobj\":[{\"user_id\":\"u1\",\"serial_num\":\"00001234\",\"validity\":\"20261215\","
            + "\"lock_validity\":\"S9\",\"mac\":\"AA:BB\",\"private_key\":\"pk9\",\"open_pwd\":\"pw9\",\"status\":0,\"key_type\":4},"
            + "{\"user_id\":\"u1\",\"serial_num\":\"0000007\",\"validity\":\"20261215\",\"status\":1},"
            + "{\"user_id\":\"u2\",\"serial_num\":\"00000008\"}]}";

    @Test
    public void adsParseAndMissingCodeThrowsStatus() throws Exception {
        // An ad's rcontent is turned into a full file URL, and visiable "1" into the int 1.
        List<BigSurprise> ads = BigSurprise.parseList(new JSONObject("{\"code\":0,\"data\":{\"ads\":"
                + "[{\"rtype\":\"img\",\"rname\":\"n\",\"curl\":\"u\",\"rcontent\":\"a.png\",\"visiable\":\"1\"}]}}"));
        assertEquals("http://open.lockvendor.example/file/img/a.png", ads.get(0).getRcontenturi());
        assertEquals(1, ads.get(0).isVisiable());
        try {
            // A body with no code but a status block throws ServerException carrying its
            // error_code and error_msg.
            BigSurprise.parseList(new JSONObject("{\"status\":{\"error_code\":5,\"error_msg\":\"bad\"}}"));
            fail();
        } catch (ServerException e) {
            assertEquals(5, e.code);
            assertEquals("bad", e.getMessage());
        }
    }

    @Test
    public void firstRecordDescribesThisApp() {
        // The record takes the app code from the application, a fixed os type, and the key passed
        // in.
        FirstUse first = FirstUse.createFirstRecord(RuntimeEnvironment.getApplication(), "k1");
        assertEquals("com.raltedex.community.buyer.zmw", first.getApp_code());
        assertEquals("1", first.getOs_type());
        assertEquals("k1", first.getApp_key());
    }

    @Test
    public void userIsStoredEncryptedAndReadBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Starts with a null answer and then an error answer, and neither may leave a readable
        // user.
        MDUser.cacheMDUserInfo(context, null);
        MDUser.cacheMDUserInfo(context, new JSONObject("{\"status\":{\"error_code\":3}}"));
        assertNull(MDUser.getUserInfo(context));

        MDUser.cacheMDUserInfo(context, new JSONObject("{\"status\":{\"error_code\":0},\"bizobj\":{\"user_id\":\"u1\",\"mobile\":\"13800000000\"}}"));
        String stored = context.getSharedPreferences("miaodou_sdk", Context.MODE_PRIVATE).getString("md_user_info", "");
        // The stored text must exist and must not contain the phone number in plain form, yet it
        // reads back decrypted.
        assertFalse(stored, stored.isEmpty() || stored.contains("13800000000"));
        assertEquals("13800000000", MDUser.getUserInfo(context).getPhoneNumber());
        // A second successful answer replaces the first user.
        MDUser.cacheMDUserInfo(context, new JSONObject("{\"status\":{\"error_code\":0},\"bizobj\":{\"user_id\":\"u1\",\"mobile\":\"13900000000\"}}"));
        assertEquals("13900000000", MDUser.getUserInfo(context).getPhoneNumber());
        // Ends with a null answer, the same way it began.
        MDUser.cacheMDUserInfo(context, null);
    }

    @Test
    public void keysParseForTheirUserWithId2DbKeyAndOpenRecord() throws Exception {
        // The agent is initialised before parsing, the same order as MiaoDouHelper.init and
        // cacheDoorKeys.
        MDLockAgent.init(RuntimeEnvironment.getApplication());
        // Only entries whose user_id is u1 are kept, which gives two of the three.
        List<MDVirtualKey> keys = MDVirtualKey.parseKeyList("u1", new JSONObject(KEYS));
        assertEquals(2, keys.size());
        // No log line may contain the private key value or the open password value.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("pk9") || item.msg.contains("pw9"));
        }
        assertFalse(keys.get(0).invalid);
        // status 1 marks the second key invalid, which is the flag MiaoDouHelper's shake loop
        // skips.
        assertTrue(keys.get(1).invalid);
        assertEquals("202616C7", keys.get(0).getID2());
        // A key that lacks the lock fields gets an empty ID2.
        assertEquals("", keys.get(1).getID2());
        // getDBKey output has a fixed length, asserted as 49 for this input.
        assertEquals(49, MDVirtualKey.getDBKey("abc").length());

        // Result and error code come back as strings, and sn comes from lock_validity;
        // MiaoDouHelper passes 1 or 0 as the result.
        OpenDoorInfo info = OpenDoorInfo.createOpenDetailRecord(keys.get(0), -1, 5, 7);
        assertEquals("-1", info.getResult());
        assertEquals("S9", info.getSn());
        assertEquals("7", info.getErrmsg());
        // A null key gives no record.
        assertNull(OpenDoorInfo.createOpenDetailRecord(null, 1, 0, 0));
    }
}
