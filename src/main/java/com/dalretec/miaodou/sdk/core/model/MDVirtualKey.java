/*
 * Holds one virtual door key received from the server and derives identifiers from it.
 * parseKeyList turns the "bizobj" array into keys, keeping only entries whose user_id equals the
 * given user id. getID2 first converts the decimal serial number to an uppercase hex string with
 * makeO2Hid. It then passes that string and the 8-character validity string to the native
 * getNativeID2. getDBKey pads an id with zeros to a length chosen by MDNativeKeyUtil.
 */
package com.dalretec.miaodou.sdk.core.model;

import com.dalretec.miaodou.sdk.common.util.AppUtil;
import com.dalretec.miaodou.sdk.common.util.LogUtil;
import com.dalretec.miaodou.sdk.core.protocol.MDNativeKeyUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MDVirtualKey implements Serializable {
    public static final int BLE_TYPE_NONE = 0;
    public static final int BLE_TYPE_CJ = 3;
    public static final int BLE_TYPE_NRF_C = 4;
    public static final int BLE_TYPE_CSR = 5;
    public static final int BLE_TYPE_NRF_H = 6;

    private static final long serialVersionUID = 8933115158454682238L;
    public static final String TAG = "MDVirtualKey";

    public String id;
    public String time;
    public String server_ssid;
    public String server_id;
    public String address;
    public String open_password2;
    public String dataPassword;
    public String id2;

    public String community;
    public String name;
    public String pid;
    public String userId;

    public String appKey;
    public String appPackage;

    /**
     * parseKeyList sets this to true when the entry's status is 1.
     */
    public boolean invalid = false;

    public boolean isChecked;

    public int type;

    public boolean openNoPassword = true;

    public static List<MDVirtualKey> parseKeyList(String md_user_id, JSONObject json) {
        List<MDVirtualKey> result = new ArrayList<MDVirtualKey>();
        JSONArray array = AppUtil.getJSONArray(json, "bizobj");

        for (int index = 0; index < array.length(); index++) {
            JSONObject o = AppUtil.getJSONObject(array, index);
            LogUtil.d(
                    TAG, "Get Json array form server" + AppUtil.getString(o, "serial_num"));
            MDVirtualKey mk = null;
            // md_user_id must be non-null. Entries for other users are skipped, so the list can be
            // shorter than the array.
            if (md_user_id.equals(AppUtil.getString(o, "user_id"))) {
                mk = new MDVirtualKey();
                mk.id = AppUtil.getString(o, "serial_num");
                mk.time = AppUtil.getString(o, "validity");
                mk.server_ssid = AppUtil.getString(o, "ssid");
                mk.server_id = AppUtil.getString(o, "lock_validity");
                mk.dataPassword = AppUtil.getString(o, "private_key");
                mk.id2 = AppUtil.getString(o, "serial_nums");
                mk.address = AppUtil.getString(o, "mac");
                mk.open_password2 = AppUtil.getString(o, "open_pwd");
                mk.name = AppUtil.getString(o, "lock_name");
                mk.pid = AppUtil.getString(o, "pid");
                mk.type = AppUtil.getInt(o, "key_type");
                mk.invalid = AppUtil.getInt(o, "status") == 1;

                result.add(mk);
            }
        }
        return result;
    }

    /**
     * The hex text is left-padded with zeros to the length of the decimal input. Example:
     * "12345678" gives hex "bc614e", which is padded with two zeros to "00BC614E". A non-numeric
     * id, or any case where the padding count falls outside 0 to 8, throws inside the try and
     * leaves "00000000".
     */
    private static String makeO2Hid(String hid) {
        int size = hid.length();
        String ret = "00000000";
        try {
            int id = Integer.valueOf(hid);
            hid = Integer.toHexString(id);

            ret = ret.substring(0, size - hid.length());
            ret = ret + hid;
            ret = ret.toUpperCase();

        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * Returns "" unless the padded serial and time are both exactly 8 characters and the native
     * call returns non-null. The returned bytes become a String in the platform default charset.
     */
    public String getID2() {
        String hid = makeO2Hid(id);
        if (AppUtil.isNotEmpty(hid) && hid.length() == 8 && AppUtil.isNotEmpty(time)
                && time.length() == 8) {

            byte[] s2 = getNativeID2(hid, time);
            if (s2 != null) {
                return new String(s2);
            } else {
                return "";
            }

        } else {
            return "";
        }
    }

    /**
     * Declared native, so its body comes from a registered JNI library. Calling it before that
     * library is loaded throws UnsatisfiedLinkError.
     */
    private native byte[] getNativeID2(String hid, String tm);

    /**
     * Appends the first size characters of a fixed zero string to id. A size larger than that
     * string throws StringIndexOutOfBoundsException.
     */
    public static String getDBKey(String id) {
        int size = MDNativeKeyUtil.getPaddingSize(id);
        String padding = "0000000000000000000000000000000000000000000000000";
        return id + padding.substring(0, size);
    }
}
