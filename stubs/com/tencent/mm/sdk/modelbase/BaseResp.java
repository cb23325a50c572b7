// Stand-in for the WeChat SDK (sign-in and pay service, not rebuilt): an answer.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String openId;
}
