// Stand-in for the WeChat SDK (sign-in and pay service, not rebuilt). WeChat is not on this
// device: a sign-in answers "user cancelled" (errCode -2, the request's state echoed) by starting
// the app's wxapi.WXEntryActivity, as WeChat does; a pay request is not taken (nothing is paid).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class IWXAPI {
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String STATE = "_wxapi_sendauth_resp_state";
    private final Context context;

    IWXAPI(Context context) {
        this.context = context;
    }

    public boolean sendReq(BaseReq req) {
        if (!(req instanceof SendAuth.Req)) {
            return false;
        }
        Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                .putExtra(ERR_CODE, -2).putExtra(STATE, ((SendAuth.Req) req).state)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(ERR_CODE)) {
            return false;
        }
        // Every answer is a SendAuth.Resp with errStr "user cancelled", whatever errCode the
        // intent carries.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = intent.getIntExtra(ERR_CODE, 0);
        resp.errStr = "user cancelled";
        resp.state = intent.getStringExtra(STATE);
        handler.onResp(resp);
        return true;
    }
}
