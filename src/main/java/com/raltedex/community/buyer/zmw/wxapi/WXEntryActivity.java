/*
 * Receives responses from the WeChat SDK. When a response is an authorization result, its fields
 * are copied into a WxLoginResult and posted on the default EventBus, so that subscribers
 * elsewhere can finish the login. Every response, of any type, is then passed on to the Umeng
 * callback activity it extends.
 */
package com.raltedex.community.buyer.zmw.wxapi;

import com.raltedex.hybrid.model.WxLoginResult;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import de.greenrobot.event.EventBus;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // 微信给出的回调
            WxLoginResult loginResult = new WxLoginResult();
            SendAuth.Resp response = (SendAuth.Resp) resp;
            loginResult.code = response.code;
            loginResult.country = response.country;
            loginResult.lang = response.lang;
            loginResult.errCode = response.errCode;
            loginResult.openId = response.openId;
            loginResult.errStr = response.errStr;
            loginResult.url = response.url;
            loginResult.state = response.state;
            EventBus.getDefault().post(loginResult);
        }
        // This runs for every response type, after the post, so the base class still handles
        // results that are not authorization results.
        super.onResp(resp);
    }
}
