/*
 * Event kinds shared by the page script bridge and the screens, sent as ordinals.
 */
package com.raltedex.hybrid.event;

public enum EnumEventTag {
    EVENT_ONPEN_NETWORK,
    EVENT_REFRESH_RELOAD,
    EVENT_SHARE_SDK,
    EVENT_PAY_SDK,
    EVENT_LOGIN_SUCCESS,
    EVENT_OPEN_TYPE,
    EVENT_QR_CODE_SCAN,
    EVENT_CUTPHOTO,
    EVENT_CLIPBOARDTEXT,
    TENCENT_LOCATION_MAP,
    EVENT_APNS,
    EVENT_DOOR_LIST,
    EVENT_DOOR_OPEN,
    EVENT_DOOR_SHAKE,
    EVENT_WX_LOGIN,
    EVENT_SAVEPIC;

    /**
     * Reverses ordinal(): valueOf(3) is EVENT_PAY_SDK. An index outside 0-15 throws
     * ArrayIndexOutOfBoundsException, and reordering the constants changes every mapping.
     */
    public static EnumEventTag valueOf(int index) {
        return values()[index];
    }
}
