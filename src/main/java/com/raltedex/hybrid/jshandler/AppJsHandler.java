/*
 * Bridge whose methods page script calls. Each method parses its JSON argument into a model with
 * fastjson and posts it on the default EventBus in an SDBaseEvent tagged with the EnumEventTag
 * ordinal, for the screens' onEventMainThread. Calls without arguments post null data, and
 * get_clip_board posts the clipboard text itself. sdk_pay alone skips EventBus and calls
 * MainActivity directly on the UI thread.
 */
package com.raltedex.hybrid.jshandler;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.raltedex.hybrid.MainActivity;
import com.raltedex.hybrid.event.EnumEventTag;
import com.raltedex.hybrid.model.CutPhotoModel;
import com.raltedex.hybrid.model.DoorKeyList;
import com.raltedex.hybrid.model.DoorKeyOne;
import com.raltedex.hybrid.model.DoorShakeModel;
import com.raltedex.hybrid.model.OpenTypeModel;
import com.raltedex.hybrid.model.PayLogModel;
import com.raltedex.hybrid.model.PaySdkModel;
import com.raltedex.hybrid.model.SdkShareModel;
import com.raltedex.hybrid.model.UploadModel;
import com.raltedex.hybrid.model.WxLoginModel;
import com.sunday.eventbus.SDBaseEvent;

import de.greenrobot.event.EventBus;

/**
 * 页面调用应用的 js 接口（名为 App），每个方法把 json 参数解析成实体，以 SDBaseEvent 发给界面
 */
public class AppJsHandler {
    /**
     * Used to reach the clipboard service and to switch to the UI thread.
     */
    private final Activity mActivity;

    public AppJsHandler(Activity activity) {
        mActivity = activity;
    }

    private void post(Object data, EnumEventTag tag) {
        // The event carries the ordinal rather than the enum, so receivers map it back with
        // EnumEventTag.valueOf(int).
        EventBus.getDefault().post(new SDBaseEvent(data, tag.ordinal()));
    }

    @JavascriptInterface
    public void open_network() {
        post(null, EnumEventTag.EVENT_ONPEN_NETWORK);
    }

    @JavascriptInterface
    public void refresh_reload() {
        post(null, EnumEventTag.EVENT_REFRESH_RELOAD);
    }

    @JavascriptInterface
    public void sdk_share(String json) {
        // Malformed JSON makes fastjson throw before any event is posted.
        post(JSON.parseObject(json, SdkShareModel.class), EnumEventTag.EVENT_SHARE_SDK);
    }

    @JavascriptInterface
    public void pay_sdk(String json) {
        // pay_sdk carries a PayLogModel, while sdk_pay below carries a PaySdkModel; the names are
        // close but the payloads differ.
        post(JSON.parseObject(json, PayLogModel.class), EnumEventTag.EVENT_PAY_SDK);
    }

    @JavascriptInterface
    public void sdk_pay(String json) {
        // Parsing happens on the bridge thread, so malformed JSON fails here before the switch to
        // the UI thread.
        final PaySdkModel model = JSON.parseObject(json, PaySdkModel.class);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // MainActivity.instance must be set by the time this runs.
                MainActivity.instance.openSDKPAY(model);
            }
        });
    }

    @JavascriptInterface
    public void login_success() {
        post(null, EnumEventTag.EVENT_LOGIN_SUCCESS);
    }

    @JavascriptInterface
    public void open_type(String json) {
        post(JSON.parseObject(json, OpenTypeModel.class), EnumEventTag.EVENT_OPEN_TYPE);
    }

    @JavascriptInterface
    public void qr_code_scan() {
        post(null, EnumEventTag.EVENT_QR_CODE_SCAN);
    }

    @JavascriptInterface
    public void cut_photo(String json) {
        post(JSON.parseObject(json, CutPhotoModel.class), EnumEventTag.EVENT_CUTPHOTO);
    }

    @JavascriptInterface
    public void get_clip_board() {
        ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // getText returns null when the clipboard is empty; that is posted as "" so receivers
        // always get a String.
        CharSequence text = cm.getText();
        post(text == null ? "" : text.toString(), EnumEventTag.EVENT_CLIPBOARDTEXT);
    }

    @JavascriptInterface
    public void position() {
        post(null, EnumEventTag.TENCENT_LOCATION_MAP);
    }

    @JavascriptInterface
    public void apns() {
        post(null, EnumEventTag.EVENT_APNS);
    }

    @JavascriptInterface
    public void door_list(String json) {
        // data stays raw JSON text inside DoorKeyList; the receiver parses the key array.
        post(JSON.parseObject(json, DoorKeyList.class), EnumEventTag.EVENT_DOOR_LIST);
    }

    @JavascriptInterface
    public void door_open(String json) {
        post(JSON.parseObject(json, DoorKeyOne.class), EnumEventTag.EVENT_DOOR_OPEN);
    }

    @JavascriptInterface
    public void door_shake(String json) {
        // The JSON number becomes DoorShakeModel's int, which selects the shake action.
        post(JSON.parseObject(json, DoorShakeModel.class), EnumEventTag.EVENT_DOOR_SHAKE);
    }

    @JavascriptInterface
    public void wx_login(String json) {
        post(JSON.parseObject(json, WxLoginModel.class), EnumEventTag.EVENT_WX_LOGIN);
    }

    @JavascriptInterface
    public void save_pic(String json) {
        post(JSON.parseObject(json, UploadModel.class), EnumEventTag.EVENT_SAVEPIC);
    }
}
